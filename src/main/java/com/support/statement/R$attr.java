/*
 * Int identifiers for the statement attributes, one public static final field each, read by name
 * from other code.
 */
package com.support.statement;

public abstract class R$attr {
    public static final int appStatement = 2130968672;
    public static final int bottomButtonText = 2130968758;
    public static final int couiFullPageStatementDividerColor = 2130969253;
    public static final int couiFullPageStatementPrivacyIcon = 2130969254;
    public static final int couiFullPageStatementStyle;
    public static final int couiFullPageStatementTextButtonColor = 2130969256;
    public static final int couiFullPageStatementTextColor = 2130969257;
    public static final int couiFullPageStatementTitleText = 2130969258;
    public static final int exitButtonText = 2130969776;

    static {
        // Set here and not at its declaration, so this field is no compile-time constant: other
        // classes read it at run time and cannot use it as a switch case label.
        couiFullPageStatementStyle = 2130969255;
    }
}
