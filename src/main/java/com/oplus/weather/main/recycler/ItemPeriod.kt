/*
 * Contract for items that are told to switch to a new period.
 */
package com.oplus.weather.main.recycler

interface ItemPeriod {
    public fun changePeriod(period: Int)
}
