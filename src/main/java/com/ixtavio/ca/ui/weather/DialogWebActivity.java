/*
 * Shows a web page in a dialog-style container that slides up from the bottom and slides back down
 * when dismissed. start() packs the URL, the title and two dark-mode ints into intent extras.
 * onCreate reads them, finishes at once if the URL is empty or the web layout is absent, and
 * otherwise loads the page, styles the window and sizes the container. applyNightMode resolves the
 * dark-mode values on creation and on every configuration change, with a non-zero overlay
 * replacing the plain value. Tapping the root or the handle, or pressing back once web history is
 * exhausted, runs animateFinish, which finishes after the exit animation or after a 300 ms
 * fallback.
 */
package com.ixtavio.ca.ui.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.cmn.an.logan.LogTool;

public class DialogWebActivity extends Activity {
    private static final String TAG = "DialogWebActivity";

    private static final String KEY_HTTP_URL = "http_url";

    private static final String KEY_TITLE = "title";
    private static final String KEY_DARK_MODE = "dark_mode";
    private static final String KEY_DARK_MODE_OVERLAY = "dark_mode_overlay";

    /**
     * 0 follows the system through WebUtilities.isNightMode, 1 forces night and any other value
     * forces day. applyNightMode may overwrite it with mDarkModeOverlay.
     */
    public int mDarkMode = 0;

    /**
     * When non-zero, this replaces mDarkMode on every applyNightMode call and makes any
     * configuration change finish the activity.
     */
    public int mDarkModeOverlay = 0;

    public TextView mTitleView;

    public View mWebContainer;

