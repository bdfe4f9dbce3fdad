// Stand-in for the platform reflection helper's RefObject: reads and writes one field of the target class.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;

public class RefObject<T> {
    private final Field mField;

    public RefObject(Class<?> cls, Field mappingField) throws NoSuchFieldException {
        mField = RefClass.findField(cls, mappingField.getName());
    }

    @SuppressWarnings("unchecked")
    public T get(Object obj) {
        try {
            return (T) mField.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(Object obj, T value) {
        try {
            mField.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
