// Stands in for the ads SDK's marker of the JS bridge category of a class's methods.
package com.ixtavio.cmn.jsapi.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsApiCategory {

    String category();
}
