/*
 * A shared action that does nothing, reached through the INSTANCE field.
 */
package com.oplus.weather.activity

class NoOpAction : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = NoOpAction()
    }
}
