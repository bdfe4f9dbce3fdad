/*
 * Throws an ExpressionException quoting the rejected character, so '#' gives Invalid token '#'.
 */
package com.albelio.expr.internal;

import com.albelio.expr.ExpressionException;

public abstract class ScannerKt {

    public static final void invalidToken(char c) {
        throw new ExpressionException("Invalid token '" + c + "'");
    }

}
