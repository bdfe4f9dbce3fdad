// Stand-in for the COE animation library's AnimLine: the keys that drive one channel of one shader value.
package com.oplus.vfxsdk.common

import com.oplus.vfxsdk.common.parameter.IPop
import com.oplus.vfxsdk.common.parameter.IUpdate

class AnimLine(
    val nodeId: String,
    val key: String,
    val name: String,
    val type: UniformType,
    /** Channel of the value this line drives, such as 1 for y. */
    val index: Int,
    /** Lines with the same map key drive the same value. */
    val mapKey: Any,
    val animKeys: Array<IKey>
) {
    var update: IUpdate? = null
    var pop: IPop? = null
    var channelData: ChannelData? = null
}
