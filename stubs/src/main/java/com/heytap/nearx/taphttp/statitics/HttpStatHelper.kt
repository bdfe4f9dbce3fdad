// Stand-in for the network library's HttpStatHelper: DNS and request statistics. With no statistics server the events
// only go to the log.
package com.heytap.nearx.taphttp.statitics

import com.heytap.common.Logger

class HttpStatHelper(private val logger: Logger?) {
    fun report(event: String, map: Map<String, String>) {
        logger?.d("HttpStatHelper", "$event $map")
    }
}
