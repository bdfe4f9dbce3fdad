/*
 * Abstract set of callbacks for each stage of a player's life: binding, setup, preparing, playing,
 * pausing, stopping, ending, muting and unbinding, plus error reports that carry codes, extra
 * arguments and a cause.
 */
package com.ixtavio.ca.mediaplayer.api.view;

import android.os.Bundle;

public abstract class PlayerLifecycleListener {

    public abstract void onBind();

    public abstract void onSetUp();

    public abstract void onPrepared();

    public abstract void onPlay();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onEnd();

    public abstract void onMute(boolean mute);

    public abstract void onUnbind();

    public abstract void onError(int why, int extra, Bundle args, Throwable e);
}
