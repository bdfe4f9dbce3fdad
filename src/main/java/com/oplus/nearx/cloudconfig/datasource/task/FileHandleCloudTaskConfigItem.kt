/*
 * Supplier that reads the file task's SourceDownRet on every call and returns its configItem,
 * possibly null.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.bean.ConfigData

internal class FileHandleCloudTaskConfigItem(val task: FileHandleCloudTask) : () -> ConfigData? {
    override fun invoke(): ConfigData? {
        return task.data.configItem
    }
}
