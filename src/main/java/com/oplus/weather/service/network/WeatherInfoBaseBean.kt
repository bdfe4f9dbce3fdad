/*
 * Open parcelable base class that gives its subclasses a nullable city field.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
open class WeatherInfoBaseBean : Parcelable {
    /**
     * Gson maps the JSON key cityVO onto cityBean.
     */
    @SerializedName("cityVO")
    var cityBean: CityInfoBean? = null
}
