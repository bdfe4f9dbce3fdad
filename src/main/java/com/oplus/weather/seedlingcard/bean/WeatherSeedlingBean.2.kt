package com.oplus.weather.seedlingcard.bean

/**
 * Default page ids for the index page and the null-data page.
 */
private val DEFAULT_INDEX_PAGE_ID: String = "pages/index"
private val DEFAULT_NULL_PAGE_ID: String = "pages/null_data"
