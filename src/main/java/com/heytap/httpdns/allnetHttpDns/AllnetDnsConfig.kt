/*
 * Holds the settings for this DNS lookup: on/off flag, region, app credentials and optional
 * callback.
 */
package com.heytap.httpdns.allnetHttpDns

data class AllnetDnsConfig(
        val enable: Boolean,
        val region: String,
        val appId: String = "",
        val appSecret: String = "",
        val extDnsCallback: AllnetHttpDnsCallback? = null
)
