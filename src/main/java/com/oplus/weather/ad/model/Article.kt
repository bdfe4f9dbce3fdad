/*
 * Holds an article's id, title, links and content type; contentType must always be passed.
 */
package com.oplus.weather.ad.model

data class Article(
    val id:String? = null,
    val title: String? = null,
    val contentType: Int?,
    val url: String? = null,
    val deeplink: String? = null
)
