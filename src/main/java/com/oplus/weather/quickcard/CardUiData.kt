/*
 * Holds one card's widget code, city flags, and cached UI data with its save time.
 */
package com.oplus.weather.quickcard

class CardUiData {
    var widgetCode = ""
    var isLocationCity = false
    var cityCode = ""
    var uiDataCache = ""  // UI数据缓存
    var cacheSaveTime = 0L // 缓存保存的时间
}
