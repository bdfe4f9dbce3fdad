/*
 * Hosts a web page in a full-size WebView built in code and placed in a frame from the activity
 * layout, with a plain backdrop view stacked above it that subclasses show while a page loads.
 * onCreate runs a fixed order: window and tint setup, layout, views, toolbar, WebView settings
 * using the subclass's clients, the subclass's script interface, and last the load of the
 * subclass's URL. Pause and resume are passed on to the WebView, and destroy detaches it, destroys
 * it and drops the reference. Views from the layout are fetched through a lazy id-to-view cache.
 */
package com.coloros.weather.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.coloros.weather.activity.BaseActivity;
import com.coloros.weather.add.base.ActivityStyleHelper;
import com.coloros.weather2.R;
import com.garberex.appcompat.a.u;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

public abstract class BaseWebActivity extends BaseActivity {

    private Context context;

    /**
     * Built with the application context; set to null in onDestroy, after which onPause and
     * onResume skip it.
     */
    private WebView webView;

    private WebSettings webSettings;

    /**
     * Same size as the WebView and added to the frame after it, so when visible it covers the
     * page; it starts invisible.
     */
    private View bcView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why this step comes
        // before the layout is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.b(false);
        }

        u mTintManager = u.a();
        mTintManager.a(this);

        context = this;
        // Must come before any findCachedViewById call, since the frame, toolbar and app bar are
        // looked up in this layout.
        setContentView(R.layout.activity_base_web);

        //Create a web view
        LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Uses the application context rather than the activity, yet the view is still placed in
        // this activity's frame.
        webView = new WebView(getApplicationContext());
        if (webView != null) {
            // Colour 0 is fully transparent, so whatever is behind the WebView shows through where
            // the page draws nothing.
            webView.setBackgroundColor(0);
        }
        if (webView != null) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (webView != null) {
            webView.setLayoutParams(webLayoutParams);
        }

        //add background view
        bcView = new View(getApplicationContext());
        if (bcView != null) {
            bcView.setLayoutParams(webLayoutParams);
        }
        if (bcView != null) {
            bcView.setVisibility(View.INVISIBLE);
        }

        Resources resources = getResources();
        // The backdrop colour follows the night bit of the UI mode at creation: black at night,
        // white otherwise; it is set only here.
        if (Configuration.UI_MODE_NIGHT_YES == (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            if (bcView != null) {
                bcView.setBackgroundColor(Color.BLACK);
            }
        } else {
            if (bcView != null) {
                bcView.setBackgroundColor(Color.WHITE);
            }
        }

        ((FrameLayout) findCachedViewById(R.id.base_webView_parent)).addView((View) webView);
        ((FrameLayout) findCachedViewById(R.id.base_webView_parent)).addView((View) bcView);

        // The order matters: initWebSettings installs getWebViewClient and getWebChromeClient, so
        // a subclass must have both ready at this point; initJsInterface follows, and loadUrl
        // comes last so the clients, settings and interface are all in place for the first load.
        setupToolbar();
        initWebSettings();
        initJsInterface();

        if (webView != null) {
            webView.loadUrl(getLoadUrl());
        }
    }

    public final WebView getWebView() {
        return webView;
    }

    public final View getBcView() {
        return bcView;
    }

    /**
     * Only replaces the reference; the view already in the frame is not removed and the new one is
     * not added to it.
     */
    public final void setBcView(View view) {
        this.bcView = view;
    }

    /**
     * WebView setting.
     */
    private void initWebSettings() {
        if (webView != null) {
            webView.setWebViewClient(getWebViewClient());
        }
        if (webView != null) {
            webView.setWebChromeClient(getWebChromeClient());
        }
        // Null only when there is no WebView, in which case every setting is skipped.
        webSettings = webView != null ? webView.getSettings() : null;
        if (webSettings != null) {
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setTextZoom(100);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Makes the layout's toolbar the action bar with an empty title, lets ActivityStyleHelper set
     * up the window, then inserts the status bar view, when one is returned, as the first child of
     * the app bar.
     */
    private void setupToolbar() {
        //set toolbar
        ((COUIToolbar) findCachedViewById(R.id.tool_bar)).setTitleTextAppearance(this, R.style.ToolbarTextAppearance);
        setSupportActionBar((COUIToolbar) findCachedViewById(R.id.tool_bar));
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.a((CharSequence) "");
            mActionBar.c(true);
            mActionBar.a(true);
            mActionBar.b(true);
        }
        ActivityStyleHelper.INSTANCE.setupWindow((Activity) this);
        View statusBarView = createStatusBarView();
        if (statusBarView != null) {
            ((AppBarLayout) findCachedViewById(R.id.appbar_layout))
                    .addView(statusBarView, 0, statusBarView.getLayoutParams());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the activity; the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The four abstract hooks are all called from onCreate: the two client getters from
     * initWebSettings, then this one, then getLoadUrl.
     */
    public abstract void initJsInterface();

    public abstract WebViewClient getWebViewClient();

    public abstract WebChromeClient getWebChromeClient();

    public abstract String getLoadUrl();

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy() and the field is nulled, so
        // later lifecycle calls do nothing with it.
        if (webView != null) {
            FrameLayout base = (FrameLayout) findCachedViewById(R.id.base_webView_parent);
            if (base != null) {
                base.removeView((View) webView);
            }
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Lazily created map from view id to the view found for it.
     */
    private HashMap viewCache;

    /**
     * The first lookup of an id calls findViewById and stores the result, and later lookups reuse
     * it. A null result is stored too, but a null hit counts as a miss, so that id is searched
     * again next time.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
