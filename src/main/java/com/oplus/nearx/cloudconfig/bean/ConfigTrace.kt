/*
 * Classifies an integer code: last digit 1 means it exists, 101 to 199 means success, 200 and
 * above means failure.
 */
package com.oplus.nearx.cloudconfig.bean

internal fun Int.isExist() = this % 10 == 1
internal fun Int.isSuccess() = this in 101..199
internal fun Int.isFailed() = this >= 200
