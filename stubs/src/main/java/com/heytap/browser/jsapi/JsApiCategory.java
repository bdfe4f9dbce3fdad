// Stands in for the browser SDK's marker of the JS bridge category a handler class is registered under.
package com.heytap.browser.jsapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsApiCategory {

    String category();
}
