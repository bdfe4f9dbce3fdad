/*
 * Public entry point for exposing Java objects as JavaScript APIs to a web view. A Builder
 * collects a permission checker and a context and validates both. The bridge then forwards every
 * interface call unchanged to a JsApiBridgeImpl built from that Builder.
 */
package com.ixtavio.cmn.jsapi.api;

import android.content.Context;

import com.ixtavio.cmn.jsapi.apiimpl.IJsApiBridge;
import com.ixtavio.cmn.jsapi.apiimpl.JsApiBridgeImpl;
import com.ixtavio.cmn.jsapi.safe.base.api.IJsApiPermissionChecker;

public class JsApiBridge implements IJsApiBridge {

    /**
     * Delegate created in the constructor; it is never reassigned here.
     */
    public IJsApiBridge mIJsApiBridge;

    public static class Builder {
        public IJsApiPermissionChecker jsApiPermissionChecker;
        /**
         * Set only by build, to the application context, so it stays null until build runs.
         */
        public Context context;

        public Context getContext() {
            return context;
        }

        public IJsApiPermissionChecker getJsApiPermissionChecker() {
            return jsApiPermissionChecker;
        }

        public Builder setJsApiPermissionChecker(IJsApiPermissionChecker jsApiPermissionChecker) {
            this.jsApiPermissionChecker = jsApiPermissionChecker;
            return this;
        }

        /**
         * Throws if either value is missing. The application context is stored instead of the one
         * passed in, so a passed Activity is not kept by the Builder.
         */
        public JsApiBridge build(Context context) throws Exception {
            if (context == null) {
                throw new Exception("context cannot be null!");
            }

            if (jsApiPermissionChecker == null) {
                throw new Exception("jsApiPermissionChecker cannot be null!");
            }

            //保存全局context
            this.context = context.getApplicationContext();
            return new JsApiBridge(this);
        }
    }

    /**
     * Private, so instances come only from Builder.build, after both required values are checked.
     */
    private JsApiBridge(Builder builder) {
        mIJsApiBridge = new JsApiBridgeImpl(builder);
    }

    @Override
    public void destroy() {
        mIJsApiBridge.destroy();
    }

    @Override
    public void addApi(Object objectApi) {
        mIJsApiBridge.addApi(objectApi);
    }

    @Override
    public void inject(IJsApiWebView webView) {
        mIJsApiBridge.inject(webView);
    }

    @Override
    public boolean onJsPrompt(String url, String message, IJsPromptResult result) {
        return mIJsApiBridge.onJsPrompt(url, message, result);
    }
}
