/*
 * Factory whose every invocation returns a fresh anonymous RealExecutor built around the wrapped
 * local task.
 */
package com.oplus.nearx.cloudconfig.datasource.task

internal class LocalSourceCloudTaskLogic(val task: LocalSourceCloudTask) :
    () -> RealExecutor {
    override fun invoke(): RealExecutor {
        return object : RealExecutor(task) {
        }
    }
}
