package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 *DESC：降雨数据百分比列表
 */
@Keep
@Parcelize
data class ShortRainPercent(val desc: String?, val dbz: Int?, val icon: Int?, val percent: Double?) :
    Parcelable
