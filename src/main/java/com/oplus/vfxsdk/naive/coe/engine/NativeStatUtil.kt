/*
 * Exposes a static helper that passes a native handle to StatUtil and returns its EngineStat.
 */
package com.oplus.vfxsdk.naive.coe.engine

import com.oplus.vfxsdk.common.perf.EngineStat
import com.oplus.vfxsdk.common.perf.StatUtil

abstract class NativeStatUtil {
    companion object {
        fun getEngineStat(targetObj: Long): EngineStat {
            return StatUtil.getEngineStat(targetObj)
        }
    }
}
