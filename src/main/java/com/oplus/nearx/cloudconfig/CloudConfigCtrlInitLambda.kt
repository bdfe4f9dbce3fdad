/*
 * Callable over a ConfigData list and a callback, holding a CloudConfigCtrlInit; invoke's body is
 * empty.
 */
package com.oplus.nearx.cloudconfig

import com.oplus.nearx.cloudconfig.bean.ConfigData

internal class CloudConfigCtrlInitLambda(private val outer: CloudConfigCtrlInit) : (List<ConfigData>, () -> Unit) -> Unit {
    override fun invoke(configs: List<ConfigData>, stateListener: () -> Unit) {
    }

}
