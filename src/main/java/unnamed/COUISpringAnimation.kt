/*
 * Runs a spring simulation as an Android TimeInterpolator: each getInterpolation call advances a
 * COUISpringForce by the input elapsed since the previous call and returns the current value
 * divided by 100. The spring comes from the constructor's final position or from setSpring, and
 * start checks it against the bounds and resets lastTime. Value, velocity and lastTime carry over
 * between calls, and reStart rewinds value to 0 and velocity to the last start velocity.
 */
package unnamed

import android.animation.TimeInterpolator

class COUISpringAnimation(finalPosition: Float? = null) : TimeInterpolator {
    /**
     * Stays null unless a final position is given; start rejects a null spring, and the update
     * path dereferences it with !!.
     */
    private var spring = finalPosition?.run { COUISpringForce(this) }

    var running = false
    private var endRequested = false
    var value = 0f
        private set
    private var velocity = 0f
    private var maxValue = Float.MAX_VALUE
    private var minValue = -Float.MAX_VALUE
    private var lastTime = 0f
    /**
     * Float.MAX_VALUE marks that no new final position is waiting to be applied.
     */
    private var pendingPosition = Float.MAX_VALUE
    /**
     * Kept apart from velocity, which each step overwrites, so reStart can restore the launch
     * velocity.
     */
    private var defaultStartVelocity = 0f

    override fun getInterpolation(input: Float): Float {
        // An input of 0.3 after 0.1 advances the spring by 0.2, and a repeated input advances it
        // by zero.
        updateValueAndVelocity(input - lastTime)
        lastTime = input
        // A spring settled at final position 100 gives 1.0, and a value of 50 gives 0.5.
        return value / 100f
    }

    fun setSpring(force: COUISpringForce): COUISpringAnimation {
        spring = force
        return this
    }

    public fun setStartValue(startValue: Float): COUISpringAnimation {
        value = startValue
        return this
    }

    public fun setStartVelocity(startVelocity: Float): COUISpringAnimation {
        velocity = startVelocity
        defaultStartVelocity = startVelocity
        return this
    }

    public fun reStart() {
        setStartValue(0f)
        setStartVelocity(defaultStartVelocity)
        start()
    }

    fun start() {
        val s = requireNotNull(spring) {
            "Incomplete SpringAnimation: Either final position or a spring force needs to be " +
                    "set."
        }

        // Make sure the final position lies within the value bounds.
        val finalPosition = s.getFinalPosition()
        require((finalPosition <= maxValue)) { "Final position of the spring cannot be greater than the max value." }
        require((finalPosition >= minValue)) { "Final position of the spring cannot be less than the min value." }
        require((s.dampingRatio >= 0)) { "Damping ratio must be non-negative" }

        // Make sure internal states are valid to start
        running = true
        lastTime = 0f
    }

    fun updateValueAndVelocity(timeElapsed: Float): Boolean {
        val s = spring!!

        // Value before seeking
        val lastPosition: Float
        val lastVelocity: Float
        if (endRequested) {
            // Apply a pending final position before jumping to it
            if (pendingPosition != Float.MAX_VALUE) {
                s.setFinalPosition(pendingPosition)
                pendingPosition = Float.MAX_VALUE
            }
            value = s.getFinalPosition()
            velocity = 0f
            endRequested = false
            return true
        }
        var massState: MassState
        // The step is split in half: the first half runs toward the old target, then the spring is
        // retargeted and the second half continues from that midpoint state.
        if (pendingPosition != Float.MAX_VALUE) {
            // Approximate initial state at the time of seeking for finding the
            // equilibrium position.
            massState = s.updateValues(
                value,
                velocity,
                timeElapsed / 2
            )

            // Seek the spring to the new final position.
            s.setFinalPosition(pendingPosition)
            pendingPosition = Float.MAX_VALUE

            // Use the approximated (value, velocity) as the initial condition for
            // calculating the spring dynamics.
            lastPosition = massState.mValue
            lastVelocity = massState.mVelocity
            massState = s.updateValues(
                lastPosition,
                lastVelocity,
                timeElapsed / 2
            )
        } else {
            massState = s.updateValues(value, velocity, timeElapsed)
        }

        // The result is clamped to minValue..maxValue, a range that start has checked contains the
        // final position.
        value = massState.mValue.coerceIn(minValue, maxValue)
        velocity = massState.mVelocity
        // Near rest, the value snaps exactly to the final position with zero velocity, and true
        // reports that the spring has settled.
        if (isAtEquilibrium(value, velocity)) {
            value = s.getFinalPosition()
            velocity = 0f
            return true
        }
        return false
    }

    fun isAtEquilibrium(value: Float, velocity: Float): Boolean {
        return spring!!.isAtEquilibrium(value, velocity)
    }
}
