// Stand-in for the platform reflection helper's RefClass: binds the static Ref* fields of a mapping class to the same-named members of a target class.
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class RefClass {
    private static final String TAG = "RefClass";

    private RefClass() {
    }

    public static Class<?> load(Class<?> mappingClass, String className) {
        try {
            return load(mappingClass, Class.forName(className));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "target class not found: " + className);
            return null;
        }
    }

    public static Class<?> load(Class<?> mappingClass, Class<?> realClass) {
        for (Field field : mappingClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> type = field.getType();
            if (type != RefObject.class && type != RefInt.class && type != RefBoolean.class && type != RefMethod.class) {
                continue;
            }
            try {
                Constructor<?> constructor = type.getConstructor(Class.class, Field.class);
                field.setAccessible(true);
                field.set(null, constructor.newInstance(realClass, field));
            } catch (Exception e) {
                // A member the target class lacks leaves its handle null.
                Log.w(TAG, "cannot bind " + field.getName() + " on " + realClass.getName());
            }
        }
        return realClass;
    }

    static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
