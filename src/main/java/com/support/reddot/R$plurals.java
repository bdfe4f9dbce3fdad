/*
 * Holds one plurals resource ID, read by count through Resources.getQuantityString.
 */
package com.support.reddot;

public abstract class R$plurals {

    public static final int red_dot_with_number_description = 2131820546;
}
