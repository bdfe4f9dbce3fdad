/*
 * Sends a result back to a page-side JavaScript callback. Results are wrapped as a JSON string by
 * JsApiUtils, escaped, and run as a script that calls _callback on the injected OposApi object
 * with the callback id. All public call variants end in callInside, which does nothing when there
 * is no web view or no callback id.
 */
package com.ixtavio.cmn.jsapi.api;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.utils.JsApiUtils;
import com.ixtavio.cmn.jsapi.apiimpl.utils.JsApiExecuter;

import java.util.Locale;

/**
 * 描述：h5回调时使用
 */
public class JsCallback {
    public final String mCallbackFunctionId;
    /**
     * Must match the name JsApiBridgeImpl passes to addJavascriptInterface, or the script finds no
     * object and the try in the script swallows the error.
     */
    public final String mInjectedName = "OposApi";
    public IJsApiWebView mWebView;

    public JsCallback(String callbackFunctionId, IJsApiWebView webView) {
        this.mCallbackFunctionId = callbackFunctionId;
        this.mWebView = webView;
    }

    /**
     * 失败回调
     */
    public void call(int code, String msg) {
        // Passes no data, so the JSON holds only code and message.
        call(code, msg, null);
    }

    /**
     * 回调逻辑封装
     */
    public void call(int code, String msg, Object data) {
        String params = JsApiUtils.createReturn(code, msg, data);
        call(params);
    }

    public void callSucc(String msg, Object data) {
        // Code 0 marks success, matching JsApiUtils.
        call(0, msg, data);
    }

    public final void callInside(String callbackParam) {
        if (mWebView == null) {
            LogTool.w("JsCallback", "call failed, webview is null");
            return;
        }

        try {
            // The text "null" in any letter case counts as no id as well.
            if (TextUtils.isEmpty(mCallbackFunctionId)
                    || mCallbackFunctionId.equalsIgnoreCase("null")) {
                LogTool.i("JsCallback", "no need callback, mCallbackFunctionId is null");
                return;
            }

            // escapeJsString calls replace on its argument and would throw on null.
            if (callbackParam == null) {
                callbackParam = "";
            }
            // escape for the single-quoted JS string literals below
            callbackParam = escapeJsString(callbackParam);
            // Both values sit inside single quotes. Escaping backslash, quote, CR, LF and
            // U+2028/U+2029 keeps a value from ending the literal or the line; for example, it's
            // becomes it\'s.
            String script =
                    String.format(
                            Locale.US,
                            "javascript:try {  window.%s._callback('%s', '%s');} catch(e) {}",
                            mInjectedName,
                            escapeJsString(mCallbackFunctionId),
                            callbackParam);
            LogTool.iArray("JsCallback", "call script:", script);
            JsApiExecuter.getInstance().loadScript(mWebView, script);
        } catch (Throwable e) {
            // Failures are only logged; the page gets no callback in that case.
            LogTool.e("JsCallback", "callback failed!", e);
        }
    }

    /**
     * 执行回调
     */
    public void call(String callbackParam) {
        callInside(callbackParam);
    }

    private static String escapeJsString(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
