package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * @description : 预警
 */

@Keep
@Parcelize
data class AlertBean(
    val description: String?,
    val source: String? = null,
    val text: String?,
    val levelValue: Int?,
    val localLanguage: String? =null, //本地化语言
    val locationKey: String? = null, //本地化城市key
    val alertKey: String? = null,
    var eventWeatherType: String? = null,
    var pubTime: Long? = null,
    val descriptionToDB: String? =null, //存入数据库的描述
    val landDefenseId: String? = null, //落地防御指南id
    val defenseGuideInformation: List<String>? = arrayListOf(),
    val adLink: String? =null //落地防御广告链接

):Parcelable
