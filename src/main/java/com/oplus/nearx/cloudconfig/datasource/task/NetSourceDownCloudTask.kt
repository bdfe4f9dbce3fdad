/*
 * Abstract step task base that, unlike its sibling task bases, carries no SourceDownRet.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.ICloudStepTask

internal abstract class NetSourceDownCloudTask: ICloudStepTask {

}
