/*
 * Lets an item report whether its content matches another item.
 */
package com.oplus.weather.quickcard.base

interface IDiffItem {

    fun areContentsTheSame(item : IDiffItem) : Boolean
}
