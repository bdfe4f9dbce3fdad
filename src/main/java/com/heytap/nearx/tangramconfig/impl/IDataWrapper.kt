/*
 * Shapes a list of query results into the form the query asks for. `Default` falls back to the
 * configured default value when the list is null or empty. It returns the whole list when the
 * requested result type is List, otherwise the first element or null. For example, an empty list
 * with default "x" and result type String becomes listOf("x"), then "x".
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams

interface IDataWrapper {


    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT?

    companion object {
        internal val Default = object : IDataWrapper {
            @Suppress("UNCHECKED_CAST")
            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? {
                val defaultList = if (queryList.isNullOrEmpty()) value(queryParams.getDefaultValue()) else queryList
                return (if (List::class.java == queryParams.resultType()) defaultList
                else {
                    if (defaultList.isNullOrEmpty()) null else defaultList[0]
                }) as ReturnT
            }


            // A List default is used as is; any other non-null default becomes a one-element list,
            // and null stays null.
            private fun value(defaultValue: Any?): List<*>? {
                if (defaultValue != null) {
                    if (defaultValue is List<*>) {
                        return defaultValue
                    }
                    return listOf(defaultValue)
                }
                return null
            }
        }
    }
}
