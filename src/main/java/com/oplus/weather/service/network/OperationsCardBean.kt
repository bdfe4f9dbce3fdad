/*
 * Holds one operations card as an immutable Parcelable value, with its link nested as another
 * Parcelable.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Numeric fields default to -1 if omitted, while the nullable strings and the link have no
 * default, so callers must pass them.
 */
@Keep
@Parcelize
data class OperationsCardBean(

    val id: Int = -1,

    val cardName: String?,

    val cardType: Int = -1,

    val firstLevelCopywriter: String?,

    val secondLevelCopywriter: String?,

    val cardLinkType: Int = -1,

    val cardLink: OperationsCardLinkBean?,

    val smallIcon: String?,

    val bigIcon: String?,

    val value: Int = -1,

    val bizPlatformAdPassthrough: String?
) : Parcelable
