/*
 * Holds three string constants in the companion object of an abstract class, so they are read
 * without an instance.
 */
package com.heytap.httpdns.env

abstract class DnsRequestConstant {
    companion object {
        val HOST_IN_WHITE_LIST = "CODE_HOST_NOT_IN_WHITE_LIST"
        val FORCE_LOCAL = "CODE_FORCE_LOCAL"
        val DOMAIN_UNIT_SET = "DOMAIN_UNIT_SET"
    }
}
