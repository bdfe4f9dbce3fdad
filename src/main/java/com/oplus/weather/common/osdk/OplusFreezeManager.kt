/*
 * Picks a freeze-delay backend according to VersionUtils: OplusFreezeUtil when
 * isAboveOS13UnderOS15 holds, and ValbeRen15FreezeUtil when isAboveOS15 holds. On the older path,
 * a request is made only when the current delay time is 0, and a cancel only when it is above 0.
 * On the newer path, a request needs needSaveRequestID, which defaults to false, while a cancel
 * needs no flag. getFrozenDelayTime always asks OplusFreezeUtil, whatever the version.
 */
package com.oplus.weather.common.osdk

import android.content.Context
import kotlin.jvm.JvmStatic

object OplusFreezeManager {
    private const val FREEZE_DELAY_REASON = "Use to prevent freezing when the weather updates AssistantScreen Card or Seedling Card data"

    @JvmStatic
    fun requestFrozenDelay(context: Context, needSaveRequestID: Boolean = false) {
        if (VersionUtils.isAboveOS13UnderOS15() && getFrozenDelayTime(context) == 0L) {
            OplusFreezeUtil.INSTANCE.requestFrozenDelay(
                context,
                FREEZE_DELAY_REASON
            )
        } else if (VersionUtils.isAboveOS15() && needSaveRequestID) {
            ValbeRen15FreezeUtil.INSTANCE.requestFreezeDelay(
                context,
                FREEZE_DELAY_REASON
            )
        }
    }

    @JvmStatic
    fun cancelFrozenDelay(context: Context) {
        if (VersionUtils.isAboveOS13UnderOS15() && getFrozenDelayTime(context) > 0L) {
            OplusFreezeUtil.INSTANCE.cancelFrozenDelay(context)
        } else if (VersionUtils.isAboveOS15()) {
            ValbeRen15FreezeUtil.INSTANCE.cancelFreezeDelay(context)
        }
    }

    @JvmStatic
    fun getFrozenDelayTime(context: Context): Long {
        return OplusFreezeUtil.INSTANCE.getFrozenDelayTime(context)
    }
}
