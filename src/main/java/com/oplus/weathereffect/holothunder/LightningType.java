/*
 * Six bolt shapes; LightningWrapper picks one at random by ordinal.
 */
package com.oplus.weathereffect.holothunder;

public enum LightningType{
    LeftVertical,
    RightVertical,
    LeftHorizontal,
    RightHorizontal,
    TopLeftHorizontal,
    TopRightHorizontal,
}
