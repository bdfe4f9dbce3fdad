/*
 * Declares what a weather card entity must provide: binding its contexts and a card-data binder,
 * pushing a parsed BaseCardBean onto a view holder, and reacting to visible, invisible and release
 * events.
 */
package com.oplus.weather.quickcard.base

import android.content.Context
import android.view.View
import com.oplus.weather.quickcard.bean.BaseCardBean

interface IWeatherCardEntity<V : BaseViewHolder, M : BaseCardBean> {
    fun bindContext(context: Context, appContext: Context?)
    /**
     * 卡片绑定渲染列表中的 itemview
     */
    fun bindRealCardBind(cardBind: IBindCardData<V, M>)
    /**
     *  卡片上的数据绑定到 原子布局上
     */
    fun cardDataBindToView(context: Context, bind: V, data :M, resizeLayoutUpdate:Boolean = false)

    fun onVisible(view: View,holder:V)

    fun onInVisible(view: View,holder:V)
    fun onRelease(view: View,holder:V)
    fun getAppContext() :Context
}
