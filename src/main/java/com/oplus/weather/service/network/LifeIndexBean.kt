/*
 * Holds one life index entry as a Parcelable value; every field has a default, so an instance can
 * be built with no arguments.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class LifeIndexBean(
    var id: Int = 0,
    var name: String? = "",
    var desc: String? = "",
    var type: Int? = -1,
    var pos: Int? = -1,
    var level: String? = "",
    var icon: String? = "",
    var grayIcon: String? = "",
    var adHost: String? = "",
    var adUrl: String? = "",
    var info: String? = "",
    var haveAdData: Boolean? = false,
    var adData: String? = ""
) : Parcelable
