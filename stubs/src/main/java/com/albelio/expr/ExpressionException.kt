// Stand-in for the expression library's ExpressionException: an expression that can't be read or worked out.
package com.albelio.expr

class ExpressionException(message: String) : RuntimeException(message)
