// Stand-in for the DNS library's HttpDnsConfig: what the HTTP DNS may do for this app.
package com.heytap.httpdns.env

class HttpDnsConfig(
    val enableHttpDns: Boolean,
    val region: String,
    val appVersion: String,
    val isEnableDnUnitSet: Boolean,
    val isSyncUpdateDnsList: Boolean,
    val innerWhiteList: List<String>? = null,
    private val aug: String = ""
) {
    /** The app's unit group; empty when the app has none. */
    fun aug(): String = aug
}
