// Stand-in for the COE animation library's IUpdate: receives the values an animation line produces.
package com.oplus.vfxsdk.common.parameter

import com.oplus.vfxsdk.common.ChannelData

interface IUpdate {
    fun updateValue(key: String, value: Any)

    fun updateValueIndex(data: ChannelData?, key: String, value: Any, channel: Int) {}

    fun updateValueIndexKey(data: ChannelData?, key: String, value: Any, channel: Int, animKey: String) {}
}
