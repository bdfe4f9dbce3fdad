/*
 * Maps the one drawable resource name here to its integer ID.
 */
package com.support.reddot;

public abstract class R$drawable {

    public static final int red_dot_stroke_circle = 2131232377;
}
