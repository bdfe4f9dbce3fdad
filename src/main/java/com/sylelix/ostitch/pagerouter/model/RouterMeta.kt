/*
 * Pairs a route key with an optional class name. Equality and hashing use both fields, so two
 * metas match only when key and class name are equal; two null class names count as equal.
 */
package com.sylelix.ostitch.pagerouter.model

/**
 * 路由元对象
 *
 */
class RouterMeta(val key: String, private val clazz: String?){


    override fun toString(): String {
        return "RouterMeta(clazz=$clazz)"
    }
    companion object{

    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouterMeta) return false

        if (key != other.key) return false
        if (clazz != other.clazz) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (clazz?.hashCode() ?: 0)
        return result
    }
}
