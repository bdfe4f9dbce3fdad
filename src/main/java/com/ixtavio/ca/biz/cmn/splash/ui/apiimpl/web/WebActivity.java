/*
 * Shows an ad's web page in an activity that slides in from the right and repaints itself for
 * light or dark mode. onCreate runs the base setup, then applyNightMode, and shows a divider only
 * while the page is scrolled down. applyNightMode runs again on every configuration change. It
 * colors the root, top bar, back icon and system bars from WebUtilities.isNightMode. It also
 * installs a swipe-back listener that closes the activity, and sizes the status and navigation bar
 * placeholder views to the heights the swipe layout reports.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.web;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.SplashUiAdapter;
import com.ixtavio.ca.ui.common.view.SwipeBackLayout;
import com.ixtavio.ca.ui.web.api.BaseWebActivity;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * AD WebActivity
 */
public class WebActivity extends BaseWebActivity {

    @Override
    public int getContentLayout() {
        // The layout must contain every view id looked up in onCreate and applyNightMode, because
        // several of those lookups are used without a null check.
        return R.layout.ca_cmn_splash_activity_web;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the colors after a configuration change, such as a switch between light and
        // dark mode, so the page follows the new mode without the activity being recreated.
        applyNightMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate, and the exit animation is 0 (none).
        overridePendingTransition(R.anim.ca_cmn_splash_translate_right_in, 0);
        // The returned instance is discarded; the call only ensures getInstance has run before
        // base-class setup.
        SplashUiAdapter.getInstance();
        super.onCreate(savedInstanceState);
        applyNightMode();

        View divider = findViewById(R.id.feed_web_divider);
        // onScrollChanged fires for any scroll in this window's view tree, so the divider is shown
        // whenever the web content is away from the top and hidden when it returns there.
        divider.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                divider.setVisibility(getWebScrollY() != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public final void applyNightMode() {
        boolean isNight = WebUtilities.isNightMode(this);
        int bgColor = isNight ? Color.BLACK : Color.WHITE;
        // Icons use the opposite of the background color, so the back arrow stays visible in both
        // modes.
        int iconColor = isNight ? Color.WHITE : Color.BLACK;

        findViewById(R.id.feed_web_root).setBackgroundColor(bgColor);
        findViewById(R.id.feed_top_bar).setBackgroundColor(bgColor);
        ((ImageView) findViewById(R.id.feed_web_back)).setColorFilter(iconColor);

        Window window = getWindow();
        // The light-status-bar flag is added only in day mode, giving dark status-bar icons on the
        // white background. LAYOUT_FULLSCREEN lets content draw under the status bar, which is why
        // the feed_status_bar placeholder is painted and sized below.
        int uiFlags = isNight ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.setNavigationBarColor(isNight ? Color.BLACK : Color.WHITE);
        window.getDecorView().setSystemUiVisibility(uiFlags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent status bar lets the painted placeholder view show through as the bar's
        // color.
        window.setStatusBarColor(Color.TRANSPARENT);

        final View statusBarView = findViewById(R.id.feed_status_bar);
        final View naviBarView = findViewById(R.id.feed_navi_bar);

        // These two placeholders are null-checked here because the layout may omit them.
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(bgColor);
        }
        if (naviBarView != null) {
            naviBarView.setBackgroundColor(bgColor);
        }

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.feed_swipe_back);
        // When a swipe-back gesture completes, castBack runs first and then the activity finishes.
        swipeBackLayout.setSwipeListener(new SwipeBackLayout.ISwipeBackListener() {
            @Override
            public void onBackFinish() {
                exitWithBackAnimation(WebActivity.this);
                finish();
                overridePendingTransition(-1, -1);
            }
        });
        // The swipe layout reports the system bar heights. Each placeholder's height is set to
        // match, so a reported 96 px status bar gives feed_status_bar a height of 96 px.
        swipeBackLayout.setStatusBarHeightListener(new SwipeBackLayout.IStatusBarHeightListener() {
            @Override
            public void onStatusBarHeightChanged(int statusBarHeight) {
                ViewGroup.LayoutParams statusBarLp = statusBarView.getLayoutParams();
                if (statusBarLp != null) {
                    statusBarLp.height = statusBarHeight;
                    statusBarView.setLayoutParams(statusBarLp);
                }
            }

            @Override
            public void onNaviBarHeightChanged(int naviBarHeight) {
                LogTool.d("WebActivity", "onNaviBarHeightChanged: " + naviBarHeight);
                if (naviBarView == null) {
                    return;
                }
                ViewGroup.LayoutParams naviBarLp = naviBarView.getLayoutParams();
                if (naviBarLp != null) {
                    naviBarLp.height = naviBarHeight;
                    naviBarView.setLayoutParams(naviBarLp);
                }
            }
        });
    }

    /**
     * Delegates to castBack, which is inherited from BaseWebActivity.
     */
    private static void exitWithBackAnimation(WebActivity activity) {
        activity.castBack();
    }
}
