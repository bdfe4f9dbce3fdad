// Stand-in for the base library's QueryParam: the parts of one SELECT.
package com.heytap.baselib.database.param

class QueryParam @JvmOverloads constructor(
    val isDistinct: Boolean = false,
    val columns: Array<String>? = null,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: String? = null
)
