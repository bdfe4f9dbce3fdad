// Stand-in for the browser tools' MainDex annotation: marks a class to be kept in the main dex.
package com.heytap.browser.tools.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MainDex {
}
