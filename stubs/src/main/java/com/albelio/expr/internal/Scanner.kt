// Stand-in for the expression library's Scanner: splits an expression's text into tokens.
package com.albelio.expr.internal

internal class Scanner(private val source: String) {
    private val tokens = ArrayList<Token>()
    private var start = 0
    private var current = 0

    fun scanTokens(): List<Token> {
        while (current < source.length) {
            start = current
            scanToken()
        }
        tokens.add(Token(TokenType.EOF, ""))
        return tokens
    }

    private fun scanToken() {
        when (val c = source[current++]) {
            ' ', '\t', '\r', '\n' -> {}
            '+' -> add(TokenType.PLUS)
            '-' -> add(TokenType.MINUS)
            '*' -> add(TokenType.STAR)
            '/' -> add(TokenType.SLASH)
            '%' -> add(TokenType.MODULO)
            '^' -> add(TokenType.EXPONENT)
            ',' -> add(TokenType.COMMA)
            '(' -> add(TokenType.LEFT_PAREN)
            ')' -> add(TokenType.RIGHT_PAREN)
            '=' -> add(if (match('=')) TokenType.EQUAL_EQUAL else TokenType.ASSIGN)
            '!' -> add(if (match('=')) TokenType.NOT_EQUAL else TokenType.NOT)
            '>' -> add(if (match('=')) TokenType.GREATER_EQUAL else TokenType.GREATER)
            '<' -> add(if (match('=')) TokenType.LESS_EQUAL else TokenType.LESS)
            '|' -> if (match('|')) add(TokenType.BAR_BAR) else ScannerKt.invalidToken(c)
            '&' -> if (match('&')) add(TokenType.AMP_AMP) else ScannerKt.invalidToken(c)
            else -> when {
                c.isDigit() || c == '.' -> number()
                c.isLetter() || c == '_' -> identifier()
                else -> ScannerKt.invalidToken(c)
            }
        }
    }

    /** Digits with at most one decimal point, and an optional exponent such as 1.5e-3. */
    private fun number() {
        while (current < source.length && (source[current].isDigit() || source[current] == '.')) current++
        if (current < source.length && (source[current] == 'e' || source[current] == 'E')) {
            val mark = current++
            if (current < source.length && (source[current] == '+' || source[current] == '-')) current++
            if (current < source.length && source[current].isDigit()) {
                while (current < source.length && source[current].isDigit()) current++
            } else {
                current = mark
            }
        }
        val text = source.substring(start, current)
        val value = text.toBigDecimalOrNull() ?: throw com.albelio.expr.ExpressionException("Invalid number '$text'")
        tokens.add(Token(TokenType.NUMBER, text, value))
    }

    private fun identifier() {
        while (current < source.length && (source[current].isLetterOrDigit() || source[current] == '_')) current++
        add(TokenType.IDENTIFIER)
    }

    private fun match(expected: Char): Boolean {
        if (current >= source.length || source[current] != expected) return false
        current++
        return true
    }

    private fun add(type: TokenType) {
        tokens.add(Token(type, source.substring(start, current)))
    }
}

