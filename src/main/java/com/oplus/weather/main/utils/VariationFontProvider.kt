/*
 * Supplies typefaces with a variable 'wght' axis setting for a TextView, snapping the requested
 * weight into 100..1000 in steps of 50. Each public method has its own SparseArray cache keyed by
 * the snapped weight. Both route to one private routine that writes the weight to the view's paint
 * and creates the typeface from that paint. Neither method picks a font family itself; the family
 * is whatever typeface the paint already carries.
 */
package com.oplus.weather.main.utils

import android.graphics.Typeface
import android.util.SparseArray
import android.widget.TextView

object VariationFontProvider {
    private val sysEnFontCache: SparseArray<Typeface> = SparseArray<Typeface>()
    private val sansSerifFontCache: SparseArray<Typeface> = SparseArray<Typeface>()
    private const val MIN_VARIATION = 100
    private const val MAX_VARIATION = 1000
    private const val STEP_VARIATION = 50

    val FONT_SANS_SERIF by lazy { Typeface.create("sans-serif", Typeface.NORMAL) }
    val FONT_EN_OS_REGULAR by lazy { Typeface.create("sys-sans-en", Typeface.NORMAL) }

    fun getSansSerifVariationFont(tv: TextView, fontVariation: Int): Typeface {
        return getSansSerifVariationFont(sansSerifFontCache, tv, fontVariation)
    }

    fun getSysEnVariationFont(tv: TextView, fontVariation: Int): Typeface {
        return getSansSerifVariationFont(sysEnFontCache, tv, fontVariation)
    }

    private fun getSansSerifVariationFont(
        cache: SparseArray<Typeface>,
        tv: TextView,
        fontVariation: Int
    ): Typeface {
        // Clamps the request into range: 50 becomes 100 and 1200 becomes 1000.
        val afterFixedValue = when {
            fontVariation <= MAX_VARIATION -> when {
                fontVariation < MIN_VARIATION -> MIN_VARIATION
                else -> fontVariation
            }
            else -> MAX_VARIATION
        }
        // Integer division floors to the step: 437 becomes 400 and 475 becomes 450.
        val fixedValues = afterFixedValue / STEP_VARIATION * STEP_VARIATION
        // A cached entry is reused only while the view's paint already holds that exact typeface;
        // otherwise the setting is re-applied and the cache entry is replaced.
        if (cache[fixedValues] != null && tv.paint.typeface == cache[fixedValues]) {
            return cache[fixedValues]
        }
        tv.paint.fontVariationSettings = "'wght' $fixedValues"
        val sysFont = Typeface.create(tv.paint.typeface, Typeface.NORMAL)
        cache.put(fixedValues, sysFont)
        return sysFont
    }
}
