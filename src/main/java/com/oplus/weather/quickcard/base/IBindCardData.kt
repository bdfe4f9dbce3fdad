/*
 * Contract for binders that keep an app context and push card beans into view holders: full
 * binding with an optional resize flag, background and basic-info binding, and dpi-driven
 * relayout.
 */
package com.oplus.weather.quickcard.base

import android.content.Context
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean

interface IBindCardData<V : BaseViewHolder, M : BaseCardBean> {
    fun getAppContext(): Context?
    fun injectAppContext(context: Context)
    fun cardDataBindToView(
        context: Context,
        bind: V,
        data: M,
        resizeLayoutUpdate: Boolean = false
    )
    fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean)
    fun bindCardBasicInfo(
        holder: BaseViewHolder,
        data: WeatherBasicCardBean
    )
    fun resizeLayout(holder: V, dpi: Int)
}
