/*
 * Reads and writes Settings.Secure values, turning any exception into a log entry plus a fallback,
 * and fans out changes of the launcher_card_view_ratio secure setting to listeners keyed by widget
 * code. Adding the first listener registers one shared ContentObserver on the application
 * context's resolver. Removing the last one unregisters it, clears the flag and forces the card
 * scale size cache to refresh with null. The observer reads the same listener map that add and
 * remove change.
 */
package com.oplus.weather.quickcard.utils

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object SettingsNativeApi {

    private val TAG = "SettingsNativeApi"

    /**
     * A single instance, so the object that was registered is the same one later unregistered.
     */
    private val observer = CardSizeChangeObserver()

    /**
     * Set once the observer is registered, so adding more widgets does not register it again.
     */
    private var isRegisterCardSizeChangeObserver = false

    /**
     * Widget code to listener; ConcurrentHashMap lets the observer iterate it while add and remove
     * change it.
     */
    private val cardSizeChange = ConcurrentHashMap<String, () -> Unit>()

    /**
     * 添加卡片尺寸改变监听
     *
     * @param context 上下文
     * @param widgetCode 小部件代码
     * @param listener 监听器
     */
    fun addCardSizeChangeListener(
        context: Context,
        widgetCode: String,
        listener: () -> Unit
    ) {
        // A duplicate widget code keeps its first listener, and the new one is dropped rather than
        // replacing it.
        if (!cardSizeChange.containsKey(widgetCode)) {
            cardSizeChange[widgetCode] = listener
            DebugLog.d(TAG, "addCardSizeChangeListener widgetCode: $widgetCode size:${cardSizeChange.size}")
        }
        // For example, adding widgets A then B registers on A's call and skips on B's because the
        // flag is already true.
        if (cardSizeChange.isNotEmpty() && !isRegisterCardSizeChangeObserver) {
            DebugLog.d(TAG, "addCardSizeChangeListener register content observer")
            val resolver = context.applicationContext.contentResolver
            registerSettingCardSizeChangeUri(resolver)
            isRegisterCardSizeChangeObserver = true
        }
    }

    /**
     * 移除卡片尺寸改变监听
     *
     * @param context 上下文
     * @param widgetCode 小部件代码
     */
    fun removeCardSizeChangeListener(context: Context, widgetCode: String) {
        // Removing a code that is not present leaves the map unchanged.
        cardSizeChange.remove(widgetCode)
        DebugLog.d(TAG, "removeCardSizeChangeListener widgetCode: $widgetCode size:${cardSizeChange.size}")
        // Runs whenever the map is empty after removal, including when the removed code was never
        // added.
        if (cardSizeChange.isEmpty()) {
            val resolver = context.applicationContext.contentResolver
            unRegisterSettingCardSizeChangeUri(resolver)
            isRegisterCardSizeChangeObserver = false
            // Called with null once no widget is listening any more.
            WeatherCardUtils.forceUpdateCardScaleSizeCache(null)
        }
    }

    /**
     * 获取Secure设置的整数值
     *
     * @param cr ContentResolver
     * @param key 键
     * @param def 默认值
     * @return 整数值
     */
    @JvmStatic
    fun getSecureIntValue(cr: ContentResolver, key: String, def: Int): Int {
        // Any exception from the lookup returns def instead of propagating.
        return try {
            Settings.Secure.getInt(cr, key, def)
        } catch (e: Exception) {
            DebugLog.e(TAG, "getSecureIntValue: $key errMsg: ${e.message.toString()}")
            def
        }
    }

    /**
     * 设置Secure整数值
     *
     * @param cr ContentResolver
     * @param key 键
     * @param value 值
     */
    @JvmStatic
    fun setSecureIntValue(cr: ContentResolver, key: String, value: Int) {
        // Write failures are only logged; the caller gets no sign that the value was not stored.
        try {
            Settings.Secure.putInt(cr, key, value)
        } catch (e: Exception) {
            DebugLog.e(TAG, "setSecureIntValue: $key errMsg: ${e.message.toString()}")
        }
    }

    /**
     * 获取Secure设置的字符串值
     *
     * @param cr ContentResolver
     * @param key 键
     * @return 字符串值
     */
    @JvmStatic
    fun getSecureStringValue(cr: ContentResolver, key: String): String {
        // An exception from the lookup gives an empty string.
        return try {
            Settings.Secure.getString(cr, key)
        } catch (e: Exception) {
            DebugLog.e(TAG, "getSecureStringValue: $key errMsg: ${e.message.toString()}")
            ""
        }
    }

    /**
     * 注册设置卡片尺寸改变URI监听
     *
     * @param cr ContentResolver
     */
    private fun registerSettingCardSizeChangeUri(cr: ContentResolver) {
        // notifyForDescendants is false, so only changes to this exact URI reach the observer.
        cr.registerContentObserver(
            Settings.Secure.getUriFor("launcher_card_view_ratio"), false,
            observer
        )
    }

    /**
     * 注销设置卡片尺寸改变URI监听
     *
     * @param cr ContentResolver
     */
    private fun unRegisterSettingCardSizeChangeUri(cr: ContentResolver) {
        cr.unregisterContentObserver(observer)
    }

    /**
     * 卡片尺寸变化观察者
     */
    class CardSizeChangeObserver() : ContentObserver(null) {
        /**
         * With a null Handler, onChange runs on whatever thread delivers the notification, not the
         * main thread.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            DebugLog.d(TAG, "CardSizeChangeObserver onChange size:${cardSizeChange.size}")
            // Each listener is invoked with no argument, in the map's iteration order, which
            // ConcurrentHashMap does not fix.
            cardSizeChange.forEach { (_, listener) ->
                listener.invoke()
            }
        }
    }
}
