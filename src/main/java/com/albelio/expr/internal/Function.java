/*
 * Abstract callable that turns a list of BigDecimal arguments into one BigDecimal result.
 */
package com.albelio.expr.internal;

import java.math.BigDecimal;
import java.util.List;

// 函数解析父类
public abstract class Function {
    public abstract BigDecimal call(List<BigDecimal> arguments);
}
