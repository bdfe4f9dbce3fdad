package com.oplus.weather.service.service

/**
 * Mutable event payload whose flags all default to false, open for subclassing.
 */
open class Event(
        var action: String = "",
        var result: Boolean = false,
        var isChangeCityList: Boolean = false,
        var forceChange: Boolean = false,
        var isDeleteCityEvent: Boolean = false
)
