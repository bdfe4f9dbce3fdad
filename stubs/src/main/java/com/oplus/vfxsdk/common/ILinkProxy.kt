// Stand-in for the COE animation library's ILinkProxy: links an animator to the players and notifiers of its effect.
package com.oplus.vfxsdk.common

interface ILinkProxy {
    fun bindAnimators(animators: Map<String, Animator>)
}
