/*
 * Binding item carrying a period: changePeriod calls onPeriodChanged only when the value differs,
 * then stores it, and content equality needs an equal period plus a subclass check that defaults
 * to false.
 */
package com.oplus.weather.main.recycler

abstract class PeriodBindingItem(period: Int) : GridBindingItem(), ItemPeriod {

    var period: Int = period
        private set

    final override fun changePeriod(period: Int) {
        if (this.period != period) {
            onPeriodChanged(period)
        }
        this.period = period
    }

    open fun onPeriodChanged(newPeriod: Int) {
    }

    final override fun areContentsTheSame(newItem: BindingItem): Boolean = newItem is PeriodBindingItem
            && period == newItem.period
            && areContentsTheSameWithoutPeriod(newItem)

    open fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean = false
}
