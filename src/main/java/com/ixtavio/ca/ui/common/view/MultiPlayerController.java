/*
 * Fans MediaPlayerController callbacks out to a fixed array of controllers, so that one player
 * view can drive several of them. Void callbacks reach every non-null controller in array order.
 * The boolean queries stop at the first controller that answers true, and the ones after it are
 * not asked. A null array or null entries are skipped, and onVideoMute is not forwarded at all.
 */
package com.ixtavio.ca.ui.common.view;

import android.os.Bundle;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 多播放器控制器
 */
public class MultiPlayerController extends MediaPlayerController {
    /**
     * Stored as given with no copy, so later changes to the caller's array show up here.
     */
    public final MediaPlayerController[] mPlayerControllers;

    /**
     * No arguments gives an empty array. An explicit null gives a null array, which every method
     * guards against.
     */
    public MultiPlayerController(MediaPlayerController... playerControllers) {
        mPlayerControllers = playerControllers;
    }

    @Override
    public void bindPlayerView(MediaPlayerView playerView) {
        LogTool.d("MultiPlayerController", "bindPlayerView: playerView = " + playerView);
        if (mPlayerControllers == null) {
            return;
        }
        // Each controller is bound to the same view in turn.
        for (MediaPlayerController controller : mPlayerControllers) {
            if (controller != null) {
                controller.bindPlayerView(playerView);
            }
        }
    }

    @Override
    public void reset() {
        LogTool.d("MultiPlayerController", "reset: ");
        if (mPlayerControllers == null) {
            return;
        }
        // Every controller is reset, whatever its state.
        for (MediaPlayerController controller : mPlayerControllers) {
            if (controller != null) {
                controller.reset();
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogTool.d("MultiPlayerController", "onLoadingChanged: isLoading = " + isLoading);
        if (mPlayerControllers == null) {
            return;
        }
        for (MediaPlayerController controller : mPlayerControllers) {
            if (controller != null) {
                controller.onLoadingChanged(isLoading);
            }
        }
    }

    @Override
    public boolean showMobileConfirm() {
        LogTool.d("MultiPlayerController", "showMobileConfirm: ");
        if (mPlayerControllers == null) {
            return false;
        }
        for (MediaPlayerController controller : mPlayerControllers) {
            // Short-circuits. With [A false, B true, C], B shows its confirm and C is never asked,
            // so at most one controller shows it.
            if (controller != null && controller.showMobileConfirm()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dismissMobileConfirm() {
        LogTool.d("MultiPlayerController", "dismissMobileConfirm: ");
        if (mPlayerControllers == null) {
            return;
        }
        // Dismiss goes to every controller, not only the one that showed the confirm.
        for (MediaPlayerController controller : mPlayerControllers) {
            if (controller != null) {
                controller.dismissMobileConfirm();
            }
        }
    }

    @Override
    public boolean isMobileConfirmShowing() {
        LogTool.d("MultiPlayerController", "isMobileConfirmShowing: ");
        if (mPlayerControllers == null) {
            return false;
        }
        // True if any controller reports its confirm as showing.
        for (MediaPlayerController controller : mPlayerControllers) {
            if (controller != null && controller.isMobileConfirmShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStateChanged(int currentState) {
        LogTool.d("MultiPlayerController", "onStateChanged: currentState = " + currentState);
        if (mPlayerControllers == null) {
            return;
        }
        // Each controller gets the same state in array order, so an earlier one reacts before a
        // later one.
        for (MediaPlayerController controller : mPlayerControllers) {
            if (controller != null) {
                controller.onStateChanged(currentState);
            }
        }
    }

    @Override
    public void onError(int what, int extra, Bundle extras, Throwable error) {
        LogTool.d("MultiPlayerController", "onError: type = " + what
                        + ", extra = " + extra
                        + ", extras = " + extras
                        + ", error = " + error
        );
        if (mPlayerControllers == null) {
            return;
        }
        // The error arguments reach each controller unchanged.
        for (MediaPlayerController controller : mPlayerControllers) {
            if (controller != null) {
                controller.onError(what, extra, extras, error);
            }
        }
    }

    /**
     * Left empty, so mute changes reach none of the wrapped controllers.
     */
    @Override
    public void onVideoMute(boolean mute) {
    }

}
