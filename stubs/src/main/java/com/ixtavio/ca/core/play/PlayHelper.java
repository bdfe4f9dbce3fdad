// Stands in for the ads SDK's error view of an ad that could not be shown: the slot is hidden.
package com.ixtavio.ca.core.play;

import android.view.View;

import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdInteractionListener;

public abstract class PlayHelper {

    public static void showErrorView(View view, FeedAd feedAd, String adUid, AdInteractionListener listener, int code, String msg) {
        RenderFailNotifier.notifyRenderFail(view, feedAd, adUid, listener, code, msg);
    }
}
