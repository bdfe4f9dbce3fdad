// Stand-in for the expression library's syntax tree: the nodes a parsed expression is made of.
package com.albelio.expr.internal

import java.math.BigDecimal

internal abstract class Expr {
    abstract fun accept(visitor: ExprVisitor): Any?
}

internal class AssignExpr(val name: Token, val value: Expr) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitAssignExpr(this)
}

internal class BinaryExpr(val left: Expr, val operator: Token, val right: Expr) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitBinaryExpr(this)
}

internal class CallExpr(val name: String, val arguments: List<Expr>) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitCallExpr(this)
}

internal class GroupingExpr(val expression: Expr) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitGroupingExpr(this)
}

internal class LiteralExpr(val value: BigDecimal) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitLiteralExpr(this)
}

internal class LogicalExpr(val left: Expr, val operator: Token, val right: Expr) : Expr() {
    override fun accept(visitor: ExprVisitor): Any? = visitor.visitLogicalExpr(this)
}
