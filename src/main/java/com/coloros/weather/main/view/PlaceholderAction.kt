/*
 * Singleton no-argument action that performs nothing when invoked.
 */
package com.coloros.weather.main.view

internal object PlaceholderAction : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        // 默认实现,不做任何操作
    }
}
