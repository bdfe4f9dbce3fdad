// Stand-in for the platform reflection helper's RefInt: reads and writes one int field of the target class.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;

public class RefInt {
    private final Field mField;

    public RefInt(Class<?> cls, Field mappingField) throws NoSuchFieldException {
        mField = RefClass.findField(cls, mappingField.getName());
    }

    public int get(Object obj) {
        try {
            return mField.getInt(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(Object obj, int value) {
        try {
            mField.setInt(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
