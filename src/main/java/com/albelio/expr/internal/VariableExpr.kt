/*
 * Wraps a name token; accept dispatches to the visitor's visitVariableExpr.
 */
package com.albelio.expr.internal

internal class VariableExpr(val name: Token) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitVariableExpr(this)
}
