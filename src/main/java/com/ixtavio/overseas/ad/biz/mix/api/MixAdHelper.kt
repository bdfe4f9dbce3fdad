/*
 * Exposes the multi-icon check from AdDataUtils through a public API object, passing the possibly
 * null ad straight through.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.AdDataUtils

object MixAdHelper {
    /**
     * 是否为Multiple ICON广告
     */
    @JvmStatic
    fun isMultiIconAd(multipleAd: IMultipleAd?) : Boolean {
        return AdDataUtils.isMultiIconAd(multipleAd)
    }
}
