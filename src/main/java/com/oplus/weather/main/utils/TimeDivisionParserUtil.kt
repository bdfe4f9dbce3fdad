package com.oplus.weather.main.utils

/**
 * Log tag shared by every function in this file.
 */
private const val TAG = "TimeDivisionParserUtil"
