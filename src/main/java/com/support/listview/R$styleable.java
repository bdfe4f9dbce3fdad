/*
 * Groups the list view's attribute identifiers into one array, with each index constant naming a
 * slot in it.
 */
package com.support.listview;

public abstract class R$styleable
{
    public static final int[] COUIListView;
    public static final int COUIListView_couiScrollbarSize = 0;
    public static final int COUIListView_couiScrollbarThumbVertical = 1;
    public static final int COUIListView_couiScrollbars = 2;
    
    static {
        // Entry order must match the index constants 0 to 2 declared above.
        COUIListView = new int[] { 2130969426, 2130969427, 2130969428 };
    }
}
