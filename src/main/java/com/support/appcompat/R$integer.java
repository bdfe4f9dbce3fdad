/*
 * Ids of integer resources, read with Resources.getInteger. A field holds only the id:
 * couiBlueIdentifier is 2131427339 here, while its integer value lives in the resource table.
 */
package com.support.appcompat;

public abstract class R$integer
{
    public static final int couiBlueIdentifier = 2131427339;
    public static final int couiGreenIdentifier = 2131427340;
    public static final int couiOrangeIdentifier = 2131427341;
    public static final int couiRedIdentifier = 2131427342;
    public static final int couiSkyBlueIdentifier = 2131427343;
    public static final int couiYellowIdentifier = 2131427344;
    public static final int coui_backgroundDimAmount = 2131427353;
    /**
     * Shadow color has one id per level, lv1 to lv5, plus a separate id for the float button.
     */
    public static final int coui_shadow_color_float_btn = 2131427355;
    public static final int coui_shadow_color_lv1 = 2131427356;
    public static final int coui_shadow_color_lv2 = 2131427357;
    public static final int coui_shadow_color_lv3 = 2131427358;
    public static final int coui_shadow_color_lv4 = 2131427359;
    public static final int coui_shadow_color_lv5 = 2131427360;
}
