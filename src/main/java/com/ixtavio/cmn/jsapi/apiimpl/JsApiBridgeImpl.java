/*
 * Implements the bridge with two channels into one JsApiExecutor. One is the JsApiBridge2 object
 * registered on the web view as OposApi. The other is prompt messages that start with
 * oposStrictBridge, which are parsed as JSON and passed to invokeStrict. destroy releases the
 * executor and clears both fields; each method checks the executor for null first, so later calls
 * do nothing.
 */
package com.ixtavio.cmn.jsapi.apiimpl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;
import com.ixtavio.cmn.jsapi.api.JsApiBridge;
import com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiScanner;

import org.json.JSONObject;

/**
 * 描述：API注入的对外接口实现
 */
public class JsApiBridgeImpl implements IJsApiBridge {
    public JsApiExecutor jsApiExecuter;
    public JsApiBridge2 jsInterface;

    public JsApiBridgeImpl(JsApiBridge.Builder builder) {
        // Reads the application context stored by Builder.build; both channels share this single
        // executor.
        jsApiExecuter = new JsApiExecutor(builder.getContext(), builder.getJsApiPermissionChecker());
        jsInterface = new JsApiBridge2(jsApiExecuter);
    }

    @Override
    public void destroy() {
        try {
            LogTool.i("JsApiBridgeImpl", "destroy");
            // A repeated call is harmless, because after the first the field is null and nothing
            // runs.
            if (jsApiExecuter != null) {
                jsApiExecuter.release();
                jsApiExecuter = null;
                jsInterface = null;
            }
        } catch (Throwable e) {
            LogTool.w("JsApiBridgeImpl", "destroy", e);
        }
    }

    @Override
    public void addApi(Object objectApi) {
        try {
            if (jsApiExecuter != null) {
                long beginTime = System.currentTimeMillis();
                // Scanning happens on each call, so the logged time covers both scanning and
                // registration.
                jsApiExecuter.registerApis(ApiScanner.scanObject(objectApi));
                LogTool.d(
                        "JsApiBridgeImpl",
                        "addApi costTime:" + (System.currentTimeMillis() - beginTime));
            } else {
                LogTool.d("JsApiBridgeImpl", "addApi mJsApiExecuter is null");
            }
        } catch (Throwable e) {
            LogTool.e("JsApiBridgeImpl", "addApi", e);
        }
    }

    @Override
    public void inject(IJsApiWebView webView) {
        try {
            if (jsApiExecuter != null) {
                jsApiExecuter.setWebView(webView);
                // A null webView makes this line throw, and the catch only logs it.
                webView.addJavascriptInterface(jsInterface, "OposApi");
            }
        } catch (Throwable e) {
            LogTool.w("JsApiBridgeImpl", "inject", e);
        }
    }

    @Override
    public boolean onJsPrompt(String url, String message, IJsPromptResult result) {
        // 框架注入api
        boolean isApi = false;
        try {
            if (jsApiExecuter != null) {
                // Prompts with an empty url or without the marker return false, leaving them to
                // the caller.
                if (!TextUtils.isEmpty(url)
                        && !TextUtils.isEmpty(message)
                        && message.startsWith("oposStrictBridge")) {
                    // Set before parsing, so a malformed JSON body still counts as an API prompt
                    // and gets cancelled.
                    isApi = true;

                    // For oposStrictBridge{"methodName":"a","param":"{}","callbackId":"1"} only
                    // the JSON part remains. replaceFirst takes a regex, but the marker has no
                    // special characters.
                    String paramString = message.replaceFirst("oposStrictBridge", "");
                    JSONObject json = new JSONObject(paramString);
                    // Missing keys become empty strings; getString turns non-string values such as
                    // numbers into text.
                    String methodName = json.has("methodName") ? json.getString("methodName") : "";
                    String params = json.has("param") ? json.getString("param") : "";
                    String callbackId = json.has("callbackId") ? json.getString("callbackId") : "";

                    // A prompt without a method name is still consumed but runs nothing.
                    if (!TextUtils.isEmpty(methodName)) {
                        jsApiExecuter.invokeStrict(url, methodName, params, callbackId);
                    }
                }
            } else {
                LogTool.d("JsApiBridgeImpl", "onJsPrompt mJsApiExecuter is null");
            }
        } catch (Throwable e) {
            LogTool.w("JsApiBridgeImpl", "onWebViewConsoleMessage", e);
        }
        // Only API prompts are cancelled; for others the result is left untouched.
        if (isApi && result != null) {
            result.cancel();
        }
        return isApi;
    }
}
