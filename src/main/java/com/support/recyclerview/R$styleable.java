/*
 * Holds the four-entry attribute array for COUIRecyclerView and, as the ints 0 to 3, the position
 * of each attribute within that array.
 */
package com.support.recyclerview;

public abstract class R$styleable {

    public static final int COUIRecyclerView_couiRecyclerViewEnableVibrator = 0;

    public static final int COUIRecyclerView_couiScrollbarSize = 1;

    public static final int COUIRecyclerView_couiScrollbarThumbVertical = 2;

    public static final int COUIRecyclerView_couiScrollbars = 3;

    public static final int[] COUIRecyclerView = new int[] {
        2130969399, 2130969426, 2130969427, 2130969428
    };
}
