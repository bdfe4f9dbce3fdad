// Stand-in for the cloud config library's Statistics: there is no statistics service, so nothing is set up.
package com.heytap.nearx.tangramconfig.statistic

import android.content.Context

object Statistics {
    @JvmStatic
    fun init(context: Context) {}
}
