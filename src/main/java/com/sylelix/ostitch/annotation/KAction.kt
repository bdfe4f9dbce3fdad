package com.sylelix.ostitch.annotation

/**
 * Kotlin 语法糖格式 Action 注解
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class KAction(val value: String)
