// Stands in for the overseas ads SDK's dp-to-pixel conversion on a Context.
package com.ixtavio.ad.overseas.base.utils

import android.content.Context

fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
