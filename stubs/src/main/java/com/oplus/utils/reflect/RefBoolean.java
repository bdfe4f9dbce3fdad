// Stand-in for the platform reflection helper's RefBoolean: reads and writes one boolean field of the target class.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;

public class RefBoolean {
    private final Field mField;

    public RefBoolean(Class<?> cls, Field mappingField) throws NoSuchFieldException {
        mField = RefClass.findField(cls, mappingField.getName());
    }

    public boolean get(Object obj) {
        try {
            return mField.getBoolean(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(Object obj, boolean value) {
        try {
            mField.setBoolean(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
