/*
 * Lists the six bolt shapes; callers draw an ordinal at random and map it back through values().
 */
package com.oplus.weathereffect.thunder;

public enum LightningType {
    LeftVertical,
    RightVertical,
    LeftHorizontal,
    RightHorizontal,
    TopLeftHorizontal,
    TopRightHorizontal
}
