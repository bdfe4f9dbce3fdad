/*
 * Holds one ad's position, ad and creative ids, transparent value, and parallel picture URL, MD5
 * and id lists.
 */
package com.ixtavio.acs.base.core.entity

data class DLAdEntity(
    val posId: String?,
    val adId: Long?,
    val creativeId: Long?,
    val transparent: String?,
    val picUrls: List<String>,
    val picMd5s: List<String>,
    val picIds: List<Int>,
    val videoLteCacheable: Int?
)
