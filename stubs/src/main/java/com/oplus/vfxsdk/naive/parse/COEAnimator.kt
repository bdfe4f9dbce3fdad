// Stand-in for the COE effect engine's COEAnimator: the engine-wide animators, by name.
package com.oplus.vfxsdk.naive.parse

import com.oplus.vfxsdk.common.Animator

class COEAnimator {
    private val anims = HashMap<String, Animator>()

    fun getAnimByName(name: String): Animator? = anims[name]

    fun putAnim(name: String, animator: Animator) {
        anims[name] = animator
    }

    fun getAnims(): Map<String, Animator> = anims
}
