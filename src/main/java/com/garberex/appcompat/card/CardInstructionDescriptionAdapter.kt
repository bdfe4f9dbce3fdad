/*
 * Adds a View helper that reads a dimension resource as whole pixels.
 */
package com.garberex.appcompat.card

import android.view.View
import androidx.annotation.DimenRes

internal fun View.getDimenPx(@DimenRes id: Int): Int {
    return context.resources.getDimensionPixelSize(id)
}
