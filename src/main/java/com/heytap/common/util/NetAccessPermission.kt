/*
 * Answers whether network access is permitted; as written, the listener stays null and both
 * branches return true.
 */
package com.heytap.common.util

abstract class NetAccessPermission {
    companion object {
        private val permissionListener: INetAccessPermissionListener? = null

        fun hasAccessNetPermission() : Boolean {
            if (null == permissionListener) {
                // no data plugin.
                return true
            }
            return true
        }
    }

    interface INetAccessPermissionListener {

    }
}
