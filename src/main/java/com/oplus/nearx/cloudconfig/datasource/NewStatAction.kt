/*
 * Function that logs each given tip through the manager under the tag TASK.
 */
package com.oplus.nearx.cloudconfig.datasource

internal class NewStatAction(private val manager: DataSourceManager) : (String) -> Unit {

    override operator fun invoke(tip: String) {
        manager.print(tip, "TASK")
    }
}
