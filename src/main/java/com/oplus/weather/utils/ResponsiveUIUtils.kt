/*
 * Tracks whether the device is folded and passes that state on to callers. init reads the system
 * folding-mode setting into a shared LiveData and registers a ContentObserver that posts later
 * changes, so init must run before fold-status observers or isDeviceFold see real data. Callers
 * either observe that LiveData or, with fromSdk, the responsive UI config's status, mapped to true
 * for FOLD and false for UNFOLD. Forever observers are kept in a map keyed by context hash and tag
 * so removeAllObserver and removeObserverByTag can detach them later.
 */
package com.oplus.weather.utils

import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.garberex.responsiveui.config.ResponsiveUIConfig
import com.garberex.responsiveui.config.UIConfig
import com.oplus.weather.WeatherApplication
import java.util.HashMap
import java.util.LinkedHashMap

class ResponsiveUIUtils private constructor() {

    companion object{
        const val TAG = "ResponsiveUIUtils"
        /**
         * Settings.Global key that is read and watched; getSystemFoldStatus maps its value 0 to
         * folded (true) and 1 to unfolded (false).
         */
        const val SYSTEM_FOLDING_MODE_KEYS = "oplus_system_folding_mode"
        const val SYSTEM_FOLDING_MODE_CLOSE = 0;
        const val SYSTEM_FOLDING_MODE_OPEN = 1;

        @JvmStatic
        val instance: ResponsiveUIUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ResponsiveUIUtils()
        }
    }

    // 判断设备当前状态是否折叠
    private var mFoldStatus: ExternalLiveData<Boolean>? = null
    /**
     * Guards against registering contentObserver twice; unregisterContentObserver clears it so
     * init can register again.
     */
    private var mIsFoldContentObserverRegistered = false
    // 添加一个observer 及其标识
    private val mObserverMap = HashMap<String, Observer<*>>()


    // 系统状态变化监听
    private val contentObserver: ContentObserver = UIContentObserver {
        val foldStatus = getSystemFoldStatus()
        DebugLog.d(TAG, "fold mode onChange:$foldStatus")
        // A null read (setting missing or unknown value) is dropped, and an unchanged value is not
        // re-posted, so observers only hear real changes; postValue may be called from any thread.
        foldStatus?.let {
            if (foldStatus != mFoldStatus?.value) {
                mFoldStatus?.postValue(it)
            }
        }
    }

    fun init() {
        initDeviceFoldStatus()
        registerContentObserver()
    }

    val foldStatus: ExternalLiveData<Boolean>?
        get() = mFoldStatus

    fun isFold(context: Context): Boolean {
        return ResponsiveUIConfig.getDefault(context).uiStatus.value == UIConfig.Status.FOLD
    }

    fun isUnFold(context: Context): Boolean {
        return ResponsiveUIConfig.getDefault(context).uiStatus.value == UIConfig.Status.UNFOLD
    }

    /**
     * Tablets are never treated as folded; before init, or when no value was set, the null
     * LiveData value falls back to true.
     */
    fun isDeviceFold(): Boolean {
        return if (AppFeatureUtils.isTabletDevice()) {
            false
        } else {
            mFoldStatus?.value ?: true
        }
    }

    // 监听折叠状态变化，context需为LifecycleOwner
    fun observeUiStatus(
        context: Context,
        fromSdk: Boolean = false,
        callback: (foldStatus: Boolean) -> Unit = {}
    ) {
        // Contexts that are not LifecycleOwners are ignored without any callback; use the overload
        // with an explicit owner instead.
        if (context is LifecycleOwner) {
            observeUiStatus(context, context, fromSdk, callback)
        }
    }

    fun observeUiStatus(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        fromSdk: Boolean = false,
        callback: (foldStatus: Boolean) -> Unit = {}
    ) {
        // fromSdk chooses the responsive UI config's status instead of the system setting;
        // statuses other than FOLD and UNFOLD invoke no callback.
        if (fromSdk) {
            ResponsiveUIConfig.getDefault(context).uiStatus.observe(
                lifecycleOwner
            ) { uiStatus ->
                DebugLog.d(TAG, "observe ui status:$uiStatus")
                when (uiStatus) {
                    UIConfig.Status.FOLD -> {
                        callback.invoke(true)
                    }
                    UIConfig.Status.UNFOLD -> {
                        callback.invoke(false)
                    }
                    else -> {
                        DebugLog.d(TAG, "observe ui status unknown:$uiStatus")
                    }
                }
            }
        } else {
            // If init has not run, mFoldStatus is null and no observer is added.
            mFoldStatus?.observe(lifecycleOwner) { foldStatus: Boolean ->
                DebugLog.d(
                    TAG,
                    "observe system ui status:${foldStatus}, ${lifecycleOwner.hashCode()}"
                )
                callback.invoke(foldStatus)
            }
        }
    }

    // 持续监听，配合removeAllObserver或removeObserverByTag移除
    fun observeUiStatusForever(
        context: Context,
        tag: String = "",
        fromSdk: Boolean = false,
        callback: (foldStatus: Boolean) -> Unit = {}
    ) {
        // These observers are not bound to a lifecycle and stay active until removed through
        // mObserverMap.
        if (fromSdk) {
            val observer = Observer{ uiStatus: UIConfig.Status ->
                DebugLog.d(TAG, "observe ui status:$uiStatus")
                when (uiStatus) {
                    UIConfig.Status.FOLD -> {
                        callback.invoke(true)
                    }
                    UIConfig.Status.UNFOLD -> {
                        callback.invoke(false)
                    }
                    else -> {
                        DebugLog.d(TAG, "observe ui status unknown:$uiStatus")
                    }
                }
            }
            ResponsiveUIConfig.getDefault(context).uiStatus.observeForever(
                observer
            )
            DebugLog.d(TAG, "observer")
            // The key is "<context hashCode>_<tag>"; removeAllObserver matches its prefix and
            // removeObserverByTag matches it by substring.
            mObserverMap.put("${context.hashCode()}_$tag", observer)?.let { removeObserver(context, it) }
        } else {
            val observer = Observer{ foldStatus: Boolean ->
                DebugLog.d(
                    TAG,
                    "observe system ui status:${foldStatus}, ${context.hashCode()}"
                )
                callback.invoke(foldStatus)
            }
            mFoldStatus?.observeForever(observer)
            // Registering again with the same context and tag replaces the earlier observer, which
            // put returns and which is then detached.
            mObserverMap.put("${context.hashCode()}_$tag", observer)?.let { removeObserver(context, it) }
        }
    }

    // 移除当前activity中添加的所有监听
    fun removeAllObserver(context: Context) {
        if (mObserverMap.isEmpty()) {
            DebugLog.e(TAG, "no observer to remove:${context.hashCode()}")
            return
        }
        // Matches are collected first and removed afterwards, because removing from mObserverMap
        // inside its own forEach would throw ConcurrentModificationException.
        val removeMap = LinkedHashMap<String, Observer<*>>()
        mObserverMap.forEach { entry ->
            DebugLog.d(TAG, "removeAllObserver: ${context.hashCode()}, ${entry.key}")
            // The trailing underscore keeps context hash 12 from matching key 123_main.
            if (entry.key.startsWith("${context.hashCode()}_")) {
                removeMap[entry.key] = entry.value
            }
        }
        if (removeMap.isNotEmpty()) {
            removeMap.forEach {
                removeObserver(context, it.value)
                mObserverMap.remove(it.key)
            }
        }
    }

    // 移除标识中包含tag的所有监听
    fun removeObserverByTag(context: Context, tag: String) {
        if (mObserverMap.isEmpty()) {
            DebugLog.e(TAG, "no observer to remove:${context.hashCode()}, ${tag}")
            return
        }
        val removeMap = LinkedHashMap<String, Observer<*>>()
        mObserverMap.forEach { entry ->
            DebugLog.d(TAG, "removeObserverByTag: $tag, ${entry.key}")
            // Plain substring match: an empty tag matches every key, and tag "12" also matches any
            // key whose context hash contains those digits, whatever context is passed.
            if (entry.key.contains(tag)) {
                removeMap[entry.key] = entry.value
            }
        }
        if (removeMap.isNotEmpty()) {
            removeMap.forEach {
                removeObserver(context, it.value)
                mObserverMap.remove(it.key)
            }
        }
    }

    /**
     * The map does not record which LiveData an observer came from, so removal is tried on both;
     * LiveData ignores an observer it does not hold, and the generic casts are unchecked, so
     * neither fails at runtime.
     */
    private fun removeObserver(context: Context, observer: Observer<*>){
        mFoldStatus?.removeObserver(observer as Observer<Boolean>)
        ResponsiveUIConfig.getDefault(context).uiStatus?.removeObserver(observer as Observer<UIConfig.Status>)
    }

    // 监听系统状态变化
    private fun registerContentObserver() {
        try {
            if (!mIsFoldContentObserverRegistered) {
                val uri = Settings.Global.getUriFor(SYSTEM_FOLDING_MODE_KEYS)
                val cr = WeatherApplication.getAppContext().contentResolver
                // notifyForDescendants is false, so only this exact setting URI triggers
                // contentObserver.
                cr.registerContentObserver(uri, false, contentObserver)
                mIsFoldContentObserverRegistered =  true
            }
        } catch (e: Exception) {
            // Failures are only logged; the flag stays false, so a later init retries.
            DebugLog.e(TAG, "registerObserver", e)
        }
    }

    fun unregisterContentObserver() {
        WeatherApplication.getAppContext().contentResolver.unregisterContentObserver(contentObserver)
        mIsFoldContentObserverRegistered = false
    }

    private fun initDeviceFoldStatus() {
        // The read value is applied only when the LiveData has no value yet, so a repeated init
        // keeps the current state.
        val isFold = getSystemFoldStatus()
        if (mFoldStatus == null) {
            mFoldStatus = ExternalLiveData()
        }
        DebugLog.d(TAG, "initFoldStatus:${mFoldStatus?.value}")
        // Tablets get no value at all; elsewhere an unreadable setting defaults to folded (true).
        if (mFoldStatus?.value == null && !AppFeatureUtils.isTabletDevice()) {
            mFoldStatus?.value = isFold ?: true
        }
    }

    fun getSystemFoldStatus(isMiniApp: Boolean = false): Boolean? {
        try {
            // On fold devices with remapped display disabled the result is always folded, unless
            // isMiniApp asks for the setting instead.
            if (!isMiniApp && AppFeatureUtils.isFoldDevice() && AppFeatureUtils.isRemapDisplayDisabledFoldDevice()) {
                return true
            }
            val state = Settings.Global.getInt(
                WeatherApplication.getAppContext().contentResolver,
                SYSTEM_FOLDING_MODE_KEYS
            )
            DebugLog.d(TAG, "getSystemFoldStatus:$state")
            // Example: setting 0 returns true, 1 returns false, and any other value such as 2 is
            // logged and falls through to null.
            if (state == 0) {
                return true
            } else if (state == 1) {
                return false
            } else {
                DebugLog.d(TAG, "fold model changed:$state")
            }
        } catch (e: Settings.SettingNotFoundException) {
            DebugLog.e(TAG, "getSystemFoldStatus error: ${e.message}")
        }
        return null
    }
}
