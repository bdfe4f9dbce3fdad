// Stand-in for the platform reflection helper's MethodName: names the method (and its parameter types) a RefMethod field binds to.
package com.oplus.utils.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MethodName {
    String name();

    Class<?>[] params() default {};
}
