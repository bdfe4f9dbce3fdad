/*
 * Single-Int function object capturing an EntityProvider, ConfigTrace, CloudConfigCtrl, type and
 * moduleId; its invoke body leaves all of them unused.
 */
package com.oplus.nearx.cloudconfig

import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.bean.ConfigTrace

internal class CloudConfigCtrlNewEntityProviderLambda(private val provider: EntityProvider, private val configTrace: ConfigTrace, private val ctrl: CloudConfigCtrl, private val type: Int, private val moduleId: String) : (Int) -> Unit {
    override fun invoke(i: Int) {
    }
}
