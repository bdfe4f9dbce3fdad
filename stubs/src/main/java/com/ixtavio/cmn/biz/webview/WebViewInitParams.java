// Stands in for the ad web view library's set-up: the hosting context, the JS objects to add to the page and an optional listener.
package com.ixtavio.cmn.biz.webview;

import android.content.Context;

import com.ixtavio.cmn.biz.webview.listener.IWebActionListener;

import java.util.Map;

public class WebViewInitParams {
    public final Context context;
    public final Map<String, Object> jsInterfaces;
    public final IWebActionListener iWebActionListener;

    private WebViewInitParams(Builder builder) {
        this.context = builder.context;
        this.jsInterfaces = builder.jsInterfaces;
        this.iWebActionListener = builder.iWebActionListener;
    }

    /** Builder; its member names are the library's own. */
    public static class Builder {
        private Context context;
        private Map<String, Object> jsInterfaces;
        private IWebActionListener iWebActionListener;

        /** Sets the hosting context. */
        public Builder a(Context context) {
            this.context = context;
            return this;
        }

        /** Sets the JS objects added to the page, by name. */
        public Builder a(Map<String, Object> jsInterfaces) {
            this.jsInterfaces = jsInterfaces;
            return this;
        }

        public Builder a(IWebActionListener listener) {
            this.iWebActionListener = listener;
            return this;
        }

        /** Builds the params. */
        public WebViewInitParams a() {
            return new WebViewInitParams(this);
        }
    }
}
