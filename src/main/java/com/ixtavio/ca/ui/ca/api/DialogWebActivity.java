/*
 * Shows a web page inside an alert dialog hosted by an otherwise empty activity. onCreate reads
 * the URL, title and display options from the intent, builds the dialog around a WebLayout, and
 * finishes at once when the URL or layout is missing. Dismissing the dialog finishes the activity
 * after a short delay. Dark mode is resolved by isNightMode and reapplied by setupUiMode whenever
 * the configuration changes.
 */
package com.ixtavio.ca.ui.ca.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.ca.R$drawable;
import com.ixtavio.ca.ui.ca.R$id;
import com.ixtavio.ca.ui.ca.R$layout;
import com.ixtavio.ca.ui.ca.R$style;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.cmn.an.logan.LogTool;

public class DialogWebActivity extends Activity {

    public ImageView mBottomMask;
    public WebLayout mWebLayout;
    public AlertDialog mAlertDialog;
    /**
     * 0 follows the system, 1 forces dark, and any other value forces light; see isNightMode.
     */
    public int mDarkMode = 0;
    /**
     * When nonzero, this value replaces mDarkMode the next time isNightMode runs.
     */
    public int mDarkModeOverlay = 0;
    public boolean mCancelExitAnimation = false;
    public boolean mNaviBarForceDark;

    @Override
    public void finish() {
        super.finish();
        if (mCancelExitAnimation) {
            // Called after super.finish so it replaces the exit transition with none.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupUiMode();
        if(mAlertDialog != null && mAlertDialog.isShowing()){
            // Dismissing the dialog fires its dismiss listener, which finishes the activity, so a
            // configuration change closes the page.
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String url = null;
        boolean showWhenLocked = false;
        String title = null;
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("http_url");
            title = intent.getStringExtra("title");
            mDarkMode = intent.getIntExtra("dark_mode", 0);
            mDarkModeOverlay = intent.getIntExtra("dark_mode_overlay", 0);
            mCancelExitAnimation = intent.getBooleanExtra("cancel_exit_animation", false);
            showWhenLocked = intent.getBooleanExtra("show_when_locked", false);
            mNaviBarForceDark = intent.getBooleanExtra("navi_bar_dark", false);
        } catch (Exception e) {
            LogTool.w("DialogWebActivity", "onCreate", e);
        }

        // The theme must be chosen before super.onCreate so that views created afterwards use the
        // dark style.
        boolean isNightMode = isNightMode();
        if (isNightMode) {
            setTheme(R$style.CaUi_Activity_DialogWeb_Dark);
        }

        // Suppresses the enter animation, because the visible UI is the dialog rather than the
        // activity.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R$layout.caui_activity_dialog_web, null);
        WebLayout webLayout = root.findViewById(com.ixtavio.ca.ui.web.R.id.feed_web_layout);
        LogTool.i("DialogWebActivity", "onCreate: httpUrl = " + url
                + ", title = " + title + ", mDarkMode = " + mDarkMode + ", mDarkModeOverlay = " + mDarkModeOverlay
                + ", mCancelExitAnimation = " + mCancelExitAnimation + ", webLayout = " + webLayout
                + ", showWhenLocked = " + showWhenLocked);
        // Without a URL or a web layout in the inflated view there is nothing to show, so the
        // activity finishes straight away.
        if (!TextUtils.isEmpty(url) && webLayout != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // 禁用强制深色模式
                Window window = this.getWindow();
                window.getDecorView().setForceDarkAllowed(false);
            }

            if (showWhenLocked) {
                FeedUtilities.setShowWhenLocked(this);
            }

            View loadingView = root.findViewById(com.ixtavio.ca.ui.web.R.id.feed_web_loading);
            webLayout.supportLoadWithOverviewMode();
            webLayout.setOnLoadingChangedListener(new WebLayout.OnLoadingChangedListener() {
                // Holds the latest loading state read by the delayed runnable, so a stop that
                // arrives before the runnable fires hides the indicator.
                public boolean isLoading = false;
                public final Runnable mLoadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ViewUtilities.setVisibility(loadingView, isLoading ? View.VISIBLE : View.GONE);
                    }
                };

                @Override
                public void onLoadingChanged(boolean start) {
                    isLoading = start;
                    // Any pending show is cancelled first, so only the latest state is posted. The
                    // indicator appears only if loading lasts 500 ms, so fast loads never flash
                    // it.
                    webLayout.removeCallbacks(mLoadingRunnable);
                    if (start) {
                        webLayout.postDelayed(mLoadingRunnable, 500);
                    } else {
                        ViewUtilities.setVisibility(loadingView, View.GONE);
                    }
                }
            });
            webLayout.loadUrl(url);
            mWebLayout = webLayout;
            mBottomMask = root.findViewById(R$id.feed_web_bottom_mask);

            // Runs after mWebLayout and mBottomMask are assigned so the web content and mask get
            // the current mode.
            setupUiMode();

            AlertDialog.Builder builder = CaUiUtilities.createCOUIAlertDialogBuilder(this, isNightMode);
            mAlertDialog = builder
                    .setTitle(title)
                    .setView(root)
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //获取窗口的根View，延迟结束activity
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, mCancelExitAnimation ? 300 : 500);

                        }
                    })
                    .show();
            CaUiUtilities.disableForceDark(mAlertDialog);

            //网页可回退时，回退键返回上一页而不关闭dialog
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebLayout != null && mWebLayout.canGoBack()) {
                        // Both DOWN and UP are consumed, so the dialog does not close, but
                        // navigation happens only on UP so one press goes back one page.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            mWebLayout.goBack();
                        }
                        return true;
                    }
                    // With no history, back falls through to the dialog's default handling, which
                    // dismisses it and so finishes the activity.
                    return false;
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebLayout != null) {
            mWebLayout.destroy();
        }
    }

    public final void setupUiMode() {
        boolean isNightMode = isNightMode();
        Window window = getWindow();
        // The light-status-bar flag is set only in day mode, which makes status icons dark on the
        // light background.
        int systemUiVisibility = !isNightMode ?
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE) :
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The navigation bar is black in night mode or when the intent forced it dark, and white
        // otherwise.
        window.setNavigationBarColor(mNaviBarForceDark || isNightMode ? Color.BLACK : Color.WHITE);
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        if (mWebLayout != null) {
            mWebLayout.onModeChanged(isNightMode);
        }
        ViewUtilities.setImageResource(mBottomMask, isNightMode ? R$drawable.ic_caui_web_bottom_mask_night : R$drawable.ic_caui_web_bottom_mask_day);
    }

    // 0: follow the system, 1: dark, other: light
    public final boolean isNightMode(){
        if (mDarkModeOverlay != 0) {
            mDarkMode = mDarkModeOverlay;
        }

        // 0 defers to the system setting through WebUtilities. Otherwise only 1 means dark, so 2
        // gives light.
        return mDarkMode == 0 ? WebUtilities.isNightMode(this) : mDarkMode == 1;
    }
}
