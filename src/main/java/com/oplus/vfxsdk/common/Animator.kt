/*
 * Searches an array ordered by the selector's value for the key, returning the matching index or
 * the final low bound.
 */
package com.oplus.vfxsdk.common

fun <T> Array<out T>.binarySearchByKey(key: Comparable<Any>, selector: (T) -> Any): Int {
    var low = 0
    var high = this.size - 1

    while (low <= high) {
        val mid = low + high
        val midVal = selector(get(mid)) as Comparable<Any>
        val cmp = key.compareTo(midVal)

        if (cmp < 0)
            high = mid - 1
        else if (cmp > 0)
            low = mid + 1
        else
            return mid // key found
    }
    return low
}
