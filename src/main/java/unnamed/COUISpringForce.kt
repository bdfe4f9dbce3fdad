package unnamed

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class COUISpringForce(finalPosition: Float) {
    private var finalPosition = finalPosition

    val STIFFNESS_HIGH = 10f
    val STIFFNESS_MEDIUM = 1500f
    val STIFFNESS_LOW = 200f
    val STIFFNESS_VERY_LOW = 50f

    /** Damping ratio for very bouncy spring */
    val DAMPING_RATIO_HIGH_BOUNCY = 0.2f

    /** Damping ratio for medium bouncy spring */
    val DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f

    /** Damping ratio for spring that returns to rest position in a noticeable bouncy fashion. */
    val DAMPING_RATIO_LOW_BOUNCY = 0.75f

    /** Damping ratio for spring that returns to rest position without oscillation  */
    val DAMPING_RATIO_NO_BOUNCY = 1f

    /**
     * Velocity multiplier that is used to be interpolated in the logarithmic scale to calculate
     * the velocity threshold.
     */
    val VELOCITY_THRESHOLD_MULTIPLIER = 62.5f

    /**
     * Value multiplier that is used to calculating the value threshold from the velocity
     * threshold.
     */
    val THRESHOLD_MULTIPLIER = 0.75f
    val UNSET = Float.MAX_VALUE;

    /**
     * Threshold for the value delta, such that if the absolute value of the delta is smaller than
     * threshold, the spring will be considered at equilibrium position.
     */
    var valueThreshold = 0.2f


    // This is in the unit seconds.
    private var response: Float? = null

    /**
     * Natural frequency of the spring, the square root of its stiffness.
     */
    private var naturalFreq = sqrt(STIFFNESS_MEDIUM)

    /**
     * Damping ratio of the spring. Various damping ratios can be found in the
     * DAMPING_RATIO_* constants.
     *
     * Must be non-negative, otherwise starting the animation throws IllegalArgumentException.
     */
    var dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY
        private set


    /**
     * Velocity threshold for the spring. If velocity of the spring is smaller than this
     * threshold, the spring will be considered at equilibrium position.
     */
    private var velocityThreshold = valueThreshold * VELOCITY_THRESHOLD_MULTIPLIER
    private var initialized = false
    private var gammaPlus: Float? = null
    private var gammaMinus: Float? = null
    private var dampedFreq: Float? = null // Only used for under damping.

    // Internal state to hold a value/velocity pair.
    private val massState = MassState()

    fun getFinalPosition(): Float {
        return finalPosition
    }

    fun setFinalPosition(finalPosition: Float): COUISpringForce {
        this.finalPosition = finalPosition
        return this
    }

    /**
     * Sets the response of this spring, i.e. the period of one oscillation in seconds.
     * The natural frequency is derived from it as 2 * PI / response.
     *
     * @param response Period of the spring in seconds
     *
     * @return The spring force with updated natural frequency
     */
    fun setResponse(response: Float): COUISpringForce {
        // Squaring and then taking the root gives the absolute value of 2π / response. For
        // example, a response of 0.5 gives about 12.57 rad/s, and a negative response gives the
        // same frequency.
        naturalFreq = sqrt((2 * PI / response).pow(2)).toFloat()
        this.response = response
        // Clearing the flag makes init() recompute gammaPlus, gammaMinus and dampedFreq on the
        // next updateValues.
        initialized = false
        return this
    }

    /**
     * Sets the bounce of the spring. The damping ratio becomes 1 - bounce, so a bounce of 0
     * gives a spring without oscillation and larger values make it bouncier.
     *
     * @param r The bounce
     * @return The spring with updated damping ratio.
     */
    fun setBounce(r: Float): COUISpringForce{
        // For example, a bounce of 0.3 gives a ratio of 0.7 (underdamped). A negative bounce gives
        // a ratio above 1 (overdamped). A bounce above 1 gives a negative ratio, which start()
        // rejects.
        dampingRatio = 1 - r
        initialized = false
        return this
    }


    /**
     * Returns true if the spring has settled. This is determined by checking if the
     * spring is at the final position and the velocity is below the minimum visible change.
     *
     * @param value Value for checking if at equilibrium
     * @param velocity Velocity for checking if at equilibrium
     * @return True if the spring has settled, false otherwise.
     */
    fun isAtEquilibrium(value: Float, velocity: Float): Boolean {
        // velocityThreshold was fixed at 0.2 * 62.5 = 12.5 at construction; assigning
        // valueThreshold later does not change it.
        return abs(velocity) < velocityThreshold &&
                abs(value-getFinalPosition()) < valueThreshold
    }

    /**
     * Updates the spring's current value and velocity given the time elapsed since the last
     * accessing to the spring.
     *
     * @param lastDisplayedValue Value recorded in the [MassState] from the last frame
     * @param lastDisplayedVelocity Velocity recorded in the [MassState] from the
     * last frame
     * @param timeElapsed Time elapsed between now and the last frame
     *
     * @return The [MassState] in the current frame (after `timeElapsed`), which reports
     * the position and velocity of the spring, as well as whether or not the spring has
     * settled.
     */
    fun updateValues(
        lastDisplayedValue: Float, lastDisplayedVelocity: Float, timeElapsed: Float
    ): MassState {
        init()

        // For example, 16 ms becomes 0.016 s; the exp, sin and cos terms expect seconds.
        val deltaT = timeElapsed / 1000.0 // Unit: s
        // The solutions below track the offset from the final position and add it back at the end.
        val dv = lastDisplayedValue - finalPosition
        val dx: Pair<Double, Double>
        // The ratio selects the regime. The equality check is exact, so only exactly 1f, as
        // produced by setBounce(0), takes the critically damped branch.
        if (dampingRatio > 1) {
            // Over damping
            val coeffA = dv - (gammaMinus!! * dv - lastDisplayedVelocity) /
                    (gammaMinus!! - gammaPlus!!)
            // The offset is coeffA·e^(gammaMinus·t) + coeffB·e^(gammaPlus·t). The coefficients
            // make it equal dv, and its slope equal the start velocity, at t = 0.
            val coeffB = (gammaMinus!! * dv - lastDisplayedVelocity) /
                    (gammaMinus!! - gammaPlus!!)
            val valueDelta = (coeffA * exp((gammaMinus!! * deltaT))
                    + coeffB * exp((gammaPlus!! * deltaT)))
            val velocityDelta = (coeffA * gammaMinus!! * exp((gammaMinus!! * deltaT))
                    + coeffB * gammaPlus!! * exp(
                (gammaPlus!! * deltaT)
            ))
            dx = valueDelta to velocityDelta
        } else if (dampingRatio == 1f) {
            // Critically damped
            val dx2 = dv + (lastDisplayedVelocity + naturalFreq * dv) * deltaT
            val valueDelta = exp((-naturalFreq * deltaT)) * dx2
            val velocityDelta = dx2 * exp((-naturalFreq * deltaT)) * -naturalFreq +
                    exp((-naturalFreq * deltaT)) * (lastDisplayedVelocity + naturalFreq * dv)
            dx = valueDelta to velocityDelta
        } else {
            // Underdamped
            val freqDivDampedFreq = (1 / dampedFreq!!) *
                    (dampingRatio * naturalFreq * dv + lastDisplayedVelocity)

            // The offset is e^(−ζωt)·(dv·cos(ωd·t) + ((ζω·dv + v0)/ωd)·sin(ωd·t)); the velocity
            // below is its time derivative.
            val valueDelta = exp((-dampingRatio * naturalFreq * deltaT)) * (
                    (dv * cos((dampedFreq!! * deltaT))
                            + freqDivDampedFreq * sin((dampedFreq!! * deltaT)))
                    )

            val velocityDelta = exp(
                (-dampingRatio * naturalFreq).toDouble() * deltaT
            ) * (((-dampingRatio * naturalFreq * dv).toDouble()
                    * cos((dampedFreq!! * deltaT))
                    - (dampingRatio * naturalFreq * freqDivDampedFreq).toDouble()
                    * sin((dampedFreq!! * deltaT))) + ((dampedFreq!! * freqDivDampedFreq).toDouble()
                    * cos((dampedFreq!! * deltaT)) - (dampedFreq!! * dv).toDouble()
                    * sin((dampedFreq!! * deltaT))))
            dx = valueDelta to velocityDelta
        }
        val valueDelta = dx.first
        val velocityDelta = dx.second
        massState.mValue = (finalPosition + valueDelta).toFloat()
        massState.mVelocity = velocityDelta.toFloat()
        // Once settled, the result is snapped to the final position with zero velocity so it lands
        // exactly there.
        massState.done = isAtEquilibrium(
            valueDelta.toFloat() + finalPosition,
            velocityDelta.toFloat()
        )
        if (massState.done) {
            massState.mValue = finalPosition
            massState.mVelocity = 0f
        }
        // The same MassState is returned from every call, so callers must read its fields before
        // calling again.
        return massState
    }

    fun init() {
        // Results stay cached until setResponse or setBounce clears the flag. setFinalPosition
        // leaves them valid because they do not depend on the position.
        if (initialized) {
            return
        }

        // Throws Error rather than an exception; this is reached only when Float.MAX_VALUE is the
        // final position.
        if (finalPosition == UNSET) {
            throw Error("Error: Final position of the spring must be set before the animation starts")
        }

        // These are the real roots of s² + 2ζω·s + ω² = 0. Both are negative, so both exponentials
        // decay.
        if (dampingRatio > 1) {
            gammaPlus = (-dampingRatio * naturalFreq
                    + naturalFreq * sqrt(dampingRatio * dampingRatio - 1))
            gammaMinus = (-dampingRatio * naturalFreq
                    - naturalFreq * sqrt(dampingRatio * dampingRatio - 1))
        } else if ((dampingRatio >= 0) && dampingRatio < 1) {
            // For example, the default ratio 0.5 and ω = √1500 ≈ 38.73 give about 33.54. A ratio
            // of exactly 1 computes neither value, because the critically damped branch uses
            // neither.
            dampedFreq = naturalFreq * sqrt(1 - dampingRatio * dampingRatio)
        }
        initialized = true
    }
}
