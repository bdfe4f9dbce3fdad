/*
 * Hail variants with integer codes; HailSprite picks its config from the variant.
 */
package com.oplus.weathereffect.hail;

public enum HailType {
    Hail(1),
    HailWithThunder(2);

    public final int mTypeCode;

    HailType(int typeCode) {
        mTypeCode = typeCode;
    }
}
