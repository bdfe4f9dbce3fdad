/*
 * Integer constants grouped under dimen names; the one set in the static block is not a
 * compile-time constant.
 */
package com.oplus.weathereffect;

public abstract class R$dimen {
    public static final int screen_mask_height = 2131167690;
    public static final int toolbar_height_to_margin = 2131167854;
    public static final int weather_page_inflate_view_no_nav_height;

    static {
        weather_page_inflate_view_no_nav_height = 2131167905;
    }
}
