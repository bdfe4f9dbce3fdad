// Stand-in for the cloud config library's DataCallback: receives what the config kit answered.
package com.heytap.nearx.tangramconfig.kit

interface DataCallback<T> {
    fun callback(result: T?)
}
