// Stands in for the overseas ads SDK's VAST player; VAST playback is not rebuilt, so play ends the activity at once.
package com.ixtavio.overseas.ad.biz.mix.interapi.vast;

import android.app.Activity;

public class VastPlayerController {
    private final Activity activity;
    private String contentUrl;
    private String vastContent;

    public VastPlayerController(Activity activity, VideoPlayerWithAdPlayback player, String language) {
        this.activity = activity;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setVastContent(String vastContent) {
        this.vastContent = vastContent;
    }

    public void play() {
        activity.finish();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
