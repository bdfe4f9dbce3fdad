/*
 * Invoking it runs the controller's fetchConfigsLogic factory, returning null when no factory is
 * set.
 */
package com.oplus.nearx.cloudconfig.datasource

internal class DataSourceManagerConfigsLogic(val manager: DataSourceManager) :
    () -> ConfigsUpdateLogic? {
    override fun invoke(): ConfigsUpdateLogic? {
       return manager.controller.fetchConfigsLogic?.invoke()
    }
}
