/*
 * A shared, stateless callback whose invocation does nothing.
 */
package com.oplus.weather.privacy

object TitleUpdateTimeNoOp : () -> Unit {
    override fun invoke() {}
}
