/*
 * Integer identifiers for the three array resources of the picker components.
 */
package com.support.picker;

/**
 * The three constants are looked up by name, and each holds its own distinct value.
 */
public abstract class R$array {
    public static final int coui_lunar_month = 2130903052;
    public static final int coui_solor_mounth = 2130903053;
    public static final int coui_time_picker_ampm = 2130903085;
}
