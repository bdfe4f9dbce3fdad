package com.oplus.weather.service.service

/**
 * Thrown when a city asked for by a card or an assistant is not in the city database.
 */
class CityDBFoundException(message: String) : Exception(message)
