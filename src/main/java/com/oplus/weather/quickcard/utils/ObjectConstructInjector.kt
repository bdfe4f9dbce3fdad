/*
 * Supplies new Intent, HashMap and ArrayList instances through static functions, so each such
 * construction goes through one place; the source-only annotation marks these functions, and
 * noMoreAction returns its receiver unchanged.
 */
package com.oplus.weather.quickcard.utils

import android.content.Intent
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.jvm.JvmStatic

object ObjectConstructInjector {

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION)
    annotation class ConstructorMockPoint

    @ConstructorMockPoint
    @JvmStatic
    fun constructIntent(action: String? = null) =
        if (action == null) Intent() else Intent(action)

    @ConstructorMockPoint
    @JvmStatic
    fun <K, V> constructHashMap() = hashMapOf<K, V>()

    @ConstructorMockPoint
    @JvmStatic
    fun <L> constructArrayList() = arrayListOf<L>()

    @ConstructorMockPoint
    fun <T> T.noMoreAction(): T = this
}
