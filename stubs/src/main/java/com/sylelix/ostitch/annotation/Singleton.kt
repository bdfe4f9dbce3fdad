// Stand-in for the page router's Singleton annotation: marks the static method that gives a component's one instance.
package com.sylelix.ostitch.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Singleton
