// Stand-in for the COE effect engine's LinkProxyImpl: the links, media players and notifiers shared by the
// engine's animators.
package com.oplus.vfxsdk.naive.parse

import com.oplus.vfxsdk.common.Animator
import com.oplus.vfxsdk.common.ILinkProxy

class LinkProxyImpl(
    val links: ArrayList<Any>,
    val playerMap: MutableMap<Any, Any>,
    val notifiers: MutableMap<Any, Any>
) : ILinkProxy {
    private val animators = HashMap<String, Animator>()

    override fun bindAnimators(animators: Map<String, Animator>) {
        this.animators.clear()
        this.animators.putAll(animators)
    }
}
