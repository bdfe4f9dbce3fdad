// Stand-in for the COE animation library's RenderUpdateListener: runs its action after each step of the
// animators added to it.
package com.oplus.vfxsdk.common

class RenderUpdateListener(private val action: () -> Unit) {
    fun addUpdate(animator: Animator) {
        animator.addRenderAction(action)
    }

    fun removeUpdate(animator: Animator) {
        animator.removeRenderAction(action)
    }
}
