/*
 * Maps a numeric data type to upload hosts: the primary host comes from the passed remote config
 * and the backup domain from RemoteGlobalConfigManager. Only the BIZ and TECH values get a host;
 * any other value falls to the empty default.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

object TrackUploadHelper {
    fun getUploadHost(type: Int, remoteConfigManager: IRemoteConfig): String {
        return when (type) {
            DataType.BIZ.value() ->
                remoteConfigManager.getBziUploadHost()

            DataType.TECH.value() ->
                remoteConfigManager.getTechUploadHost()

            else -> ""
        }

    }

    /**
     * Unlike getUploadHost, this takes no config argument and reads the shared global manager, so
     * every caller gets the same backup domains.
     */
    fun getBackupHost(type: Int): String {
        return when (type) {
            DataType.BIZ.value() ->
                RemoteGlobalConfigManager.bizBackupDomain

            DataType.TECH.value() ->
                RemoteGlobalConfigManager.techBackUpDomain
            else -> ""
        }
    }

}
