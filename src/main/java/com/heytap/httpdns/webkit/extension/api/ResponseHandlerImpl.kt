/*
 * Adapts a HeyCenter to ResponseHandlerNearX and reads the center's logger lazily on first use.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter

internal class ResponseHandlerImpl(private val heyCenter: HeyCenter): ResponseHandlerNearX {

    private val logger: Logger by lazy {
        heyCenter.logger
    }

    companion object

}
