package com.ixtavio.ca.ui.ca;

/**
 * Holds int identifiers for view id resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$id {
    public static final int feed_cancel = 2131363611;
    public static final int feed_icon = 2131363612;
    public static final int feed_major_list = 2131363591;
    public static final int feed_text = 2131363613;
    public static final int feed_title = 2131363597;
    public static final int feed_web_bottom_mask = 2131363614;
}
