/*
 * Puts the new guide item at the index held in the shared IntRef, but only when the fragment's
 * list is a MutableList, then notifies the adapter that this row changed.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class GuideItemReplacement(
    private val fragment: WeatherFragment,
    private val index: Ref.IntRef,
    private val newGuideItem: GuideOpenLocationRelatedPermissionItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.itemDataList as? MutableList)?.set(index.element, newGuideItem)
        fragment.bindingAdapter?.notifyItemChanged(index.element)
    }
}
