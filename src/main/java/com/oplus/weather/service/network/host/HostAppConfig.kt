/*
 * Declares four abstract getters that subclasses implement to supply endpoint address strings; it
 * holds no state.
 */
package com.oplus.weather.service.network.host

abstract class HostAppConfig {

    abstract fun getAddress(): String

    abstract fun getUIConfigAddress(): String

    abstract fun getScrollbarInfoAddress(): String

    abstract fun getTTsAddress(): String
}
