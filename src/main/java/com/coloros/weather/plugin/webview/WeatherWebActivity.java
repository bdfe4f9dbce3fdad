/*
 * Shows a web page whose URL comes from the launching intent, using the base class's frame,
 * toolbar and backdrop. Its WebViewClient hides the page behind the backdrop while loading and
 * reveals it when done, with a short delay in dark mode, and routes link clicks: market details
 * links may get a token appended or replaced, links tagged with a __pf__ parameter open in a new
 * web page, https links to one host stay inline and other links leave the app. Its WebChromeClient
 * drives the progress bar and toolbar title. Lifecycle callbacks record page time, track dark
 * mode, ask the page to switch theme when the system setting or primary colour changed, and detach
 * the script interface before the base tears the view down.
 */
package com.coloros.weather.plugin.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.coloros.weather.utils.AppLog;
import com.coloros.weather.utils.DisplayUtils;
import com.coloros.weather.utils.PageStatistics;
import com.coloros.weather2.R;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oppo.weather.token.auth.Guard;

import java.util.HashMap;
import java.util.Set;

public final class WeatherWebActivity extends BaseWebActivity {

    /**
     * Holds no members and has a private constructor.
     */
    public static final Companion Companion = new Companion();
    private boolean contentVisible = true;
    /**
     * -1 means no value has been read yet, so the first onStart never triggers a theme reload.
     */
    private int lastNightMode = -1;
    /**
     * Created once in initJsInterface and reused; its context is cleared in onDestroy.
     */
    private WeatherWebScriptInterface jsInterface;

    private boolean paused;
    /**
     * Wall-clock milliseconds at the last onResume; onPause subtracts it to get the visible time.
     */
    private long resumeTime;
    private long pageDuration;
    private Context context2;
    /**
     * Refreshed from the UI mode on each onResume and read by onPageFinished.
     */
    private boolean darkMode;
    /**
     * 0 means not read yet, the same role -1 plays for lastNightMode.
     */
    private int lastPrimaryColor;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Assigned after the base onCreate has already issued loadUrl; the __pf__ link branch
        // still checks getContext for null.
        context2 = this;

        String urlString = getIntent().getStringExtra("intent_params_url");
        // Detail pages are recognised by the literal __pf__=detail in the URL; onPause uses the
        // same test to record their duration.
        if (urlString != null && urlString.contains("__pf__=detail")) {
            PageStatistics.recordDetailPageEnter();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy because the base removes, destroys and nulls the WebView,
        // after which getWebView would return null and the interface could not be removed.
        WebView webView = getWebView();
        if (webView != null) {
            webView.removeJavascriptInterface("OppoWebPage");
        }
        WeatherWebScriptInterface weatherWebScriptInterface = jsInterface;
        if (weatherWebScriptInterface != null) {
            weatherWebScriptInterface.setContext((Context) null);
        }
        super.onDestroy();
    }

    @Override
    public void initJsInterface() {
        WebView webView = getWebView();
        if (webView != null) {
            if (jsInterface == null) {
                jsInterface = new WeatherWebScriptInterface(this);
            }
            WeatherWebScriptInterface weatherWebScriptInterface = jsInterface;
            if (weatherWebScriptInterface != null) {
                webView.addJavascriptInterface(weatherWebScriptInterface, "OppoWebPage");
            }
        }
    }

