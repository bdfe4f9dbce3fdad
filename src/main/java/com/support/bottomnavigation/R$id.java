/*
 * View ID constants in the 0x7f0a range, passed to findViewById or compared with View.getId; the
 * values rise in the declared order of the names.
 */
package com.support.bottomnavigation;

public abstract class R$id {

    public static final int circle = 0x7f0a0111;
    public static final int defaultType = 0x7f0a01a9;
    public static final int enlarge = 0x7f0a01ef;
    public static final int fl_root = 0x7f0a0263;
    public static final int icon = 0x7f0a029e;
    public static final int normalLable = 0x7f0a03b6;
    public static final int oval = 0x7f0a03ed;
    public static final int popup_item_imageView = 0x7f0a0419;
    public static final int popup_item_textView = 0x7f0a041a;
    public static final int red_dot = 0x7f0a0441;
    public static final int rl_content = 0x7f0a0455;
    public static final int tab = 0x7f0a04fb;
    public static final int tips = 0x7f0a0550;
    public static final int tool = 0x7f0a055d;
    public static final int verticalType = 0x7f0a05eb;
}
