/*
 * A player view that moves itself into the activity's content view for landscape full screen, and
 * back into its original parent on exit. onFinishInflate binds an optional child VideoControlView;
 * title and visibility calls are forwarded to it. enterFullScreen records the original parent in
 * mPlayerViewContainer, which exitFullScreen needs in order to return. Both moves set
 * mIsFullEnterOrExit so that the next isAutoReleaseOnDetached query, triggered by the move's own
 * detach, returns false.
 */
package com.ixtavio.ca.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.feed.api.view.PlayerView;

/**
 * 播放器View
 *
 */
public class VideoPlayerView extends PlayerView{
    /**
     * 记录进入全屏的时候，播放器所在的容器。用于退出全屏的时候，加回到容器。
     */
    public ViewGroup mPlayerViewContainer;
    /**
     * 控制View
     */
    public VideoControlView mControlView;

    /**
     * 是否全屏进入过或出去过。如果是，分离时不自动释放资源
     */
    public boolean mIsFullEnterOrExit = false;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The control view is optional; when it is absent, setTitle and setControlViewVisibility
        // do nothing.
        mControlView = findViewById(R.id.feed_ctrl_view);
        if (mControlView != null) {
            mControlView.bindPlayerView(this);
        }
    }

    public void setTitle(String text) {
        if (mControlView != null) {
            mControlView.setTitle(text);
        }
    }

    public void setControlViewVisibility(int visibility) {
        if (mControlView != null) {
            mControlView.setVisibility(visibility);
        }
    }

    /**
     * 全屏：切换为横屏，并将播放器移到Activity的content中
     */
    @Override
    public boolean enterFullScreen() {
        // Returning false here leaves the view, its parent and the orientation untouched.
        Activity activity = MediaPlayerView.scanForActivity(getContext());
        if (activity == null) {
            return false;
        }
        if (this.getParent() == null) {
            return false;
        }

        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Recorded before contentView is checked, so it is overwritten even on the false return
        // below.
        mPlayerViewContainer = (ViewGroup) this.getParent();

        if (contentView != null) {
            mIsFullEnterOrExit = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mPlayerViewContainer.removeView(VideoPlayerView.this);
            // The two -1 values are MATCH_PARENT for width and height.
            contentView.addView(VideoPlayerView.this, -1, -1);

            // 让视频源的宽高居中显示
            final int width = getWidth();
            final int height = getHeight();
            // Width and height are read before the new layout pass, so they are still the size
            // from the old container. Example: 640x360 on a 1080x2340 screen gives maxW 2340, maxH
            // 1080 and finalW = 640/360*1080 = 1920, which fits, so the container becomes
            // 1920x1080.
            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
            if (layoutParams != null && width > 0 && height > 0) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Taking the larger and smaller display sides gives landscape dimensions whether
                // or not the requested rotation has happened yet.
                final int maxW = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                final int maxH = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                int finalW = (int) (width * 1.0f / height * maxH);
                layoutParams.width = finalW > maxW ? maxW : finalW;
                layoutParams.height = maxH;
                mContainer.setLayoutParams(layoutParams);
            }

            if (mControlView != null) {
                mControlView.onEnterFullScreen();
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean exitFullScreen() {
        Activity activity = MediaPlayerView.scanForActivity(getContext());

        // After entering full screen, this parent is the activity's content view.
        ViewGroup parentView = (ViewGroup) this.getParent();
        if (activity == null || parentView == null || mPlayerViewContainer == null) {
            return false;
        }
        // Set before the removal below, so the detach it causes is not treated as a release point.
        mIsFullEnterOrExit = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        parentView.removeView(VideoPlayerView.this);
        mPlayerViewContainer.addView(VideoPlayerView.this, -1, -1);

        // 恢复container原宽高
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mContainer.setLayoutParams(layoutParams);
        }
        if (mControlView != null) {
            mControlView.onExitFullScreen();
        }
        return true;
    }

    /**
     * Returns false once after each move and then clears the flag, so any later detach falls back
     * to the base behaviour.
     */
    @Override
    public boolean isAutoReleaseOnDetached() {
        if (mIsFullEnterOrExit) {
            mIsFullEnterOrExit = false;
            return false;
        } else {
            return super.isAutoReleaseOnDetached();
        }
    }
}
