/*
 * Abstract step task base that carries a SourceDownRet for its subclasses to read.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.ICloudStepTask

internal abstract class DatabaseHandleCloudTask(internal val data: SourceDownRet) : ICloudStepTask {

}
