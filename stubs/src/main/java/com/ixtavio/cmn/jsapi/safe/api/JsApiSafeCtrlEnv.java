// Stands in for the ads SDK's environment of the JS api safety rules.
package com.ixtavio.cmn.jsapi.safe.api;

public enum JsApiSafeCtrlEnv {
    RELEASE,
    TEST
}
