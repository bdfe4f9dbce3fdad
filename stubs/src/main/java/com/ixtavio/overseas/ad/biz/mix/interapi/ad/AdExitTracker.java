// Stands in for the overseas ads SDK's tracker of a user leaving a full-screen ad.
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public abstract class AdExitTracker {

    public static void onExit() {
        AdLogUtils.d("AdExitTracker", "onExit");
    }
}
