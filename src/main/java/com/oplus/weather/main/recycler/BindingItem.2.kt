package com.oplus.weather.main.recycler

/**
 * Span of one grid cell, equal to Row.ONE and Column.ONE.
 */
private const val DEFAULT_SPAN_SIZE = 1
