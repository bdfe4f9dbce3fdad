/*
 * Overlay that asks the user to confirm video playback on a mobile data connection before playback
 * starts. A player calls showMobileConfirm with its controller and view, which stores them and
 * makes this overlay visible. Pressing the confirm button then starts playback through whichever
 * of the two was stored. dismiss only hides the overlay and keeps it in its parent.
 */
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.PlayerController;
import com.ixtavio.ca.ui.weather.R$color;
import com.ixtavio.ca.ui.weather.R$drawable;
import com.ixtavio.ca.ui.weather.R$id;
import com.ixtavio.ca.ui.weather.R$layout;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 视频播放流量确认弹窗
 */
public class VideoMobileConfirmView extends FrameLayout implements PlayerController.IMobileConfirm, View.OnClickListener {
    private static final String TAG = "VideoMobileConfirmView";

    /**
     * 确认按钮
     */
    public TextView confirmButton;
    /**
     * 选择框
     */
    public CheckBox confirmCheckBox;

    /**
     * 播放控制器
     */
    public PlayerController playerController;

    /**
     * 播放视图
     */
    public MediaPlayerView mediaPlayerView;

    public VideoMobileConfirmView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VideoMobileConfirmView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this, so the layout is inflated into this FrameLayout and the button
     * and checkbox are found before any other method runs.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R$layout.ca_layout_video_mobile_confirm, this, true);

        confirmButton = findViewById(R$id.feed_confirm);
        confirmCheckBox = findViewById(R$id.feed_checkbox);

        ViewUtilities.setOnClickListener(confirmButton, this);
        // The container is given the same listener as the button, but onClick acts only when the
        // view is the confirm button.
        ViewUtilities.setOnClickListener(this, this);
    }

    /**
     * Sets the same background and text color resources in both modes; the nightMode value is only
     * written to the log.
     */
    public void applyNightMode(boolean nightMode) {
        LogTool.d(TAG, "onModeChanged: " + nightMode);

        confirmButton.setBackgroundResource(R$drawable.ca_video_mobile_btn_bg);
        confirmButton.setTextColor(getResources().getColor(R$color.ca_video_mobile_confirm_button_text));

    }

    @Override
    public void dismiss() {
        LogTool.d(TAG, "dismiss: ");
        // Only hides the view, so it stays attached, and isShowing becomes true again as soon as
        // showMobileConfirm sets it visible.
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        // Requires the view to be attached to a parent and VISIBLE; a GONE or INVISIBLE overlay,
        // or one that is not attached, counts as not showing.
        return getParent() != null && getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        LogTool.d(TAG, "onClick: " + v);
        if (v == confirmButton) {
            Providers providers = Providers.getInstance(getContext());
            providers.getPlayMobileConfirmListener();

            // The media player view takes priority; the controller is used only when no player
            // view was stored. If neither was stored, the click does nothing more.
            if (mediaPlayerView != null) {
                mediaPlayerView.start(false);
            } else if (playerController != null) {
                playerController.play(false);
            }
        }
    }

    @Override
    public boolean showMobileConfirm(PlayerController controller, MediaPlayerView playerView) {
        LogTool.i(TAG, "showMobileConfirm: controller = " + controller + ", playerView = " + playerView);
        Providers providers = Providers.getInstance(getContext());
        providers.getPlayMobileConfirmListener();

        // These references are replaced on every call, so a confirm click always acts on the
        // player that asked most recently.
        playerController = controller;
        mediaPlayerView = playerView;

        setVisibility(VISIBLE);

        // Always returns true after making the overlay visible.
        return true;
    }
}
