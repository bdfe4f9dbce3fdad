/*
 * Singleton action whose invocation does nothing, usable wherever a callback is required.
 */
package com.coloros.weather.main.view

internal object NoOpAction : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        // 默认实现,不做任何操作
    }
}
