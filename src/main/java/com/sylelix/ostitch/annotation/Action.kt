package com.sylelix.ostitch.annotation

/**
 * Action 注解，配合 KAction 一起使用
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Action(val value: String)
