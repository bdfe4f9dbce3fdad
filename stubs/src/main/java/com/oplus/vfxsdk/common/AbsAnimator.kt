// Stand-in for the COE animation library's AbsAnimator: the animators of one effect, by name.
package com.oplus.vfxsdk.common

import com.oplus.vfxsdk.common.parameter.IPop
import com.oplus.vfxsdk.common.parameter.IUpdate

abstract class AbsAnimator(val coeData: COEData, val index: Int) : IAnimator {
    @JvmField
    var animators: HashMap<String, Animator>? = null
    private val triggers = HashMap<String, Array<PassParams?>>()

    /** Makes an animator for each animation of the effect, with the given line update and pop. */
    open fun initAnimators(updateHandler: IUpdate?, popHandler: IPop?): HashMap<String, Animator> {
        val result = HashMap<String, Animator>()
        val expressions = coeData.expressions ?: COEExpressions(null)
        coeData.animParams?.forEach { (name, value) ->
            value.animLines.forEach { line ->
                line.update = updateHandler
                line.pop = popHandler
                if (line.channelData == null) line.channelData = ChannelData()
            }
            result[name] = Animator(value, expressions).apply { init() }
        }
        animators = result
        return result
    }

    override fun playAnim(key: String) {
        animators?.get(key)?.play(true)
    }

    override fun pauseAnim(key: String) {
        animators?.get(key)?.pause()
    }

    override fun restartAnim(key: String) {
        animators?.get(key)?.restart(true)
    }

    override fun playAnimTo(key: String, progress: Float) {
        animators?.get(key)?.playTo(progress)
    }

    override fun seekAnimTo(key: String, progress: Float) {
        animators?.get(key)?.seekTo(progress.toDouble())
    }

    override fun seekAnimNext(key: String) {
        animators?.get(key)?.seekToEnd()
    }

    override fun setAnimMode(key: String, mode: Animator.AnimMode) {
        animators?.get(key)?.setMAnimMode(mode)
    }

    override fun setAnimEndListener(key: String, cb: () -> Unit) {
        animators?.get(key)?.setAnimEndListener(cb)
    }

    override fun setAnimUpdateListener(key: String, cb: (progress: Any) -> Unit) {
        animators?.get(key)?.setAnimUpdateListener(cb)
    }

    override fun getAnimators(): HashMap<*, *>? = animators

    override fun getAllTrigers(): HashMap<*, *> = triggers

    override fun getTriger(stateKey: String): Array<PassParams?>? = triggers[stateKey]

    /** A trigger with no pass parameters sets nothing; the listener is told at once. */
    override fun onTriger(stateKey: String, isFormEvent: Boolean, listener: (() -> Unit)?) {
        listener?.invoke()
    }
}
