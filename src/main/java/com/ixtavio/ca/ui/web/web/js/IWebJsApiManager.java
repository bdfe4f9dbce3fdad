/*
 * Contract for a JavaScript API manager bound to a web view. It injects the API, answers
 * prompt-based calls from pages, and receives the download dialog, native ad, player view and
 * scroll position it works with. destroy tears it down.
 */
package com.ixtavio.ca.ui.web.web.js;

import android.content.Context;

import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;

public interface IWebJsApiManager {
    void destroy();

    void injectJsApi(Context context, WebViewApi webViewApi);

    /**
     * Returns true when this manager consumed the prompt. The delegate relies on that result to
     * stop asking further managers.
     */
    boolean onJsPrompt(String url, String message, IJsPromptResult jsPromptResult);

    void setMobileDownloadDialog(MobileDownloadDialog dialog);

    void setNativeAd(FeedNativeAd nativeAd);

    void setPlayerView(PlayerView playerView);

    void setWebWindowScrollY(boolean isCurrentWindow,int scrollY);
}
