/*
 * Wraps a list of life index entries with expiry data; Gson parses it, and Parcelize lets it go
 * into a Parcel.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class LifeIndexInfoBean(
    var expireTime: Long?,
    @SerializedName("indexVOS")
    var lifeIndexResult: List<LifeIndexBean>? = mutableListOf(),
    var env: Int? = -1,
    val expireSeconds: String? = null
) : Parcelable
