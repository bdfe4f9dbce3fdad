/*
 * Supplies a newly constructed SearchService each time it is invoked.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.service.service.SearchService

private object SearchServiceInitializer : () -> SearchService {
    override fun invoke(): SearchService {
        return SearchService()
    }
}
