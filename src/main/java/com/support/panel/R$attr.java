/*
 * Integer identifiers for theme and layout attributes used by the bottom sheet dialog, the
 * draggable layout and the panel frame layouts. The same values reappear inside the arrays of this
 * package's R$styleable, where each attribute is read back through an index constant rather than
 * through this one.
 */
package com.support.panel;

public abstract class R$attr
{
    public static final int couiBottomSheetDialogStyle = 2130969057;
    public static final int couiDraggableVerticalLinearLayoutStyle = 2130969226;
    public static final int couiHandleViewHasPressAnim = 2130969259;
    public static final int couiIsHandlePanel = 2130969303;
    public static final int couiPanelLayoutWithShadowTint = 2130969364;
    public static final int couiShowMaxHeight = 2130969445;
    public static final int dragViewIcon = 2130969710;
    public static final int dragViewTintColor = 2130969711;
    public static final int hasShadowNinePatchDrawable = 2130969900;
    /**
     * The four ignoreWindowInsets values are consecutive and sit in the same order in the
     * IgnoreWindowInsetsFrameLayout array, where indices 0 to 3 select bottom, left, right and
     * top.
     */
    public static final int ignoreWindowInsetsBottom = 2130969948;
    public static final int ignoreWindowInsetsLeft = 2130969949;
    public static final int ignoreWindowInsetsRight = 2130969950;
    public static final int ignoreWindowInsetsTop = 2130969951;
    public static final int maxPanelHeight = 2130970280;
    public static final int panelBackground = 2130970450;
    public static final int panelBackgroundTintColor = 2130970451;
    public static final int panelDragViewIcon = 2130970452;
    public static final int panelDragViewTintColor = 2130970453;
}
