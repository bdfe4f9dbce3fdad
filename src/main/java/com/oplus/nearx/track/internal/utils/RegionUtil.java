/*
 * Reads the device region from system properties, falling back through several keys and returning
 * the first non-empty value, or an empty string when none is set.
 */
package com.oplus.nearx.track.internal.utils;

import com.oplus.nearx.track.internal.common.Constants$ThreeBrandBase64Code;

public final class RegionUtil {
    public static final RegionUtil INSTANCE = new RegionUtil();

    public static String TAG = "Track.RegionUtil";

    /**
     * Tries the pipeline R key, then the R key, then the Q key, and finally the OEM key, whose
     * value is returned even if empty.
     */
    public final String getRegionMark$core_statistics_release() {
        SystemProperty property = SystemProperty.INSTANCE;
        String value32 = property.get(Constants$ThreeBrandBase64Code.INSTANCE.getREGION_MASK_PROPERTIES_PIPELINE_R(), "");
        if (value32.length() > 0) {
            return value32;
        }
        String value33 = property.get(Constants$ThreeBrandBase64Code.INSTANCE.getREGION_MASK_PROPERTIES_R(), "");
        if (value33.length() > 0) {
            return value33;
        }
        String value30 = property.get(Constants$ThreeBrandBase64Code.INSTANCE.getREGION_MASK_PROPERTIES_Q(), "");
        if (value30.length() > 0) {
            return value30;
        }
        return property.get(Constants$ThreeBrandBase64Code.INSTANCE.getREGION_OEM_PROPERTIES(), "");
    }

    public final String getRegionCode$core_statistics_release() {
        SystemProperty property = SystemProperty.INSTANCE;
        String value24 = property.get(Constants$ThreeBrandBase64Code.INSTANCE.getREGION_OPLUS_PROPERTIES(), "");
        // The second key is read only when the first yields an empty string.
        if (value24.length() == 0) {
            value24 = property.get(Constants$ThreeBrandBase64Code.INSTANCE.getREGION_PROPERTIES(), "");
        }
        return value24;
    }

}