    public WebLayout mWebLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.ca_activity_dialog_web);

        // Both start as null, so a failure while reading the extras reaches the empty-URL check
        // below and finishes the activity.
        String httpUrl = null;
        String title = null;
        try {
            Intent intent = getIntent();
            httpUrl = intent.getStringExtra(KEY_HTTP_URL);
            title = intent.getStringExtra(KEY_TITLE);
            mDarkMode = intent.getIntExtra(KEY_DARK_MODE, 0);
            mDarkModeOverlay = intent.getIntExtra(KEY_DARK_MODE_OVERLAY, 0);
        } catch (Exception e) {
            LogTool.w(TAG, "onCreate", e);
        }

        WebLayout webLayout = (WebLayout) findViewById(com.ixtavio.ca.ui.web.R.id.feed_web_layout);
        LogTool.i(TAG, "onCreate: httpUrl = " + httpUrl + ", title = " + title
            + ", mDarkMode = " + mDarkMode + ", webLayout = " + webLayout);

        // TextUtils.isEmpty covers both a missing extra and an empty string. The early return
        // skips all setup, so no listener or animation is attached to a finishing activity.
        if (TextUtils.isEmpty(httpUrl) || webLayout == null) {
            finish();
            return;
        }

        final View loadingView = findViewById(com.ixtavio.ca.ui.web.R.id.feed_web_loading);

        webLayout.supportLoadWithOverviewMode();
        // The loading view is shown while the page loads and set to GONE once loading stops.
        webLayout.setOnLoadingChangedListener(new WebLayout.OnLoadingChangedListener() {
            @Override
			public void onLoadingChanged(boolean loading) {
                ViewUtilities.setVisibility(loadingView, loading ? View.VISIBLE : View.GONE);
            }
        });

        mTitleView = (TextView) findViewById(R$id.feed_web_title);
        // A null or empty title sets the title view to GONE rather than leaving a blank line.
        ViewUtilities.setVisibility(mTitleView, TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ViewUtilities.setText(mTitleView, title);

        webLayout.loadUrl(httpUrl);
        // mTitleView, mWebLayout and mWebContainer are all assigned before applyNightMode runs,
        // because it styles each of them and skips the web layout and the container while they are
        // null.
        mWebLayout = webLayout;

        mWebContainer = findViewById(R$id.feed_web_container);

        applyNightMode();
        updateLayoutSize();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAnimateFinish(DialogWebActivity.this);
            }
        };
        // The root view and the handle container both dismiss with the exit animation through
        // requestAnimateFinish.
        findViewById(R$id.feed_web_root).setOnClickListener(onClickListener);
        findViewById(R$id.feed_web_handle_container).setOnClickListener(onClickListener);

        // Runs last, once the container is found. The container has usually not been laid out yet,
        // and animateEnter handles that.
        animateEnter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-resolves night mode and recomputes the container size for the new orientation; for
        // example, turning to landscape resizes it to 360 x 324 dp.
        applyNightMode();

        updateLayoutSize();

        // 如果配置了 mDarkModeOverlay, 在配置改变时 finish activity
        if (mDarkModeOverlay != 0) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        LogTool.i(TAG, "onBackPressed: ");

        // Back first walks the page's own history, and only dismisses with the exit animation when
        // there is none.
        if (mWebLayout != null && mWebLayout.canGoBack()) {
            mWebLayout.goBack();
        } else {
            animateFinish();
        }
    }

    /**
     * 进入动画
     */
    public final void animateEnter() {
        final View webContainer = mWebContainer;
        if (webContainer == null) {
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // When called from onCreate the view has not been measured yet, so getHeight is usually 0.
        int viewHeight = webContainer.getHeight();
        if (viewHeight <= 0) {
            // Falls back to the larger screen side; on a 1080 x 2400 display the starting offset
            // is 2400 px.
            viewHeight = Math.max(dm.widthPixels, dm.heightPixels);
        }

        LogTool.d(TAG, "animateEnter: translationY = " + viewHeight);

        webContainer.setTranslationY(viewHeight);

        // Slides from that offset to the laid-out position over 250 ms on a decelerating curve.
        webContainer.animate()
                .setInterpolator(new PathInterpolator(0, 0, 0.15f, 1))
                .setDuration(250)
                .translationY(0);
    }

    /**
     * Returns true once startActivity returns, and false with the error logged if building or
     * starting the intent throws. FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context
     * such as the application context.
     */
    public static boolean start(Context context, String httpUrl, String title, int darkMode, int darkModeOverlay) {
        try {
            Intent intent = new Intent(context, DialogWebActivity.class);
            intent.putExtra(KEY_HTTP_URL, httpUrl);
            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_DARK_MODE, darkMode);
            intent.putExtra(KEY_DARK_MODE_OVERLAY, darkModeOverlay);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogTool.w(TAG, "start DialogWebActivity error!", e);
        }

        return false;
    }

    public final void updateLayoutSize() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        View webContainerView = findViewById(R$id.feed_web_container);
        if (webContainerView != null) {
            ViewGroup.LayoutParams layoutParams = webContainerView.getLayoutParams();

            // In landscape the container is 360 dp wide and 324 dp tall; in portrait it takes the
            // full parent width and is 480 dp tall. dp2px converts these to pixels for the current
            // density.
            int width = landscape ? FeedUtilities.dp2px(360) : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = FeedUtilities.dp2px(landscape ? 324 : 480);

            // Without existing params a new FrameLayout.LayoutParams is created; otherwise the
            // existing object is edited in place. In both cases it is set again, so the view
            // requests a new layout.
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }

            webContainerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 同步网页的黑白模式
     **/
    public final void applyNightMode() {
        // The overlay is assigned, not just read, so the override also stays in mDarkMode for
        // later calls.
        if (mDarkModeOverlay != 0) {
            mDarkMode = mDarkModeOverlay;
        }

        boolean night;
        // For example, mDarkMode 0 follows the system setting, 1 gives night and 2 gives day.
        if (mDarkMode == 0) {
            night = WebUtilities.isNightMode(this);
        } else {
            night = mDarkMode == 1;
        }

        // Both modes lay content out behind the status bar with stable insets. Only day adds the
        // light-status-bar flag, so status icons are drawn dark on the light background.
        int uiMode = night ? (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                : (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        Window window = getWindow();
        window.setNavigationBarColor(night ? Color.BLACK : Color.WHITE);
        window.getDecorView().setSystemUiVisibility(uiMode);
        // The window draws the system-bar backgrounds itself, which the bar colour calls need in
        // order to take effect. The status bar is made transparent so content shows through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        if (mWebLayout != null) {
            // Lets the web layout switch the page's own theme to match.
            mWebLayout.onModeChanged(night);
        }

        findViewById(R$id.feed_web_handle).setBackgroundResource(night
                ? R$drawable.ic_ca_handle_night : R$drawable.ic_ca_handle_day);

        if (mWebContainer != null) {
            mWebContainer.setBackgroundResource(night
                    ? R$drawable.ca_dialog_bg_night : R$drawable.ca_dialog_bg_day);
        }

        // Alpha D9 is 217 of 255, about 85 % opaque white at night or black by day.
        ViewUtilities.setTextColor(mTitleView, Color.parseColor(night ? "#D9FFFFFF" : "#D9000000"));
    }

    public final void animateFinish() {
        final View webContainer = mWebContainer;
        LogTool.d(TAG, "animateFinish: webContainer = " + webContainer);
        // With no container there is nothing to animate, so the activity finishes at once.
        if (webContainer == null) {
            finish();
            return;
        }

        // 超时 300 毫秒立即 finish
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // This guard makes the fallback do nothing if the end action has already finished
                // the activity.
                if (!isFinishing()) {
                    finish();
                    LogTool.d(TAG, "animateFinish: delayed");
                }
            }
        };

        // Slides the container down by its own height over 250 ms on an accelerating curve. The
        // end action hides the root, finishes the activity and cancels the fallback.
        webContainer.animate()
                .setInterpolator(new PathInterpolator(0.3f, 0, 1, 1))
                .setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtilities.setVisibility(findViewById(R$id.feed_web_root), View.GONE);
                        finish();
                        // removeCallbacks can cancel the fallback because it was posted on this
                        // same view.
                        webContainer.removeCallbacks(timeoutRunnable);
                        LogTool.d(TAG, "animateFinish: ");
                    }
                })
                .translationY(webContainer.getHeight());

        // The fallback fires 50 ms after the 250 ms animation should have ended and finishes the
        // activity if the end action has not run by then.
        webContainer.postDelayed(timeoutRunnable, 300);
    }

    /**
     * 静态方法, 供点击回调中使用
     */
    public static void requestAnimateFinish(DialogWebActivity dialogWebActivity) {
        dialogWebActivity.animateFinish();
    }
}
