/*
 * Base executor holding an atomic executed flag, starting false, which concurrent callers can
 * compare-and-set.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.ICloudStepTask
import java.util.concurrent.atomic.AtomicBoolean

abstract class RealExecutor(stepTask: ICloudStepTask) {
    @JvmField
    var executedFlag = AtomicBoolean(false)

}
