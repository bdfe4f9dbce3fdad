package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.ICloudStepTask

/**
 * 仅加载本地阶段 需要联动任务
 */
internal abstract class LocalSourceCloudTask : ICloudStepTask {
}
