/*
 * Maps a boxed or primitive type to its zero value, returned boxed.
 */
package com.heytap.mspsdk.util;

/**
 * 基础类型转化工具
 */
public abstract class PrimitiveUtil {

    /**
     * Each check accepts the wrapper class and the primitive class. For a primitive class,
     * isAssignableFrom is true only for that same class, so int.class and Integer.class both give
     * 0. For char, the result is the character '0', not the null character.
     */
    public static Object genPrimitiveValueByType(Class methodType) {
        if (Integer.class == methodType || int.class.isAssignableFrom(methodType))     return 0;
        if (Character.class == methodType || char.class.isAssignableFrom(methodType))  return '0';
        if (Float.class == methodType || float.class.isAssignableFrom(methodType))  return 0.0f;
        if (Double.class == methodType || double.class.isAssignableFrom(methodType)) return 0d;
        if (Byte.class == methodType || byte.class.isAssignableFrom(methodType))  return (byte)0;
        if (Boolean.class == methodType || boolean.class.isAssignableFrom(methodType)) return false;
        if (Long.class == methodType || long.class.isAssignableFrom(methodType))  return 0L;
        if (Short.class == methodType || short.class.isAssignableFrom(methodType))  return (short)0;
        // Any other type gives null.
        return null;
    }
}
