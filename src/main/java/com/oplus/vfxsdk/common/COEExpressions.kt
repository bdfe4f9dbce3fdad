/*
 * Wraps an Expressions evaluator and defines each name-to-expression pair from the constructor
 * map, or none when the map is null.
 */
package com.oplus.vfxsdk.common

import com.albelio.expr.Expressions
import java.math.BigDecimal

class COEExpressions (expression:HashMap<String,String>?){
    @JvmField
    val expressions: Expressions = Expressions()
    init {
        expression?.run {
            for ((key, value) in expression){
                expressions.define(key,value)
            }
        }
    }

    fun define(name:String,expression:Double){
        expressions.define(name,expression)
    }

    fun define(name:String,expression:String){
        expressions.define(name,expression)
    }
    fun getValue(expr: String,time:Float,origin:Float): BigDecimal? {
        // An expression whose text contains origin gets that variable redefined first; otherwise
        // any earlier origin binding stays, and time is unused.
        if(expr.contains("origin")){
            expressions.define("origin",origin.toDouble())
        }
        return expressions.evalWithCache(expr)
    }
}
