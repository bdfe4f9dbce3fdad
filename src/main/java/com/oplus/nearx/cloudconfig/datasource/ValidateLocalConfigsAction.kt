/*
 * Deferred action that, when invoked, hands the captured config list to the callback with its flag
 * set true.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.ConfigData

internal class ValidateLocalConfigsAction(
    private val manager: DataSourceManager,
    private val thisApply: List<ConfigData>,
    private val callback: (List<ConfigData>, Boolean) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        callback(thisApply, true)
    }
}
