// Stand-in for the expression library's Expressions: named values and the evaluation of arithmetic,
// comparison and logical expressions over them, with BigDecimal results.
package com.albelio.expr

import com.albelio.expr.internal.Evaluator
import com.albelio.expr.internal.Expr
import com.albelio.expr.internal.Parser
import com.albelio.expr.internal.Scanner
import java.math.BigDecimal

class Expressions {
    private val evaluator = Evaluator()

    /** Parsed expressions by their text, so evalWithCache parses each text once. */
    private val parsed = HashMap<String, Expr>()

    fun define(name: String, value: Double): Expressions {
        evaluator.define(name, BigDecimal(value, evaluator.mathContext))
        return this
    }

    /** Defines name as the value the expression has now. */
    fun define(name: String, expression: String): Expressions {
        evaluator.define(name, eval(expression))
        return this
    }

    fun eval(expression: String): BigDecimal = evaluator.eval(parse(expression))

    /** Like eval, but keeps the parsed form of the text for the next call; values are read anew each time. */
    fun evalWithCache(expression: String): BigDecimal {
        val expr = synchronized(parsed) { parsed.getOrPut(expression) { parse(expression) } }
        return evaluator.eval(expr)
    }

    private fun parse(expression: String): Expr = Parser(Scanner(expression).scanTokens()).parse()
}
