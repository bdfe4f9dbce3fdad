/*
 * Carries return codes and ids for reporting, defaulting to "-1", -1 and an empty extMsg.
 */
package com.ixtavio.acs.base.core.entity

data class RetEntity @JvmOverloads constructor(
    var ret: String = "-1",
    var ret2: Int = -1,
    var adId: Long = -1L,
    var creativeId: Long = -1L,
    var extMsg: String = ""
)
