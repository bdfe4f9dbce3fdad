/*
 * Global registry mapping component names to classes, filled by the generated init code and read
 * by lookups.
 */
package com.sylelix.ostitch.component

/**
 * 功能路由收集仓库
 */
object ComponentCollect {

    private val REPOSITORIES: MutableMap<String, Class<*>> = HashMap()

    @JvmStatic
    fun put(key: String, classzz: Class<*>) {
        // A repeated key replaces the class stored earlier.
        REPOSITORIES[key] = classzz
    }

    @JvmStatic
    fun get(key: String): Class<*>? = REPOSITORIES[key]
}
