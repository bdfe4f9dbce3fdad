package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.ICloudStepTask

/**
 * 文件收尾阶段处理联动任务
 */
internal abstract class FileHandleCloudTask(internal val data: SourceDownRet) : ICloudStepTask {
}
