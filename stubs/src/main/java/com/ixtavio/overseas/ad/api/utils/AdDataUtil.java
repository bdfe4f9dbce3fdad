// Stands in for the overseas ads SDK's naming of ad channels and creatives for logs.
package com.ixtavio.overseas.ad.api.utils;

public abstract class AdDataUtil {

    public static String getChannelName(int channel) {
        switch (channel) {
            case 1:
                return "google";
            case 2:
                return "facebook";
            case 5:
                return "adserver";
            case 6:
                return "vungle";
            case 8:
                return "mintegral";
            case 9:
                return "other";
            default:
                return "channel_" + channel;
        }
    }

    public static String getCreativeName(int creative) {
        return "creative_" + creative;
    }
}
