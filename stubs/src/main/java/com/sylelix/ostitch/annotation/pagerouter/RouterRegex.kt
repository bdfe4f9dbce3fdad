// Stand-in for the page router's RouterRegex annotation: the route of a page, given as a pattern.
package com.sylelix.ostitch.annotation.pagerouter

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class RouterRegex(val value: String)
