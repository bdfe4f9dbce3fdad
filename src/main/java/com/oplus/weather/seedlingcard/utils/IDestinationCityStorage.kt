/*
 * Declares the keyed store of destination info beans that DestinationCityStorageManager both
 * implements and wraps.
 */
package com.oplus.weather.seedlingcard.utils

import com.oplus.weather.seedlingcard.bean.DestinationInfoBean

/**
 *  Description： 目的地储存提供者
 */
interface IDestinationCityStorage {

    fun addDestinationInfo(destinationKey: String, bean: DestinationInfoBean): Boolean

    /**
     * Defaults to commit false, unlike clear, which defaults to true.
     */
    fun removeDestinationInfo(destinationKey: String, commit: Boolean = false)

    fun getDestinationInfo(destinationKey: String): DestinationInfoBean?

    fun updateDestinationInfo(destinationKey: String, bean: DestinationInfoBean): Boolean

    fun getAllDestinationInfo(): Map<String, DestinationInfoBean>

    fun getDestinationInfoSize(): Int

    fun clear(isCommit: Boolean = true)
}
