/*
 * Base ViewModel that gives subclasses the application context, which is not tied to any one
 * activity.
 */
package com.oplus.weather.main.base

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import com.oplus.weather.WeatherApplication

open class BaseViewModel : ViewModel() {
    @SuppressLint("StaticFieldLeak")
    val appContext: Context = WeatherApplication.getAppContext()
}
