/*
 * Function object over a COUICompleteStateView that looks up its anim_view child on every call,
 * caching nothing.
 */
package com.garberex.appcompat.completeview

import com.oplus.anim.EffectiveAnimationView

internal class CompleteStateAnimViewLambda(private val view: COUICompleteStateView) :
    () -> EffectiveAnimationView {
    override fun invoke(): EffectiveAnimationView {
        return view.findViewById<EffectiveAnimationView>(R.id.anim_view)
    }
}
