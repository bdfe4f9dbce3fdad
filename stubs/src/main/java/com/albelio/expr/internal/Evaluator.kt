// Stand-in for the expression library's Evaluator: works out a syntax tree with the defined values and
// functions. Comparisons and logic give 1 for true and 0 for false.
package com.albelio.expr.internal

import com.albelio.expr.ExpressionException
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

internal class Evaluator : ExprVisitor {
    val mathContext: MathContext = MathContext.DECIMAL64
    private val variables = HashMap<String, BigDecimal>()
    private val functions = HashMap<String, Function>()

    init {
        variables["pi"] = BigDecimal(Math.PI, mathContext)
        variables["e"] = BigDecimal(Math.E, mathContext)
        function("abs") { it.single().abs(mathContext) }
        function("sum") { args -> args.fold(BigDecimal.ZERO) { a, b -> a.add(b, mathContext) } }
        function("min") { args -> args.reduce { a, b -> a.min(b) } }
        function("max") { args -> args.reduce { a, b -> a.max(b) } }
        function("floor") { it.single().setScale(0, RoundingMode.FLOOR) }
        function("ceil") { it.single().setScale(0, RoundingMode.CEILING) }
        function("round") { it.single().setScale(0, RoundingMode.HALF_UP) }
        function("sqrt") { double(Math.sqrt(it.single().toDouble())) }
        function("sin") { double(Math.sin(it.single().toDouble())) }
        function("cos") { double(Math.cos(it.single().toDouble())) }
        function("tan") { double(Math.tan(it.single().toDouble())) }
    }

    private fun function(name: String, body: (List<BigDecimal>) -> BigDecimal) {
        functions[name] = object : Function() {
            override fun call(arguments: List<BigDecimal>): BigDecimal {
                if (arguments.isEmpty()) throw ExpressionException("$name needs an argument")
                return body(arguments)
            }
        }
    }

    private fun double(value: Double): BigDecimal {
        if (value.isNaN() || value.isInfinite()) throw ExpressionException("Result is not a number")
        return BigDecimal(value, mathContext)
    }

    @Synchronized
    fun define(name: String, value: BigDecimal) {
        variables[name] = value
    }

    @Synchronized
    fun eval(expr: Expr): BigDecimal = evaluate(expr)

    private fun evaluate(expr: Expr): BigDecimal = expr.accept(this) as BigDecimal

    private fun truth(value: Boolean): BigDecimal = if (value) BigDecimal.ONE else BigDecimal.ZERO

    private fun isTrue(value: BigDecimal): Boolean = value.signum() != 0

    override fun visitAssignExpr(assignExpr: AssignExpr): Any {
        val value = evaluate(assignExpr.value)
        variables[assignExpr.name.lexeme] = value
        return value
    }

    override fun visitBinaryExpr(binaryExpr: BinaryExpr): Any {
        val left = evaluate(binaryExpr.left)
        val right = evaluate(binaryExpr.right)
        return when (binaryExpr.operator.type) {
            TokenType.PLUS -> left.add(right, mathContext)
            TokenType.MINUS -> left.subtract(right, mathContext)
            TokenType.STAR -> left.multiply(right, mathContext)
            TokenType.SLASH -> {
                if (right.signum() == 0) throw ExpressionException("Division by zero")
                left.divide(right, mathContext)
            }
            TokenType.MODULO -> {
                if (right.signum() == 0) throw ExpressionException("Division by zero")
                left.remainder(right, mathContext)
            }
            TokenType.EXPONENT -> power(left, right)
            TokenType.EQUAL_EQUAL -> truth(left.compareTo(right) == 0)
            TokenType.NOT_EQUAL -> truth(left.compareTo(right) != 0)
            TokenType.GREATER -> truth(left > right)
            TokenType.GREATER_EQUAL -> truth(left >= right)
            TokenType.LESS -> truth(left < right)
            TokenType.LESS_EQUAL -> truth(left <= right)
            else -> throw ExpressionException("Invalid binary operator '${binaryExpr.operator.lexeme}'")
        }
    }

    /** Whole exponents stay exact; others go through double. */
    private fun power(base: BigDecimal, exponent: BigDecimal): BigDecimal {
        val whole = exponent.stripTrailingZeros()
        if (whole.scale() <= 0 && whole.abs() <= BigDecimal(999999999)) {
            return base.pow(whole.intValueExact(), mathContext)
        }
        return double(Math.pow(base.toDouble(), exponent.toDouble()))
    }

    override fun visitCallExpr(callExpr: CallExpr): Any {
        val function = functions[callExpr.name] ?: throw ExpressionException("Undefined function '${callExpr.name}'")
        return function.call(callExpr.arguments.map { evaluate(it) })
    }

    override fun visitGroupingExpr(groupingExpr: GroupingExpr): Any = evaluate(groupingExpr.expression)

    override fun visitLiteralExpr(literalExpr: LiteralExpr): Any = literalExpr.value

    override fun visitLogicalExpr(logicalExpr: LogicalExpr): Any {
        val left = isTrue(evaluate(logicalExpr.left))
        return when (logicalExpr.operator.type) {
            TokenType.BAR_BAR -> truth(left || isTrue(evaluate(logicalExpr.right)))
            else -> truth(left && isTrue(evaluate(logicalExpr.right)))
        }
    }

    override fun visitUnaryExpr(unaryExpr: UnaryExpr): Any {
        val right = evaluate(unaryExpr.right)
        return when (unaryExpr.operator.type) {
            TokenType.MINUS -> right.negate(mathContext)
            else -> truth(!isTrue(right))
        }
    }

    override fun visitVariableExpr(variableExpr: VariableExpr): Any {
        val name = variableExpr.name.lexeme
        return variables[name] ?: throw ExpressionException("Undefined variable '$name'")
    }
}
