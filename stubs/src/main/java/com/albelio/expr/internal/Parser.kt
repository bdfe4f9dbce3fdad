// Stand-in for the expression library's Parser: builds the syntax tree of an expression from its tokens.
// Precedence, lowest first: assignment, ||, &&, == !=, < <= > >=, + -, * / %, unary - !, ^ (right to left).
package com.albelio.expr.internal

import com.albelio.expr.ExpressionException

internal class Parser(private val tokens: List<Token>) {
    private var current = 0

    fun parse(): Expr {
        val expr = assignment()
        if (peek().type != TokenType.EOF) throw ExpressionException("Expected end of expression, found '${peek().lexeme}'")
        return expr
    }

    private fun assignment(): Expr {
        val expr = or()
        if (match(TokenType.ASSIGN)) {
            if (expr is VariableExpr) return AssignExpr(expr.name, assignment())
            throw ExpressionException("Invalid assignment target")
        }
        return expr
    }

    private fun or(): Expr = logical(::and, TokenType.BAR_BAR)

    private fun and(): Expr = logical(::equality, TokenType.AMP_AMP)

    private fun logical(operand: () -> Expr, type: TokenType): Expr {
        var expr = operand()
        while (match(type)) {
            val operator = previous()
            expr = LogicalExpr(expr, operator, operand())
        }
        return expr
    }

    private fun equality() = binary(::comparison, TokenType.EQUAL_EQUAL, TokenType.NOT_EQUAL)

    private fun comparison() = binary(::addition, TokenType.GREATER, TokenType.GREATER_EQUAL, TokenType.LESS, TokenType.LESS_EQUAL)

    private fun addition() = binary(::multiplication, TokenType.PLUS, TokenType.MINUS)

    private fun multiplication() = binary(::unary, TokenType.STAR, TokenType.SLASH, TokenType.MODULO)

    private fun binary(operand: () -> Expr, vararg types: TokenType): Expr {
        var expr = operand()
        while (match(*types)) {
            val operator = previous()
            expr = BinaryExpr(expr, operator, operand())
        }
        return expr
    }

    private fun unary(): Expr {
        if (match(TokenType.MINUS, TokenType.NOT)) {
            val operator = previous()
            return UnaryExpr(operator, unary())
        }
        return exponent()
    }

    private fun exponent(): Expr {
        val expr = call()
        if (match(TokenType.EXPONENT)) {
            val operator = previous()
            return BinaryExpr(expr, operator, unary())
        }
        return expr
    }

    private fun call(): Expr {
        if (peek().type == TokenType.IDENTIFIER && tokens[current + 1].type == TokenType.LEFT_PAREN) {
            val name = advance().lexeme
            advance()
            val arguments = ArrayList<Expr>()
            if (peek().type != TokenType.RIGHT_PAREN) {
                do {
                    arguments.add(assignment())
                } while (match(TokenType.COMMA))
            }
            consume(TokenType.RIGHT_PAREN, "Expected ')' after arguments of $name")
            return CallExpr(name, arguments)
        }
        return primary()
    }

    private fun primary(): Expr {
        if (match(TokenType.NUMBER)) return LiteralExpr(previous().literal!!)
        if (match(TokenType.IDENTIFIER)) return VariableExpr(previous())
        if (match(TokenType.LEFT_PAREN)) {
            val expr = assignment()
            consume(TokenType.RIGHT_PAREN, "Expected ')' after '${expr}'")
            return GroupingExpr(expr)
        }
        throw ExpressionException("Expected expression, found '${peek().lexeme}'")
    }

    private fun match(vararg types: TokenType): Boolean {
        if (peek().type in types) {
            advance()
            return true
        }
        return false
    }

    private fun consume(type: TokenType, message: String): Token {
        if (peek().type == type) return advance()
        throw ExpressionException(message)
    }

    private fun advance(): Token = tokens[current++]

    private fun peek(): Token = tokens[current]

    private fun previous(): Token = tokens[current - 1]
}
