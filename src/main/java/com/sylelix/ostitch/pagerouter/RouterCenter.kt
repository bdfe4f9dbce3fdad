/*
 * Keeps route metadata in two tables keyed by annotation class: one for regex routes and one for
 * plain routes. add() picks the table and stores the meta under its key while holding the write
 * lock.
 */
package com.sylelix.ostitch.pagerouter

import com.sylelix.ostitch.annotation.pagerouter.Router
import com.sylelix.ostitch.annotation.pagerouter.RouterRegex
import com.sylelix.ostitch.pagerouter.model.RouterMeta
import java.util.HashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import java.util.regex.Pattern
import kotlin.concurrent.write

/**
 * 路由管理中台
 */
object RouterCenter {

    private val lock = ReentrantReadWriteLock()

    /**
     * Only these two annotation classes have tables; add() with any other class does nothing.
     */
    private val routerMap = mapOf<Class<*>, RouterMap>(
        RouterRegex::class.java to RegexRouterMap(),
        Router::class.java to NormalRouterMap()
    )

    fun <T : Annotation> add(clazz: Class<T>, routerMeta: RouterMeta) {
        lock.write {
            routerMap[clazz]?.putRouter(routerMeta.key, routerMeta)
        }
    }

    abstract class RouterMap {
        /**
         * Registering a duplicate key replaces the earlier entry.
         */
        val map = HashMap<String, RouterMeta>()
        abstract fun putRouter(key: String, routerMeta: RouterMeta)
    }

    class RegexRouterMap : RouterMap() {
        private val patternMap = HashMap<String, Pattern>()

        override fun putRouter(key: String, routerMeta: RouterMeta) {
            map[key] = routerMeta
            // Compiles the key once when it is registered; an invalid pattern throws
            // PatternSyntaxException out of add().
            patternMap[key] = Pattern.compile(key)
        }
    }

    class NormalRouterMap : RouterMap() {

        override fun putRouter(key: String, routerMeta: RouterMeta) {
            map[key] = routerMeta
        }
    }
}
