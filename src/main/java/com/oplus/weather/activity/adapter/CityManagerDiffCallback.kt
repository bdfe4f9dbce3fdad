/*
 * DiffUtil callback that compares two city lists for a RecyclerView update, treating a null list
 * as empty. Items match by id. Contents are compared by local flag, name and a few today-weather
 * fields. getChangePayload returns 2 when a rebind is needed and null when it is not.
 * areContentsTheSame can also write into the new list, copying the old todayWeather into a new
 * item that has none.
 */
package com.oplus.weather.activity.adapter

import androidx.recyclerview.widget.DiffUtil

import com.oplus.weather.base.CityInfoLocal

import java.util.ArrayList

class CityManagerDiffCallback(
    private val oldList: ArrayList<CityInfoLocal>?,
    private val newList: ArrayList<CityInfoLocal>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.getOrNull(oldItemPosition)
        val newItem = newList?.getOrNull(newItemPosition)
        // Positions outside a list give null, so they never match.
        return oldItem != null && newItem != null && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.getOrNull(oldItemPosition)
        val newItem = newList?.getOrNull(newItemPosition)
        if (oldItem == null || newItem == null) {
            return false
        }
        //id为-1的item不刷新
        if (oldItem.id == -1) {
            return true
        }
        //是否本地城市不同时刷新
        if (oldItem.isLocalCity != newItem.isLocalCity) {
            return false
        }
        // 比较两个 CityInfoLocal 对象的内容
        if (oldItem.cityName == null || oldItem.cityName != newItem.cityName) {
            return false
        }
        // 比较两个 TodayWeather 对象的内容
        val oldTodayWeather = oldItem.todayWeather
        val newTodayWeather = newItem.todayWeather
        //当前newTodayWeather为空
        if (oldTodayWeather != null && newTodayWeather == null) {
            if (oldTodayWeather.cityId == -2) { //沿用旧的天气数据
                // This changes the item in the new list, so later binding and getChangePayload see
                // the copied weather.
                newItem.todayWeather = oldTodayWeather
                return true
            }
        }
        //两个数据都为空
        if (oldTodayWeather == null && newTodayWeather == null) {
            return true
        }
        // Only temperature, weatherId, day/night, weather name and AQI level are compared; other
        // fields do not trigger a refresh.
        return (oldTodayWeather != null && newTodayWeather != null
                &&  oldTodayWeather.getCurrentTemperature() == newTodayWeather.getCurrentTemperature() &&
                oldTodayWeather.weatherId == newTodayWeather.weatherId && oldTodayWeather.isDayTime() == newTodayWeather.isDayTime() &&
                oldTodayWeather.getWeatherName() == newTodayWeather.getWeatherName() && oldTodayWeather.getAQILevel() == newTodayWeather.getAQILevel() &&
                oldTodayWeather.getAQILevel() == newTodayWeather.getAQILevel())
    }

    /**
     * Returns 2 when the new item has weather and the old item's weather is missing or has cityId
     * -2; otherwise null. Example: old weather with cityId 5 and new weather present gives null.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newItem = newList?.getOrNull(newItemPosition)
        if (newItem?.todayWeather != null) {
            val oldItem = oldList?.getOrNull(oldItemPosition)
            val newTodayWeather = oldItem?.todayWeather
            if (newTodayWeather != null) {
                if (newTodayWeather.cityId == -2) {
                    return 2
                } else {
                    return null
                }
            } else {
                return 2
            }
        } else {
            return null
        }
    }
}
