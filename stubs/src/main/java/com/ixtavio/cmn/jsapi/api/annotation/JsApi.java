// Stands in for the ads SDK's marker of a method that web pages may call through the JS bridge.
package com.ixtavio.cmn.jsapi.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsApi {

    String name() default "";

    String category() default "";
}
