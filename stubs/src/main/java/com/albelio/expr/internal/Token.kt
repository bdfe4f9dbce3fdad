// Stand-in for the expression library's tokens: one piece of an expression's text.
package com.albelio.expr.internal

import java.math.BigDecimal

internal enum class TokenType {
    PLUS, MINUS, STAR, SLASH, MODULO, EXPONENT, ASSIGN,
    EQUAL_EQUAL, NOT_EQUAL, GREATER, GREATER_EQUAL, LESS, LESS_EQUAL,
    BAR_BAR, AMP_AMP, NOT, COMMA, LEFT_PAREN, RIGHT_PAREN,
    NUMBER, IDENTIFIER, EOF
}

internal class Token(val type: TokenType, val lexeme: String, val literal: BigDecimal? = null) {
    override fun toString() = "$type $lexeme"
}
