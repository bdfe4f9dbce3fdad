/*
 * Adapts a HeyCenter to RedirectFollowUpHandler and reads the center's logger lazily on first use.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter

internal class RedirectFollowUpHandlerImpl(private val heyCenter: HeyCenter): RedirectFollowUpHandler {

    private val logger: Logger by lazy {
        heyCenter.logger
    }

    companion object

}
