/*
 * Int identifiers for four statement styles. Widget_COUI_COUIFullPageStatement is set in the
 * static block, so it alone is not a compile-time constant.
 */
package com.support.statement;

public abstract class R$style {
    public static final int COUIComponentStatementTitleStyle = 2132017567;
    public static final int Widget_COUI_COUIFullPageStatement;
    public static final int Widget_COUI_COUIFullPageStatement_Dark = 2132018589;
    public static final int Widget_COUI_COUIFullPageStatement_Tiny = 2132018590;

    static {
        Widget_COUI_COUIFullPageStatement = 2132018588;
    }
}
