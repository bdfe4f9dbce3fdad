/*
 * Wraps one SharedPreferences file and reads and writes values whose stored type is chosen from
 * the Java type of the value or default passed in. putValue and removeValue share one editor that
 * is created on first use. Their changes reach storage only when apply is called, and both return
 * this so calls can be chained.
 */
package com.heytap.mspsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.mspsdk.log.MspLog;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesHelper {
    public SharedPreferences mSharedPreferences;

    /**
     * Kept after apply, so later writes reuse the same editor.
     */
    public SharedPreferences.Editor mEditor = null;

    public SharedPreferencesHelper(Context context, String name, int mode) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(name, mode);
    }

    /**
     * 获取保存的数据
     */
    public Object getValue(String key, Object defaultObject) {

        Object result = null;
        // The type of defaultObject picks the getter. For example, a default of 5 (Integer) reads
        // through getInt, and a null or String default falls to getString. If the stored value has
        // another type, the platform getter throws ClassCastException.
        if (defaultObject instanceof Boolean) {
            result = mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            result = mSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            result = mSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            result = mSharedPreferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Set) {
            result = mSharedPreferences.getStringSet(key, (Set) defaultObject);
        } else {
            // Any default that is not Boolean, Float, Integer, Long or Set must be a String or
            // null for this cast.
            result = mSharedPreferences.getString(key, (String) defaultObject);
        }
        // A null result can only come from a null default, so the caller gets null back.
        if (null != result) {
            return result;
        }
        return defaultObject;
    }

    public Map getAll() {
        try {
            // Returns null instead of throwing if the read fails, so callers must check for null.
            return mSharedPreferences.getAll();
        } catch (Exception e) {
            MspLog.e("SharedPreferencesHelper", e.getMessage());
            return null;
        }
    }

    /**
     * 保存数据
     */
    public SharedPreferencesHelper putValue(String key, Object value) {
        // The first write creates the editor. Later puts and removes go into the same batch until
        // apply.
        if (null == mEditor) {
            mEditor = mSharedPreferences.edit();
        }
        if (value instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            mEditor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            mEditor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // Set elements are taken to be Strings, and the cast is unchecked.
            mEditor.putStringSet(key, (Set<String>) value);
        } else {
            // A null value also lands here. The platform treats putString(key, null) as removing
            // the key.
            mEditor.putString(key, (String) value);
        }

        return this;
    }

    /**
     * 删除保存的对象
     */
    public SharedPreferencesHelper removeValue(String key) {
        if (null == mEditor) {
            mEditor = mSharedPreferences.edit();
        }
        mEditor.remove(key);
        return this;
    }

    /**
     * 提交结果
     */
    public void apply() {
        // With no earlier put or remove there is nothing to commit. Editor.apply writes
        // asynchronously.
        if (null != mEditor) {
            mEditor.apply();
        }
    }

}
