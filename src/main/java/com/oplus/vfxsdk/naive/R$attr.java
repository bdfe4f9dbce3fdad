/*
 * Holds one compile-time int constant, caps, in an abstract holder.
 */
package com.oplus.vfxsdk.naive;

public abstract class R$attr {
        public static final int caps = 2130968805;
    }
