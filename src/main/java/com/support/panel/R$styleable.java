/*
 * Groups attribute identifiers into one array per custom view or dialog style, and gives each
 * attribute an index constant naming its slot in that array. A styled-attribute lookup made with
 * one of these arrays returns values in the same order, so the index constants read them back. For
 * example, COUIBottomSheetDialog_panelBackground is 3 and selects the fourth entry.
 */
package com.support.panel;

public abstract class R$styleable
{
    public static final int[] COUIBottomSheetDialog;
    public static final int COUIBottomSheetDialog_couiHandleViewHasPressAnim = 0;
    public static final int COUIBottomSheetDialog_couiIsHandlePanel = 1;
    public static final int COUIBottomSheetDialog_couiShowMaxHeight = 2;
    public static final int COUIBottomSheetDialog_panelBackground = 3;
    public static final int COUIBottomSheetDialog_panelBackgroundTintColor = 4;
    public static final int COUIBottomSheetDialog_panelDragViewIcon = 5;
    public static final int COUIBottomSheetDialog_panelDragViewTintColor = 6;
    public static final int[] COUIDraggableVerticalLinearLayout;
    public static final int COUIDraggableVerticalLinearLayout_dragViewIcon = 0;
    public static final int COUIDraggableVerticalLinearLayout_dragViewTintColor = 1;
    public static final int COUIDraggableVerticalLinearLayout_hasShadowNinePatchDrawable = 2;
    public static final int[] COUIPanelPercentFrameLayout;
    public static final int COUIPanelPercentFrameLayout_maxPanelHeight = 0;
    public static final int[] IgnoreWindowInsetsFrameLayout;
    public static final int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsBottom = 0;
    public static final int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsLeft = 1;
    public static final int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsRight = 2;
    public static final int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsTop = 3;
    
    static {
        // Each array lists attribute identifiers from R$attr in the order of its index constants,
        // so slot 3 here holds panelBackground's value. Every array is in ascending order, and
        // reordering entries would make the indices read the wrong attribute.
        COUIBottomSheetDialog = new int[] { 2130969259, 2130969303, 2130969445, 2130970450, 2130970451, 2130970452, 2130970453 };
        COUIDraggableVerticalLinearLayout = new int[] { 2130969710, 2130969711, 2130969900 };
        COUIPanelPercentFrameLayout = new int[] { 2130970280 };
        IgnoreWindowInsetsFrameLayout = new int[] { 2130969948, 2130969949, 2130969950, 2130969951 };
    }
}
