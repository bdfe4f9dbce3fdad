/*
 * Holds a nullable list of operation cards plus displayMillis, which is -1 for Kotlin callers that
 * leave it out.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class WeatherOperationsCardBean(
    val displayMillis: Int = -1,
    val operationCards: List<OperationsCardBean>?
) : Parcelable
