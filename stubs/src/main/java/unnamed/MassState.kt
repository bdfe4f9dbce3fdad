// Stands in for the spring library's MassState: the value and velocity of a spring at one frame, and whether it has settled.
package unnamed

class MassState {
    var mValue = 0f
    var mVelocity = 0f
    var done = false
}
