/*
 * Integer identifiers for the attributes the picker views read. Each is a constant that the
 * R$styleable arrays gather by reference. The values rise in declaration order here, and the
 * R$styleable arrays list them in that same ascending order. This keeps each index constant there
 * lined up with the position that holds one of these identifiers.
 */
package com.support.picker;

public abstract class R$attr {
    public static final int beginYear = 2130968733;
    public static final int calendarSelectedTextColor = 2130968802;
    public static final int calendarTextColor = 2130968803;
    public static final int calendarViewShown = 2130968804;
    public static final int clipLength = 2130968900;
    /**
     * couiDatePickerStyle, couiNumberPickerStyle, couiTimePickerStyle and numberPickerStyle sit in
     * none of the R$styleable arrays, so no styleable index refers to them.
     */
    public static final int couiDatePickerStyle = 2130969217;
    public static final int couiFocusTextColor = 2130969252;
    public static final int couiIsDrawBackground = 2130969302;
    public static final int couiNOPickerPaddingLeft = 2130969348;
    public static final int couiNOPickerPaddingRight = 2130969349;
    public static final int couiNormalTextColor = 2130969361;
    public static final int couiNumberPickerStyle = 2130969362;
    public static final int couiPickerAdaptiveVibrator = 2130969366;
    public static final int couiPickerAlignPosition = 2130969367;
    public static final int couiPickerBackgroundColor = 2130969368;
    public static final int couiPickerDiffusion = 2130969369;
    public static final int couiPickerRowNumber = 2130969370;
    public static final int couiPickerTouchEffectInterval = 2130969371;
    public static final int couiPickerVerticalFading = 2130969372;
    public static final int couiPickerVisualWidth = 2130969373;
    public static final int couiPickersMaxWidth = 2130969374;
    public static final int couiTimePicker = 2130969562;
    public static final int couiTimePickerStyle = 2130969563;
    public static final int couiVibrateLevel = 2130969609;
    /**
     * couiYearIgnorable appears in both COUIDatePicker and COUILunarDatePicker. It sits at index 4
     * in the first and index 0 in the second, so its index depends on which array was used to read
     * it.
     */
    public static final int couiYearIgnorable = 2130969610;
    public static final int datePickerMode = 2130969648;
    public static final int dayOfWeekBackground = 2130969650;
    public static final int dayOfWeekTextAppearance = 2130969651;
    public static final int endTextSize = 2130969758;
    public static final int endYear = 2130969759;
    public static final int focusTextSize = 2130969861;
    public static final int headerDayOfMonthTextAppearance = 2130969902;
    public static final int headerMonthTextAppearance = 2130969904;
    public static final int headerYearTextAppearance = 2130969905;
    /**
     * internalMaxHeight, internalMaxWidth, internalMinHeight and internalMinWidth have consecutive
     * values and take indices 17 to 20 of COUINumberPicker in that order. internalLayout belongs
     * only to COUIDatePicker.
     */
    public static final int internalLayout = 2130969978;
    public static final int internalMaxHeight = 2130969979;
    public static final int internalMaxWidth = 2130969980;
    public static final int internalMinHeight = 2130969981;
    public static final int internalMinWidth = 2130969982;
    public static final int maxDate = 2130970274;
    public static final int minDate = 2130970292;
    public static final int numberPickerStyle = 2130970372;
    public static final int numberTextSize = 2130970373;
    public static final int offsetHeight = 2130970376;
    public static final int selectionDivider = 2130970591;
    public static final int selectionDividerHeight = 2130970592;
    /**
     * solidColor is the single entry of the NumberPicker array, kept apart from the
     * COUINumberPicker set.
     */
    public static final int solidColor = 2130970641;
    public static final int spinnerShown = 2130970646;
    public static final int startTextSize = 2130970672;
    public static final int yearListItemTextAppearance = 2130970993;
    public static final int yearListSelectorColor = 2130970994;
}
