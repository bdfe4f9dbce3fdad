/*
 * Extension that builds an update-check URL by appending /v2/checkUpdate to host().
 */
package com.oplus.nearx.cloudconfig.api

fun AreaCode.areaUrl(): String {
    return "${host()}/v2/checkUpdate"
}
