/*
 * Groups named animator values, an expression evaluator and expression extras, all nullable.
 */
package com.oplus.vfxsdk.common

import androidx.annotation.Keep

@Keep
data class COEMiniData(var animParams:HashMap<String,AnimatorValue>?, var expressions: COEExpressions?, var exprExtras : Array<ExprExtra>?)
