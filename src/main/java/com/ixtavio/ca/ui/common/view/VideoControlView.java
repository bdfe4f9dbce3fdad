/*
 * Shows and hides a player's control overlay, and switches that overlay's layout between normal
 * and full-screen sizes. onFinishInflate finds the child views and gives the loading, play, pause,
 * replay, time and seek views to an anonymous ProgressPlayerController subclass. That subclass
 * ties playback callbacks to visibility: playing hides the controls, while reset, pause,
 * completion and error keep them shown. Timed hiding goes through mHandler: showControl cancels
 * any pending hide message and, for a nonzero timeout, posts a new one. bindPlayerView has to run
 * before a full-screen button is clicked, because onClick uses mPlayerView without a null check.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.feed.api.view.PlayerView;

/**
 * 播放器控制层View
 *
 */
public class VideoControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Created in onFinishInflate and null until then; bindPlayerView hands this same instance to
     * the player.
     */
    public ProgressPlayerController mPlayerController;
    /**
     * The only view the show and hide methods toggle; its isShown state decides what a tap on the
     * overlay does.
     */
    public View mControlLayout;
    public View mFullScreen;
    public View mFullScreenExit;
    public View mFullScreenBack;
    public View mBackLayout;
    public PlayerView mPlayerView;
    public TextView mTitle;

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View loadingView = findViewById(R.id.feed_ctrl_loading);
        View playView = findViewById(R.id.feed_ctrl_play);
        View pauseView = findViewById(R.id.feed_ctrl_pause);
        View replayView = findViewById(R.id.feed_ctrl_replay);
        TextView currentTimeView = findViewById(R.id.feed_ctrl_time_current);
        TextView endTimeView = findViewById(R.id.feed_ctrl_time);
        SeekBar progressBar = findViewById(R.id.feed_ctrl_progress);
        mControlLayout = findViewById(R.id.feed_ctrl_control_layout);

        mFullScreen = findViewById(R.id.feed_ctrl_fullscreen);
        mFullScreenExit = findViewById(R.id.feed_ctrl_fullscreen_exit);
        mFullScreenBack = findViewById(R.id.feed_ctrl_fullscreen_back);
        mBackLayout = findViewById(R.id.feed_ctrl_back_layout);
        mTitle = findViewById(R.id.feed_ctrl_title);

        ViewUtilities.setOnClickListener(mFullScreen, this);
        ViewUtilities.setOnClickListener(mFullScreenExit, this);
        ViewUtilities.setOnClickListener(mFullScreenBack, this);

        // A tap on the overlay toggles the controls. isShown is false when the layout or any
        // ancestor is not visible, so in that case the tap shows the controls for 3 seconds.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlLayout != null && mControlLayout.isShown()) {
                    hideControl();
                } else {
                    showControlWithTimeout();
                }
            }
        });

        (mPlayerController = new ProgressPlayerController(getContext()) {
            // Hides the controls only when the base controller reports that it showed the
            // mobile-data confirmation, and passes that result through unchanged.
            @Override
            public boolean showMobileConfirm() {
                if (super.showMobileConfirm()) {
                    VideoControlView.this.hideControl();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReset() {
                super.onReset();
                VideoControlView.this.showControlAways();
            }

            @Override
            public void onPlay() {
                super.onPlay();
                VideoControlView.this.hideControl();
            }

            @Override
            public void onPause() {
                super.onPause();
                VideoControlView.this.showControlAways();
            }

            @Override
            public void onCompletion() {
                super.onCompletion();
                VideoControlView.this.showControlAways();
            }

            // Unlike the other overrides, this one does not call super. A true
            // bufferCheckCondition reshows the controls and, through showControl, restarts the
            // 3-second hide timer on every such update.
            @Override
            public void onProgressUpdate(long currentPosition, long duration, boolean bufferCheckCondition) {
                if (bufferCheckCondition) {
                    VideoControlView.this.showControlWithTimeout();
                }
            }

            @Override
            public void onError(int error, int extra, Bundle msg, Throwable afterCallbackThrowable) {
                super.onError(error, extra, msg, afterCallbackThrowable);
                VideoControlView.this.showControlAways();
            }
        }).setLoadingView(loadingView)
                .setPlayView(playView)
                .setPauseView_2(pauseView)
                .setReplayView(replayView)
                .setCurrentTime(currentTimeView)
                .setEndTime(endTimeView)
                .setSeekBar(progressBar);
        // The confirmation view is attached only if it implements PlayerController.IMobileConfirm;
        // otherwise the controller is given none.
        View mobileConfirmView = findViewById(R.id.feed_ctrl_mobile_confirm);
        if (mobileConfirmView instanceof PlayerController.IMobileConfirm) {
            mPlayerController.setMobileConfirm((PlayerController.IMobileConfirm) mobileConfirmView);
        }
    }

    /**
     * Called from VideoPlayerView.onFinishInflate, so the player drives the controller built
     * during this view's own inflation.
     */
    public void bindPlayerView(PlayerView playerView) {
        mPlayerView = playerView;
        mPlayerView.setController(getPlayerController());
    }

    public void setTitle(String text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    /**
     * Built without an explicit Looper, so it runs on the Looper of the thread that constructs the
     * view. It reacts only to MSG_CLEAR_VIEW.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CLEAR_VIEW) {
                hideControl();
            }
        }
    };

    private static final int MSG_CLEAR_VIEW = 1;

    /**
     * 隐藏控制按钮
     */
    public final void hideControl() {
        ViewUtilities.setVisibility(mControlLayout, GONE);
    }

    /**
     * 显示控制按钮。
     *
     * @param timeout 延时自动隐藏的时间
     */
    public final void showControl(int timeout) {
        // Removing the pending message first means only the latest timeout counts. For example,
        // calls at t=0 and t=2000 with a 3000 ms timeout hide the controls at t=5000. A timeout of
        // 0 leaves them shown until hideControl runs.
        ViewUtilities.setVisibility(mControlLayout, VISIBLE);
        mHandler.removeMessages(MSG_CLEAR_VIEW);

        if (timeout != 0) {
            Message msg = mHandler.obtainMessage(MSG_CLEAR_VIEW);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * 显示控制按钮
     */
    public final void showControlAways() {
        showControl(0);
    }

    /**
     * 显示控制按钮(一段时间后自动隐藏)
     */
    public final void showControlWithTimeout() {
        // Milliseconds before the controls hide themselves again.
        int timeout = 3000;
        showControl(timeout);
    }

    /**
     * Registered only on the three full-screen buttons. The UI switches only when the player
     * reports success, and every click reshows the controls for 3 seconds.
     */
    @Override
    public void onClick(View v) {
        if (v == mFullScreen) {
            if (mPlayerView.enterFullScreen()) {
                onEnterFullScreen();
            }
        } else if (v == mFullScreenExit || v == mFullScreenBack) {
            if (mPlayerView.exitFullScreen()) {
                onExitFullScreen();
            }
        }
        showControlWithTimeout();
    }

    /**
     * 改变全屏和非全屏的UI布局
     *
     * @param isFullMode true-全屏, false-非全屏
     */
    public final void changeFullModeUi(boolean isFullMode) {
        // Returns without change if either view is missing. Both casts assume the parent is a
        // FrameLayout; any other parent type throws ClassCastException. Full screen uses a 44dp
        // end margin, 102dp height and 44dp side padding; normal mode uses 20dp, 56dp and 16dp.
        View shareView = findViewById(R.id.feed_ctrl_share);
        ViewGroup controlBottom = findViewById(R.id.feed_ctl_control_bottom);
        if (shareView == null || controlBottom == null) {
            return;
        }
        MarginLayoutParams shareLp = (FrameLayout.LayoutParams) shareView.getLayoutParams();
        FrameLayout.LayoutParams controlLp = (FrameLayout.LayoutParams) controlBottom.getLayoutParams();
        if (isFullMode) {
            shareLp.setMarginEnd(dp2Px(44));
            controlLp.height = dp2Px(102);
            controlBottom.setPadding(dp2Px(44), 0, dp2Px(44), 0);
        } else {
            shareLp.setMarginEnd(dp2Px(20));
            controlLp.height = dp2Px(56);
            controlBottom.setPadding(dp2Px(16), 0, dp2Px(16), 0);
        }
        // The params are assigned back after mutation so that the new margin and height trigger a
        // relayout.
        shareView.setLayoutParams(shareLp);
        controlBottom.setLayoutParams(controlLp);
    }

    public final int dp2Px(float dp) { //将dp转换为px
        return Utils.convertDpToPixel(dp);
    }

    /**
     * Sets fixed visibilities, so a repeated call from both onClick and
     * VideoPlayerView.enterFullScreen ends in the same state.
     */
    public void onEnterFullScreen() {
        changeFullModeUi(true);
        ViewUtilities.setVisibility(mFullScreenExit, VISIBLE);
        ViewUtilities.setVisibility(mBackLayout, VISIBLE);
        ViewUtilities.setVisibility(mFullScreen, GONE);
    }

    public void onExitFullScreen() {
        changeFullModeUi(false);
        ViewUtilities.setVisibility(mFullScreen, VISIBLE);
        ViewUtilities.setVisibility(mFullScreenExit, GONE);
        ViewUtilities.setVisibility(mBackLayout, GONE);
    }

    public ProgressPlayerController getPlayerController() {
        return mPlayerController;
    }

}
