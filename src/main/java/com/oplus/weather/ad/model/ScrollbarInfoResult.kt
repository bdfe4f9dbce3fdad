/*
 * Bundles optional articles, a FeedsOperation and a FeedsUser, each defaulting to null.
 */
package com.oplus.weather.ad.model

data class ScrollbarInfoResult(
    val articles: List<Article>? = null,
    val feedsOperation: FeedsOperation? = null,
    val feedsUser: FeedsUser? = null
)
