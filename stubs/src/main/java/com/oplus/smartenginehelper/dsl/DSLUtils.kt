// Stand-in for the smart engine helper's DSLUtils. The card engine lives in the launcher; without it
// installed its version code reads as 0.
package com.oplus.smartenginehelper.dsl

import android.content.Context

object DSLUtils {
    @JvmStatic
    fun getEngineVersionCode(context: Context?): Long = 0L
}
