// Stand-in for the tracking SDK's cloud config entities: the upload strategy of an app, its flexible settings, and the
// per-event upload rules and black list.
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType

class AppConfigEntity(
    var uploadIntervalCount: Int = 30,
    var uploadIntervalTime: Long = 60_000L,
    var hashTimeFrom: Int = 0,
    var hashTimeUntil: Int = 6,
    var hashUploadIntervalCount: Int = 100,
    var balanceIntervalTime: Long = 3_600_000L,
    var balanceFlushIntervalTime: Long = 3_600_000L,
    var balanceSwitch: Boolean = false,
    var balanceHeadSwitch: Long = 0,
    var enableFlush: Boolean = true,
    var disableNetConnectedFlush: Boolean = false,
    var enableUploadTrack: Boolean = true,
    var enableHLog: Boolean = false
)

class AppConfigFlexibleEntity(var hashUploadIntervalTime: Long = 300_000L)

class EventRuleEntity(
    var eventType: String = "",
    var eventId: String = "",
    var uploadType: Int = UploadType.TIMING.value(),
    var dataType: Int = DataType.BIZ.value(),
    var trackType: Int = 0,
    var headSwitch: Long = 0,
    var samplingIntervals: String = "",
    var acceptNetType: String = "ALL"
)

class EventBlackEntity(
    var eventType: String = "",
    var eventId: String = "",
    var blackKey: String = "",
    var operationBlackList: String? = null
)
