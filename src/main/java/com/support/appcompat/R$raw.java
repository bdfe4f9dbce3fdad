/*
 * Ids of two raw files, opened with Resources.openRawResource.
 */
package com.support.appcompat;

public abstract class R$raw
{
    public static final int coui_switch_sound_off = 2131886086;
    public static final int coui_switch_sound_on = 2131886087;
}
