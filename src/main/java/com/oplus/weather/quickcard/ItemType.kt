/*
 * Lets list items report their view type as an int.
 */
package com.oplus.weather.quickcard

/**
 * Recyclerview列表中的Item接口
 */
interface ItemType {
    val itemType: Int
}
