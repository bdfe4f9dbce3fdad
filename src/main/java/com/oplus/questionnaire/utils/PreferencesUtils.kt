/*
 * Reads and writes single values in private SharedPreferences files, choosing the typed getter or
 * setter from the runtime type of the default or stored value. getInt, getLong and getString all
 * go through get, which runs the lookup inside runBlocking with a 300 ms withTimeout. put goes
 * through putValue and then apply(). No path rethrows: a failed read returns the default, so
 * callers cannot tell it from a missing key.
 */
package com.oplus.questionnaire.utils

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * SharedPreferences工具类
 * 使用Kotlin协程封装
 */
object PreferencesUtils {

    private const val TAG = "PreferencesUtils"
    private const val QUESTIONNAIRE_PREFERENCES = "questionnaire_preferences"

    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences? = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * 获取配置值
     * @param context 上下文
     * @param preferencesName 配置文件名称
     * @param key 键名
     * @param defaultValue 默认值
     * @param isSet 是否按字符串集合读取
     * @return 配置值
     */
    @JvmStatic
    fun get(
        context: Context,
        preferencesName: String,
        key: String,
        defaultValue: Any?,
        isSet: Boolean = false
    ): Any? {
        // Starts at the default, so a null preferences object leaves the default as the answer.
        var result: Any? = defaultValue
        try {
            runBlocking {
                withTimeout(300) { // 设置超时时间
                    val preferences = getPreferences(context, preferencesName)
                    // The branch follows the type of defaultValue, not what is stored. For
                    // example, get(ctx, name, "k", 5) calls getInt; if "k" holds a String,
                    // SharedPreferences throws ClassCastException, which is caught below, and 5
                    // comes back.
                    preferences?.let { prefs ->
                        result = when (defaultValue) {
                            is Int -> prefs.getInt(key, defaultValue)
                            is Boolean -> prefs.getBoolean(key, defaultValue)
                            is Long -> prefs.getLong(key, defaultValue)
                            is Float -> prefs.getFloat(key, defaultValue)
                            else -> if (isSet && (defaultValue == null || defaultValue is Set<*>)) {
                                // Reached only when isSet is true and the default is null or a
                                // Set, which is cast unchecked to Set<String>.
                                prefs.getStringSet(key, defaultValue as? Set<String>)
                            } else {
                                // Any other default, such as a Double 1.5, is read as the String
                                // "1.5", so the result is a String.
                                prefs.getString(key, defaultValue?.toString())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "get failed: $preferencesName: [$key, $defaultValue], ${e.message}")
            // Any failure, whether a type mismatch or the timeout, yields exactly the caller's
            // default.
            result = defaultValue
        }
        LogUtil.d(TAG, "get: $preferencesName: [$key, $result, $defaultValue]")
        return result
    }

    /**
     * 存储配置值
     * @param context 上下文
     * @param preferencesName 配置文件名称
     * @param key 键名
     * @param value 存储值
     */
    @JvmStatic
    fun put(
        context: Context,
        preferencesName: String = QUESTIONNAIRE_PREFERENCES,
        key: String,
        value: Any?
    ) {
        LogUtil.d(TAG, "put: $preferencesName: [$key, $value]")
        try {
            runBlocking {
                withTimeout(300) {
                    val preferences = getPreferences(context, preferencesName)
                    preferences?.let { prefs ->
                        prefs.edit()?.apply {
                            putValue(this, key, value)
                            // apply() updates the in-memory values at once and writes to disk
                            // asynchronously.
                            apply()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "put failed: $preferencesName: [$key, $value], ${e.message}")
        }
    }

    /**
     * 根据类型安全存储数据
     */
    @JvmStatic
    fun putValue(editor: SharedPreferences.Editor, key: String, value: Any?) {
        // A null value goes to putString(key, null), which removes the key. An unlisted type such
        // as Double is stored through toString() and must later be read as a String.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value as MutableSet<String>)
            else -> editor.putString(key, value?.toString())
        }
    }

    /**
     * 从配置中获取Int值
     * @param context 上下文
     * @param preferencesName 配置文件名称
     * @param key 键名
     * @param defaultValue 默认值
     * @return 配置值
     */
    @JvmStatic
    fun getInt(
        context: Context,
        preferencesName: String = QUESTIONNAIRE_PREFERENCES,
        key: String,
        defaultValue: Int = 0,
    ): Int {
        return get(context, preferencesName, key, defaultValue) as Int? ?: defaultValue
    }

    /**
     * 从配置中获取Long值
     * @param context 上下文
     * @param preferencesName 配置文件名称
     * @param key 键名
     * @param defaultValue 默认值
     * @return 配置值
     */
    @JvmStatic
    fun getLong(
        context: Context,
        preferencesName: String = QUESTIONNAIRE_PREFERENCES,
        key: String,
        defaultValue: Long = 0L,
    ): Long {
        // A key written as an Int is not widened here: getLong throws, and get returns the
        // default.
        return get(context, preferencesName, key, defaultValue) as Long? ?: defaultValue
    }

    /**
     * 从配置中获取String值
     * @param context 上下文
     * @param preferencesName 配置文件名称
     * @param key 键名
     * @param defaultValue 默认值
     * @return 配置值
     */
    @JvmStatic
    fun getString(
        context: Context,
        preferencesName: String = QUESTIONNAIRE_PREFERENCES,
        key: String,
        defaultValue: String? = null,
    ): String? {
        // A null default takes the getString path because isSet is false.
        return get(context, preferencesName, key, defaultValue) as String?
    }
}
