// Stand-in for the COE animation library's IPop: reads back the current value of one channel.
package com.oplus.vfxsdk.common.parameter

import com.oplus.vfxsdk.common.ChannelData

interface IPop {
    fun popValue(data: ChannelData?, key: String, channel: Int): Any
}
