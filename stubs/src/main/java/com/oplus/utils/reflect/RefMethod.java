// Stand-in for the platform reflection helper's RefMethod: calls one method of the target class, picked by @MethodName or by the field's name.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RefMethod<T> {
    private final Method mMethod;

    public RefMethod(Class<?> cls, Field mappingField) throws NoSuchMethodException {
        MethodName annotation = mappingField.getAnnotation(MethodName.class);
        String name = annotation != null ? annotation.name() : mappingField.getName();
        Method found = null;
        for (Class<?> c = cls; c != null && found == null; c = c.getSuperclass()) {
            if (annotation != null) {
                try {
                    found = c.getDeclaredMethod(name, annotation.params());
                } catch (NoSuchMethodException ignored) {
                }
            } else {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name)) {
                        found = m;
                        break;
                    }
                }
            }
        }
        if (found == null) {
            throw new NoSuchMethodException(name);
        }
        found.setAccessible(true);
        mMethod = found;
    }

    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) mMethod.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
