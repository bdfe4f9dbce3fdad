/*
 * Keeps prefetch position ids in memory as a mutable list, which init loads once from shared
 * preferences. removePrefetchPos and updatePrefetchPos write the comma-joined list back whenever
 * they change it. Until init runs, or if the stored value is null, prefetchPos stays null and both
 * change methods do nothing.
 */
package com.ixtavio.acs.base.core.utils

import android.content.Context
import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object PosManager {
    private const val TAG = "PosManager"

    private const val SEPARATOR = ","

    @JvmStatic
    var prefetchPos: MutableList<String>? = null
        private set

    @JvmStatic
    fun getPrefetchPosStr(): String? = prefetchPos?.joinToString()

    @JvmStatic
    fun init(context: Context?) {
        val spAdPos = SharePrefsUtils.getPrefetchPos(context)
        // A stored "a,,b,a" becomes [a, b]: empty pieces are dropped and repeats removed, keeping
        // first-seen order.
        prefetchPos = spAdPos?.split(SEPARATOR)?.filter { it.isNotEmpty() }?.distinct()?.toMutableList()
        AdLogUtils.d(TAG, "init spAdPos = $spAdPos, prefetchPos = $prefetchPos")
    }

    @JvmStatic
    fun removePrefetchPos(context: Context?, posId: String?) {
        // A null or empty posId is ignored, so no blank entry can be removed or stored.
        if (posId.isNullOrEmpty()) return
        prefetchPos?.apply {
            if (contains(posId)) {
                remove(posId)
                val spAdPos = joinToString(SEPARATOR)
                SharePrefsUtils.setPrefetchPos(context, spAdPos)
                AdLogUtils.d(TAG, "remove spAdPos = $spAdPos")
            }
        }
    }

    @JvmStatic
    fun updatePrefetchPos(context: Context?, posId: String?) {
        if (posId.isNullOrEmpty()) return
        prefetchPos?.apply {
            // The contains check keeps the list free of duplicates, and preferences are written
            // only when an id is actually added.
            if (!contains(posId)) {
                add(posId)
                val spAdPos = joinToString(SEPARATOR)
                SharePrefsUtils.setPrefetchPos(context, spAdPos)
                AdLogUtils.d(TAG, "update spAdPos = $spAdPos")
            }
        }
        AdLogUtils.d(TAG, "update prefetchPos = $prefetchPos")
    }
}
