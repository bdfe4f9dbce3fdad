/*
 * Integer identifiers for four style resources, including COUINumberPicker and its Dark variant.
 */
package com.support.picker;

public abstract class R$style {
    public static final int COUINumberPicker = 2132017586;
    public static final int COUINumberPicker_Dark = 2132017587;
    public static final int DatePickerStyle = 2132017820;
    public static final int TimePickerStyle = 2132018467;
}
