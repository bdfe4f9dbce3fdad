// Stands in for the ads SDK's handling of an ad view that could not be drawn: logged, and the view hidden.
package com.ixtavio.ca.core.play;

import android.view.View;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdInteractionListener;

public abstract class RenderFailNotifier {

    public static void notifyRenderFail(View view, FeedAd feedAd, String adUid, AdInteractionListener listener, int code, String msg) {
        LogTool.w("RenderFailNotifier", "render fail code=" + code + ", adUid=" + adUid + ", msg=" + msg);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
