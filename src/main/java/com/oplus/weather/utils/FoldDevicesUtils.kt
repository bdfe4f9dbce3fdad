/*
 * Watches a global system setting for fold-mode changes and tells one callback whether the screen
 * is now small. registerFoldListener stores the callback and a weak reference to the context, then
 * registers a ContentObserver on the setting's URI. On each change the observer asks
 * PrivacyManager.isSmallScreen and passes the result on. unregisterFoldListener must be called on
 * the same instance; it removes the observer and clears all three fields.
 */
package com.oplus.weather.utils

import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import com.oplus.weather.privacy.PrivacyManager
import java.lang.ref.WeakReference

/**
 * 折叠屏数据处理工具类
 *
 */
class FoldDevicesUtils {
    companion object {
        private const val TAG: String = "FoldDevicesUtils"
    }

    private var listener: ((changeTo: Boolean) -> Unit)? = {}

    private var contextRef: WeakReference<Context>? = null

    private var observer: ContentObserver? = null

    fun registerFoldListener(context: Context, listener: ((changeTo: Boolean) -> Unit)) {
        this.listener = listener
        contextRef = WeakReference(context)
        val uri = Settings.Global.getUriFor(
            "oplus_system_folding_mode"
        )
        // The observer is built with no Handler, so onChange is not posted to the main thread. The
        // callback may run on a background thread.
        observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                // The listener is read when the change arrives. Once unregisterFoldListener has
                // set it to null, later changes do nothing.
                this@FoldDevicesUtils.listener?.let { listener ->
                    // contextRef only guards that the context is still alive
                    val isFoldChange = contextRef?.get()?.let {
                        PrivacyManager.isSmallScreen(context).apply {
                            DebugLog.d(
                                TAG,
                                "onScreenChange isSmallScreen=>$this"
                            )
                            listener(this)
                        }
                    }
                    // A null result means the weak reference was cleared or the context was
                    // collected, so the callback was not called.
                    if (isFoldChange == null) {
                        DebugLog.e(
                            TAG,
                            "onScreenChange error contextRef or context is null."
                        )
                    }
                }
            }
        }
        runCatching {
            // notifyForDescendants is false, so only this exact URI triggers onChange. A failed
            // registration is logged, not thrown, and the observer field stays set.
            context.contentResolver.registerContentObserver(uri, false, observer!!)
        }.onFailure {
            DebugLog.e(
                TAG,
                "registerFoldListener error $it"
            )
        }
    }

    fun unregisterFoldListener(context: Context){
        DebugLog.d(TAG, "unregisterFoldListener")
        observer?.let { observer ->
            context.contentResolver.unregisterContentObserver(observer)
        }
        this.listener = null
        this.observer = null
        this.contextRef = null
    }
}
