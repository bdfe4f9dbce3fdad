// Stand-in for the server config SDK's IFastRefreshCallback: told that a module has a newer version on the server.
package com.oplus.serverconfig.task

interface IFastRefreshCallback {
    fun onFastRefresh(version: Long)
}
