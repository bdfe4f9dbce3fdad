/*
 * Maps two string resource names to their integer IDs.
 */
package com.support.reddot;

public abstract class R$string {

    public static final int red_dot_description = 2131952665;

    public static final int red_dot_more = 2131952666;
}
