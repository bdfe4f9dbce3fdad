// Stands in for the ads SDK's names used between the ad web pages and the native bridge.
package com.ixtavio.ca.ui.web.util;

public abstract class JsNames {
    /**
     * The page's own callbacks are global functions.
     */
    public static final String JS_OBJECT = "window";
    public static final String JS_NAME_PREFIX = "Opos";
}
