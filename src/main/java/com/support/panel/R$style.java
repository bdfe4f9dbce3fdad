/*
 * Integer identifiers for styles applied to the draggable vertical layout, the bottom sheet
 * dialogs and the panel fragment container.
 */
package com.support.panel;

public abstract class R$style
{
    public static final int COUIDraggableVerticalLinearLayout = 2132017572;
    /**
     * The Dark and Light styles are separate identifiers next to the base style, and
     * DefaultBottomSheetDialog below follows the same pattern.
     */
    public static final int COUIDraggableVerticalLinearLayout_Dark = 2132017573;
    public static final int COUIDraggableVerticalLinearLayout_Light = 2132017574;
    public static final int COUIFitContentBottomSheetDialog = 2132017575;
    public static final int COUIHandleBottomSheetDialog = 2132017576;
    public static final int COUIPanelFragmentContainerStyle = 2132017754;
    public static final int DarkBottomSheetDialog = 2132017819;
    public static final int DefaultBottomSheetDialog = 2132017821;
    public static final int DefaultBottomSheetDialog_Dark = 2132017822;
    public static final int DefaultBottomSheetDialog_Light = 2132017823;
    public static final int DefaultBottomSheetDialog_MaxHeight = 2132017824;
}
