/*
 * Adapts a bridge JsCallback to IJsCallback, forwarding code, message and data unchanged and
 * silently dropping results when no callback was supplied.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import com.ixtavio.ca.ui.web.web.js.impl.IJsCallback;
import com.ixtavio.cmn.jsapi.api.JsCallback;

public class CmnJsCallbackWrapper implements IJsCallback {
    public final JsCallback mJsCallback;

    public CmnJsCallbackWrapper(JsCallback jsCallback){
        mJsCallback = jsCallback;
    }

    @Override
    public void call(int code, String msg, Object data) {
        if(mJsCallback != null){
            mJsCallback.call(code,msg,data);
        }

    }
}
