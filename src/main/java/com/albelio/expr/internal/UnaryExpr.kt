/*
 * Holds an operator token and operand; accept calls visitUnaryExpr.
 */
package com.albelio.expr.internal

/**
 * Unary Expression
 */
internal class UnaryExpr(val operator: Token, val right: Expr) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitUnaryExpr(this)
}
