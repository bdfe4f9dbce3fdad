package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.ICloudStepTask

/**
 * 插件文件收尾联动任务
 */
internal abstract class PluginFileHandlerCloudTask(internal val data: SourceDownRet) : ICloudStepTask {
}
