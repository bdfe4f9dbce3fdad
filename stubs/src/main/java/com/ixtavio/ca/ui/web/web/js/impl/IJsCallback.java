// Stands in for the ads SDK's reply channel of an asynchronous JS api call.
package com.ixtavio.ca.ui.web.web.js.impl;

public interface IJsCallback {

    void call(int code, String msg, Object data);
}
