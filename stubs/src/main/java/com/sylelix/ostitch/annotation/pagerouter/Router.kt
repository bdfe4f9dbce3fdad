// Stand-in for the page router's Router annotation: the route of a page, matched as written.
package com.sylelix.ostitch.annotation.pagerouter

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Router(val value: String)
