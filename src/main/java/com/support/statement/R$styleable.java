/*
 * Attribute lists and index constants for styled-attribute lookups. COUIFullPageStatement lists
 * nine attribute ids in ascending order, and each COUIFullPageStatement_ constant names a slot in
 * that array, which is the index to read from a TypedArray obtained with it.
 */
package com.support.statement;

public abstract class R$styleable {
    public static final int[] COUIComponentMaxHeightScrollView;
    /**
     * Slots 1 to 8 repeat R$attr values. For example, slot 8
     * (COUIFullPageStatement_exitButtonText) holds 2130969776, which equals R$attr.exitButtonText.
     * R$attr.couiFullPageStatementStyle is not in this list.
     */
    public static final int[] COUIFullPageStatement = {16842994, 2130968672, 2130968758, 2130969253, 2130969254, 2130969256, 2130969257, 2130969258, 2130969776};
    public static final int COUIFullPageStatement_android_layout;
    public static final int COUIFullPageStatement_appStatement;
    public static final int COUIFullPageStatement_bottomButtonText;
    public static final int COUIFullPageStatement_couiFullPageStatementDividerColor = 3;
    public static final int COUIFullPageStatement_couiFullPageStatementPrivacyIcon = 4;
    public static final int COUIFullPageStatement_couiFullPageStatementTextButtonColor;
    public static final int COUIFullPageStatement_couiFullPageStatementTextColor;
    public static final int COUIFullPageStatement_couiFullPageStatementTitleText;
    public static final int COUIFullPageStatement_exitButtonText;

    static {
        COUIFullPageStatement_android_layout = 0;
        COUIFullPageStatement_appStatement = 1;
        COUIFullPageStatement_bottomButtonText = 2;
        COUIFullPageStatement_couiFullPageStatementTextButtonColor = 5;
        COUIFullPageStatement_couiFullPageStatementTextColor = 6;
        COUIFullPageStatement_couiFullPageStatementTitleText = 7;
        COUIFullPageStatement_exitButtonText = 8;
        // An empty attribute list, so a lookup with it yields no slots, and no index constants
        // exist for it.
        COUIComponentMaxHeightScrollView = new int[0];
    }
}
