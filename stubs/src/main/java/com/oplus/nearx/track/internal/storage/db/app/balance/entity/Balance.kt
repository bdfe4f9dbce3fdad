// Stand-in for the tracking SDK's balance records: per upload kind, how many events were created and uploaded in a period.
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

interface IBalanceCompleteness {
    var _id: Long
    var eventTime: Long
    var createNum: Long
    var uploadNum: Long
}

open class BalanceCompleteness(
    override var _id: Long = 0,
    override var eventTime: Long = 0,
    override var createNum: Long = 0,
    override var uploadNum: Long = 0
) : IBalanceCompleteness

class BalanceHashCompleteness : BalanceCompleteness()

class BalanceRealtimeCompleteness : BalanceCompleteness()
