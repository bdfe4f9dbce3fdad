/*
 * Wraps one Class for reflective field access: getDeclareField looks up a field by name, and
 * setFieldValue makes a field accessible and writes a value into a given instance. Failures are
 * logged and yield null or leave the instance unchanged.
 */
package com.ixtavio.cmn.jv.reflect;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.lang.reflect.Field;

/**
 * 反射引擎类
 */
public class ReflectEngine
{
    public Class mClass;

    public ReflectEngine(Class clazz)
    {
        this.mClass = clazz;
    }

    /**
     * 获取类的字段
     */
    public Field getDeclareField(String fieldName)
    {
        try
        {
            if ((mClass != null) && (!StringTool.isNullOrEmpty(fieldName)))
            {
                // getDeclaredField sees only fields declared on this exact class, not inherited
                // ones; a missing name throws NoSuchFieldException, caught below, giving null.
                return mClass.getDeclaredField(fieldName);
            }
        } catch (Exception e)
        {
            LogTool.w("ReflectEngine", "getDeclareField", e);
        }

        return null;
    }

    /**
     * 设置字段值
     */
    public void setFieldValue(Field field, Object obj, Object value)
    {
        try
        {
            if ((mClass != null) && (field != null) && (obj != null))
            {
                field.setAccessible(true);
                // A value of the wrong type throws IllegalArgumentException, which is logged and
                // swallowed.
                field.set(obj, value);
            }
        } catch (Exception e)
        {
            LogTool.w("ReflectEngine", "setFieldValue", e);
        }
    }
}
