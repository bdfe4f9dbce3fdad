// Stand-in for the COE animation library's Animator: plays an animation's lines over time, working out each
// line's value between its keys (linear, held, cubic bezier, or an expression) and handing it to the line's
// update. Key times are in milliseconds.
package com.oplus.vfxsdk.common

import com.oplus.vfxsdk.common.parameter.IPop
import com.oplus.vfxsdk.common.parameter.IUpdate

class Animator(val data: AnimatorValue, private val expression: COEExpressions) : FrameListener {
    enum class AnimMode { LOOP, REVERSE_LOOP, ONCE }

    private val handler = AnimatorHandler()
    private val lineUpdates = HashMap<Int, IUpdate>()
    private val linePops = HashMap<Int, IPop>()
    private val renderActions = ArrayList<() -> Unit>()
    private var animMode = AnimMode.ONCE
    private var speedScale = 1f
    private var startListener: (() -> Unit)? = null
    private var updateListener: ((Any) -> Unit)? = null
    private var endListener: (() -> Unit)? = null
    private var linkProxy: ILinkProxy? = null
    private var duration = 0f
    private var startTime = 0f
    private var targetTime: Float? = null
    private var currentTime = 0f
    private var playing = false

    fun init() {
        duration = data.animLines.maxOfOrNull { line -> line.animKeys.maxOfOrNull { it.time } ?: 0f } ?: 0f
        currentTime = data.currentTime
    }

    fun setMAnimMode(mode: AnimMode) {
        animMode = mode
    }

    fun setSpeed(speed: Float) {
        speedScale = speed
    }

    fun setAnimStartListener(listener: () -> Unit) {
        startListener = listener
    }

    fun setAnimUpdateListener(listener: (Any) -> Unit) {
        updateListener = listener
    }

    fun setAnimEndListener(listener: () -> Unit) {
        endListener = listener
    }

    fun setILinkProxy(proxy: ILinkProxy) {
        linkProxy = proxy
    }

    fun setAnimLineUpdate(lineHash: Int, update: IUpdate) {
        lineUpdates[lineHash] = update
    }

    fun setAnimLinePop(lineHash: Int, pop: IPop) {
        linePops[lineHash] = pop
    }

    fun addRenderAction(action: () -> Unit) {
        if (action !in renderActions) renderActions.add(action)
    }

    fun removeRenderAction(action: () -> Unit) {
        renderActions.remove(action)
    }

    /** Plays from the current time; fromStart restarts at 0 when the end was reached. */
    fun play(fromStart: Boolean) {
        if (fromStart && currentTime >= duration) currentTime = 0f
        targetTime = null
        begin()
    }

    /** Plays from the current time to the given progress (0..1), then stops there. */
    fun playTo(progress: Float) {
        targetTime = progress.coerceIn(0f, 1f) * duration
        begin()
    }

    fun restart(fromStart: Boolean) {
        stop()
        if (fromStart) currentTime = 0f
        play(false)
    }

    fun pause() {
        playing = false
        handler.stop()
    }

    fun stop() {
        pause()
    }

    /** Jumps to the given progress (0..1) and applies the values there. */
    fun seekTo(progress: Double) {
        currentTime = progress.toFloat().coerceIn(0f, 1f) * duration
        apply(currentTime)
    }

    fun seekToEnd() {
        currentTime = duration
        apply(currentTime)
    }

    private fun begin() {
        handler.stop()
        startTime = currentTime
        playing = true
        startListener?.invoke()
        handler.registerFrameListener(this)
        handler.play()
    }

    override fun doFrame(deltaTimeMillis: Long) {
        if (!playing) return
        var time = startTime + deltaTimeMillis * speedScale
        val target = targetTime
        var ended = false
        if (target != null && ((target >= startTime && time >= target) || (target < startTime && time <= target))) {
            time = target
            ended = true
        } else if (time >= duration || duration <= 0f) {
            when (animMode) {
                AnimMode.ONCE -> {
                    time = duration
                    ended = true
                }
                AnimMode.LOOP -> time = if (duration > 0f) time % duration else 0f
                AnimMode.REVERSE_LOOP -> {
                    val cycle = if (duration > 0f) time % (2 * duration) else 0f
                    time = if (cycle > duration) 2 * duration - cycle else cycle
                }
            }
        }
        currentTime = time
        apply(time)
        if (ended) {
            pause()
            endListener?.invoke()
        }
    }

    private fun apply(time: Float) {
        for (line in data.animLines) {
            val value = valueAt(line, time) ?: continue
            val update = lineUpdates[line.hashCode()]
            if (update != null) update.updateValue(line.name, value) else line.update?.updateValueIndex(line.channelData, line.name, value, line.index)
        }
        updateListener?.invoke(if (duration > 0f) time / duration else 1f)
        renderActions.forEach { it() }
    }

    private fun valueAt(line: AnimLine, time: Float): Float? {
        val keys = line.animKeys
        if (keys.isEmpty()) return null
        val index = keys.binarySearchByKey(time as Comparable<Any>, TimeSelector as (IKey) -> Any)
        if (index <= 0) return keyValue(line, keys[0], time)
        if (index >= keys.size) return keyValue(line, keys[keys.size - 1], time)
        val from = keys[index - 1]
        val to = keys[index]
        if (to.time == time) return keyValue(line, to, time)
        val span = to.time - from.time
        val fraction = if (span > 0f) (time - from.time) / span else 1f
        val eased = when (from) {
            is AnimKey -> from.interpolator?.getInterpolation(fraction) ?: when (from.ipol) {
                "hold" -> 0f
                "bezier" -> cubicBezier(from.bezier, fraction)
                else -> fraction
            }
            else -> fraction
        }
        return keyValue(line, from, time) + (keyValue(line, to, time) - keyValue(line, from, time)) * eased
    }

    /** A key with an expression takes the expression's value, with origin set to the line's current value. */
    private fun keyValue(line: AnimLine, key: IKey, time: Float): Float {
        val expr = (key as? AnimKey)?.expr
        if (expr.isNullOrEmpty()) return key.value
        val pop = linePops[line.hashCode()] ?: line.pop
        val origin = pop?.popValue(line.channelData, line.name, line.index) as? Float ?: key.cacheValue
        return expression.getValue(expr, time, origin)?.toFloat() ?: key.value
    }

    /** The CSS-style cubic bezier through (0,0), (x1,y1), (x2,y2), (1,1) at x = fraction. */
    private fun cubicBezier(points: FloatArray, fraction: Float): Float {
        if (points.size < 4) return fraction
        val x1 = points[0]
        val y1 = points[1]
        val x2 = points[2]
        val y2 = points[3]
        fun curve(t: Float, a: Float, b: Float) = 3 * (1 - t) * (1 - t) * t * a + 3 * (1 - t) * t * t * b + t * t * t
        var low = 0f
        var high = 1f
        var t = fraction
        repeat(20) {
            t = (low + high) / 2
            if (curve(t, x1, x2) < fraction) low = t else high = t
        }
        return curve(t, y1, y2)
    }
}
