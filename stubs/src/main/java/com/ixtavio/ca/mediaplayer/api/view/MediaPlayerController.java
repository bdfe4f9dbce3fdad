// Stands in for the ads SDK's player controller: what a player view tells the controls bound to it.
package com.ixtavio.ca.mediaplayer.api.view;

import android.os.Bundle;

public abstract class MediaPlayerController {

    public abstract void bindPlayerView(MediaPlayerView playerView);

    public abstract void reset();

    public abstract void onLoadingChanged(boolean loading);

    public abstract boolean showMobileConfirm();

    public abstract void dismissMobileConfirm();

    public abstract boolean isMobileConfirmShowing();

    public abstract void onStateChanged(int playState);

    public abstract void onError(int type, int extra, Bundle extras, Throwable error);

    public abstract void onVideoMute(boolean mute);
}
