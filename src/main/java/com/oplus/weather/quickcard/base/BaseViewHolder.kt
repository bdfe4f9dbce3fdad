/*
 * Base holder for card views; densityDpi starts at 480 and stays mutable.
 */
package com.oplus.weather.quickcard.base

import android.view.View

open class BaseViewHolder(itemView: View) {
    var densityDpi: Int

    init {
        densityDpi = 480
    }
}
