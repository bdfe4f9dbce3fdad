/*
 * Declares the operations that the web UI uses on a page view, implemented by ObWebView and
 * SysWebView over two WebView engines. ResourceCache answers whether a URL can be served from a
 * local web cache and keeps a per-URL record of loads. TouchListener receives each touch event
 * that the view's nested scroll handling sees.
 */
package com.ixtavio.ca.ui.web.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.ixtavio.ca.ui.web.api.view.WebLayout;

import java.util.Map;

public interface WebViewApi {

    void goBack();

    void evaluateJavascript(String js);

    void destroy();

    String getTitle();

    /**
     * 当前页面最顶部距屏幕的距离
     */
    int getScrollY();

    String getUrl();

    void reload();

    void addJavascriptInterface(Object object, String name);

    void goBackOrFinish();

    /**
     * WebView是否可以回退
     */
    boolean canGoBack();

    void loadUrl(String url);

    /**
     * 用于颜色模式切换时候
     */
    void onColorModeChanged(boolean isNightMode);

    WebLayout asWebLayout();

    View asView();

    String getVisitId();

    /**
     * Both implementations create one cache on first call and return it afterwards.
     */
    ResourceCache getResourceCache(Context context);

    void supportLoadWithOverviewMode();

    interface ResourceCache {
        boolean isResourceCached(String url);

        void setResourceCachedEnable(boolean enable);

        boolean isResourceCachedEnable();

        /**
         * In CacheBackedResourceCache this is the live map from URL to whether the last local load
         * found a response.
         */
        Map getResourceIntercept();

        WebResourceResponse loadResourceFormLocalCache(String url);
    }

    interface TouchListener {
        void onUserTouch(MotionEvent event);
    }
}
