/*
 * Maps the three style resource names of this package to integer IDs.
 */
package com.support.reddot;

public abstract class R$style {

    public static final int Widget_COUI_COUIHintRedDot = 2132018591;

    public static final int Widget_COUI_COUIHintRedDot_Small = 2132018592;

    public static final int Widget_COUI_COUIHintRedDot_Stroke = 2132018593;
}
