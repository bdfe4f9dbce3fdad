/*
 * Declares one visit callback per expression node kind; each returns a plain Object, so callers
 * cast the result to whatever the implementation produces.
 */
package com.albelio.expr.internal;

public interface ExprVisitor {
    Object visitAssignExpr(AssignExpr assignExpr);

    Object visitBinaryExpr(BinaryExpr binaryExpr);

    Object visitCallExpr(CallExpr callExpr);

    Object visitGroupingExpr(GroupingExpr groupingExpr);

    Object visitLiteralExpr(LiteralExpr literalExpr);

    Object visitLogicalExpr(LogicalExpr logicalExpr);

    Object visitUnaryExpr(UnaryExpr unaryExpr);

    Object visitVariableExpr(VariableExpr variableExpr);
}