    /**
     * Built as a field initializer at construction, so it already exists when the base onCreate
     * asks getWebViewClient for it.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            contentVisible = false;
            WebView mWebView = getWebView();
            if (mWebView != null) {
                mWebView.setVisibility(View.INVISIBLE);
            }
            View bcView = getBcView();
            if (bcView != null) {
                bcView.setVisibility(View.VISIBLE);
            }
            AppLog.debug("WeatherWebActivity", "onPageStarted:" + (webView != null
                    ? webView.getTitle() : null) + ",url:" + str);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            AppLog.debug("WeatherWebActivity",
                    "onPageFinished:" + (webView != null ? webView.getTitle() : null) + ",url:" + str + ",isDarkMode:" + darkMode);
            // In dark mode the page becomes visible at once, but the black backdrop stays over it
            // for another 200 ms before it is hidden; in light mode both switch immediately.
            if (darkMode) {
                WebView mWebView = getWebView();
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                WebView mWebView1 = getWebView();
                if (mWebView1 != null) {
                    mWebView1.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            View bcView = getBcView();
                            if (bcView != null) {
                                bcView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 200);
                }
            } else {
                WebView mWebView2 = getWebView();
                if (mWebView2 != null) {
                    mWebView2.setVisibility(View.VISIBLE);
                }
                View bcView2 = getBcView();
                if (bcView2 != null) {
                    bcView2.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            try {
                if (webResourceRequest != null) {
                    AppLog.debug("WeatherWebActivity", "shouldOverrideUrlLoading:" + webResourceRequest.getUrl());
                    // Redirected requests are not routed again; returning false lets the WebView
                    // follow them.
                    Boolean isRedirect = webResourceRequest.isRedirect();
                    if (isRedirect != null && isRedirect) {
                        return false;
                    } else {
                        Uri uri = webResourceRequest.getUrl();
                        String scheme = uri.getScheme();
                        Uri uri1 = webResourceRequest.getUrl();
                        String host = uri1.getHost();
                        String from = webResourceRequest.getUrl().getQueryParameter("__pf__");
                        AppLog.debug("WeatherWebActivity", "host:" + host + ",scheme:" + scheme);
                        if ("market".equals(scheme) && "details".equals(host)) {
                            String pkgName = webResourceRequest.getUrl().getQueryParameter("m");
                            String moduleId = webResourceRequest.getUrl().getQueryParameter("id");
                            String token = webResourceRequest.getUrl().getQueryParameter("token");
                            // Yields false when atd is missing, because false is the default
                            // given, and also when its value is false or 0.
                            Boolean atd = webResourceRequest.getUrl().getBooleanQueryParameter("atd", false);
                            // A token is handled only when the m parameter is present and atd is
                            // true; otherwise the market link opens unchanged.
                            if (pkgName != null && atd) {
                                // Computed from the id parameter; a missing id gives an empty
                                // token without calling Guard.
                                String dynamicToken = getDynamicToken(WeatherWebActivity.this, moduleId);
                                if ((token == null) || (token.length() == 0)) {
                                    AppLog.debug("WeatherWebActivity", "dynamicToken appended");
                                    Uri tokenUri = webResourceRequest.getUrl().buildUpon()
                                            .appendQueryParameter("token", dynamicToken).build();
                                    Intent intent = new Intent("android.intent.action.VIEW", tokenUri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    WeatherWebActivity.this.startActivityForResult(intent, 100);
                                } else {
                                    Uri uri2 = webResourceRequest.getUrl();
                                    Intent intent = new Intent("android.intent.action.VIEW", replaceQueryParam(WeatherWebActivity.this, uri2, "token", dynamicToken));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    WeatherWebActivity.this.startActivityForResult(intent, 100);
                                }

                            } else {
                                Intent intent = new Intent("android.intent.action.VIEW", webResourceRequest.getUrl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                WeatherWebActivity.this.startActivityForResult(intent, 100);
                            }
                            // Every market details link is consumed here, whichever path ran.
                            return true;
                        } else if (!((from == null) || (from.length() == 0))) {
                            // Links with a non-empty __pf__ open through WebPageLauncher instead
                            // of this WebView, and they are consumed even when the context is null
                            // and nothing opens.
                            Context mContext = getContext(WeatherWebActivity.this);
                            if (mContext != null) {
                                String uri3 = webResourceRequest.getUrl().toString();
                                // mask 8: the fourth argument takes its default value
                                WebPageLauncher.openWebPage(mContext, uri3, false, null, 8, null);
                            }
                            return true;
                        } else {
                            // Only https links to this one host load inside this WebView; http
                            // links to the same host fall through to the next case.
                            if ("https".equals(scheme) && "m.weathercn.com".equals(host)) {
                                return false;
                            } else if ("https".equals(scheme) || "http".equals(scheme)) {
                                // Other web links go to DisplayUtils.openUrl and are consumed.
                                DisplayUtils.openUrl(true, getContext(WeatherWebActivity.this), webResourceRequest.getUrl().toString(), "");
                                return true;
                            } else {
                                // Any other scheme is handed to the system as a VIEW intent.
                                Intent intent = new Intent("android.intent.action.VIEW", webResourceRequest.getUrl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                WeatherWebActivity.this.startActivityForResult(intent, 100);
                                return true;
                            }
                        }
                    }
                } else {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
            } catch (ActivityNotFoundException e) {
                // No app can handle the intent; returning true stops the WebView from trying to
                // load the link itself.
                return true;
            } catch (Exception e2) {
                // Any other exception falls back to the default WebViewClient decision.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
        }
    };

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    private final WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            if (i == 100) {
                ProgressBar progress_bar = (ProgressBar) WeatherWebActivity.this.findCachedViewById(R.id.progress_bar);
                progress_bar.setVisibility(View.GONE);
            } else {
                ProgressBar progress_bar = (ProgressBar) WeatherWebActivity.this.findCachedViewById(R.id.progress_bar);
                if (progress_bar.getVisibility() == View.GONE) {
                    ProgressBar progress_bar2 = (ProgressBar) WeatherWebActivity.this.findCachedViewById(R.id.progress_bar);
                    progress_bar2.setVisibility(View.VISIBLE);
                }
                ProgressBar progress_bar3 = (ProgressBar) WeatherWebActivity.this.findCachedViewById(R.id.progress_bar);
                progress_bar3.setProgress(i);
            }
            AppLog.debug("WeatherWebActivity", "onProgressChanged:" + i);
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            AppLog.debug("WeatherWebActivity", "onReceivedTitle:" + str);
            if (str != null && webView != null) {
                String url = webView.getUrl();
                if (url != null && !url.contains(str)) {
                    ActionBar mActionBar = WeatherWebActivity.this.getSupportActionBar();
                    if (mActionBar != null) {
                        mActionBar.setTitle((CharSequence) webView.getTitle());
                    }
                }
            }
        }
    };

    @Override
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    @Override
    public String getLoadUrl() {
        String urlString = getIntent().getStringExtra("intent_params_url");
        if (urlString != null) {
            AppLog.debug("WeatherWebActivity", "injectLoadUrl:" + urlString);
            return urlString;
        }
        return "";
    }

    @Override
    protected void onStart() {
        super.onStart();

        Context mContext = context2;
        // The setting reads as 0 when it is absent.
        int newNightMode = Settings.System.getInt(mContext != null ? mContext.getContentResolver() : null, "DarkMode_style_key", 0);
        int newPrimaryColor = COUIContextUtil.getAttrColor(context2, R.attr.couiPrimaryColor);
        if (!(lastNightMode == -1 || newNightMode == lastNightMode)
                || !(lastPrimaryColor == 0 || lastPrimaryColor == newPrimaryColor)) {
            WebView webView = getWebView();
            if (webView != null) {
                webView.loadUrl("javascript:appSelNightMode()");
            }
        }
        lastNightMode = newNightMode;
        lastPrimaryColor = newPrimaryColor;
    }

    @Override
    public void onResume() {
        // Starts the visible-time clock and refreshes darkMode, which onPageFinished uses to
        // choose the delayed reveal.
        super.onResume();
        paused = false;
        resumeTime = System.currentTimeMillis();

        Resources resources = getResources();
        darkMode = Configuration.UI_MODE_NIGHT_YES == (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Example: resumed at 10000 ms and paused at 25000 ms gives 15000. It is recorded as a
        // string for the web page statistic only when intent_params_statistics is present, and as
        // a Long for the detail statistic when the URL marks a detail page.
        pageDuration = System.currentTimeMillis() - resumeTime;
        String pkgName = getIntent().getStringExtra("intent_params_statistics");
        if (pkgName != null) {
            PageStatistics.recordWebPageDuration(String.valueOf(pageDuration), DisplayUtils.parseStatisticsParams(pkgName));
        }
        String urlString = getIntent().getStringExtra("intent_params_url");
        if (urlString != null && urlString.contains("__pf__=detail")) {
            PageStatistics.recordDetailPageDuration(Long.valueOf(pageDuration));
        }
    }

    /**
     * Rebuilds the query keeping each parameter name once with its first value, except that the
     * name str gets str2. Example: ?m=p&token=old with (token, new) gives ?m=p&token=new. An
     * absent name is not added, and repeated names such as a=1&a=2 collapse to a=1.
     */
    private final Uri rebuildQuery(Uri uri, String str, String str2) {
        Set<String> queryParameterNames = uri.getQueryParameterNames();

        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : queryParameterNames) {
            builder.appendQueryParameter(name, name.equals(str) ? str2 : uri.getQueryParameter(name));
        }
        Uri build = builder.build();
        return build;
    }

    /**
     * @return 动态token
     */
    private final String computeDynamicToken(String str) {
        // A null module id returns an empty string without calling Guard; otherwise the token
        // comes from Guard.getWeatherDynamicToken with fixed app arguments and the id.
        if (str != null) {
            String dynamicToken = Guard.getWeatherDynamicToken("YOUR_APP_KEY", "251", "YOUR_APP_SECRET", str);
            AppLog.debug("WeatherWebActivity", "getWeatherDynamicToken");
            return dynamicToken;
        }
        return "";
    }

    /**
     * Separate from the base class's private cache; the override below uses only this one, and the
     * base's own calls in onCreate dispatch to that override as well.
     */
    private HashMap viewCache;


    /**
     * Static pass-throughs that give the anonymous clients access to private members, each taking
     * the activity as an explicit argument.
     */
    public static final Uri replaceQueryParam(WeatherWebActivity $this, Uri uri, String str, String str2) {
        return $this.rebuildQuery(uri, str, str2);
    }


    public static final String getDynamicToken(WeatherWebActivity $this, String str) {
        return $this.computeDynamicToken(str);
    }


    public static final void setContentVisible(WeatherWebActivity $this, boolean z) {
        $this.contentVisible = z;
    }


    public static final boolean isDarkMode(WeatherWebActivity $this) {
        return $this.darkMode;
    }


    public static final Context getContext(WeatherWebActivity $this) {
        return $this.context2;
    }


    @Override
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(i);
        if (v == null) {
            v = findViewById(i);
            viewCache.put(i, v);
        }

        return v;
    }


    public static final class Companion {
        private Companion() {
        }
    }
}
