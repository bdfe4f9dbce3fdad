/*
 * Contract shared by the public bridge and its implementation: register API objects, attach them
 * to a web view, handle prompt-based calls, and release resources.
 */
package com.ixtavio.cmn.jsapi.apiimpl;

import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;

public interface IJsApiBridge {

    /**
     * In JsApiBridgeImpl, every later call does nothing once this has run.
     */
    void destroy();

    void addApi(Object objectApi);

    /**
     * 注入JSAPI到web视图
     */
    void inject(IJsApiWebView webView);

    /**
     * 处理WebViewClient 的 onJsPrompt回调
     *
     * @return true表示api请求，false表示是非api请求
     */
    boolean onJsPrompt(String url, String message, IJsPromptResult result);
}
