/*
 * Binds weather card beans onto card view holders: the background gradient, an optional background
 * image, the city name, the weather icon and the temperature texts and margins. bindCardBg and
 * bindCardBasicInfo act only on BasicCardViewHolder; any other holder is left unchanged after a
 * log line. The context stored by injectAppContext is the only shared state. getAppContext returns
 * it when a static weather icon is set, and handleBgForOOS reads it to check RTL, so
 * injectAppContext must run first or both steps are skipped. The background image is applied in a
 * coroutine launched on MainScope, so it may finish after bindCardBg returns.
 */
package com.oplus.weather.quickcard.bind

import android.content.Context
import android.util.LayoutDirection
import android.view.View
import android.view.ViewGroup
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BasicCardViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.CardScaleFactorBean
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.card.CardBackgroundDrawable
import com.oplus.weather.quickcard.utils.CardBackgroundRes
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.getDp
import com.oplus.weather.quickcard.utils.marginTop
import com.oplus.weather.quickcard.utils.setImageViewDrawableRes
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.widget.CardBackgroundImageView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * cardDataBindToView and resizeLayout only log an error here and do nothing else; all real binding
 * goes through bindCardBg and bindCardBasicInfo.
 */
class BindCardDataImpl<V: BaseViewHolder, M: BaseCardBean>: IBindCardData<V, M> {

    companion object{
        private const val TAG = "BindCardDataImpl"
    }
    /**
     * Null until injectAppContext is called. While it is null, the static weather icon is not set
     * and the OOS background is not mirrored.
     */
    private var localContext: Context? = null

    override fun cardDataBindToView(context: Context, bind: V, data: M, resizeLayoutUpdate: Boolean) {
        DebugLog.e(TAG, "pls child override cardDataBindToView method.")
    }

    override fun getAppContext(): Context? {
        return localContext
    }



    override fun resizeLayout(
        holder: V,
        dpi: Int
    ) {
        DebugLog.e(TAG, "pls child override resizeLayout method.")
    }

    /**
     * Bind card background
     * @param holder BaseViewHolder
     * @param data WeatherBaseCardBean
     */
    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        DebugLog.i(TAG, "bindCardBg cardSizeType is : ${data.cardSizeType}")
        // Any holder that is not a BasicCardViewHolder gets no background at all.
        if(holder !is BasicCardViewHolder) return

        // The gradient drawable is set at once and only off OOS. The image background below can
        // cover it later.
        if (!WeatherCardUtils.isOOS()) {
            setCardBackGroundDrawable(holder, data)
        }

        // The holder is read again inside the coroutine, so it runs against whatever the holder
        // shows when it resumes. handleBgForOOS runs only after an image background was applied.
        MainScope().launch {
            val context = holder.main.context
            if(WeatherCardUtils.use15UI(context)) {
                val success = setBackgroundRes(holder, data)
                if(success) {
                    DebugLog.d(TAG, "bindCardBg background res success")
                    handleBgForOOS(holder, data)
                }
            }
        }
    }

    private fun setCardBackGroundDrawable(
            holder: BasicCardViewHolder,
            data: WeatherBaseCardBean,
    ) {
        // An existing CardBackgroundDrawable is recolored in place; any other background is
        // replaced by a new CardBackgroundDrawable built with 24.0f.
        var drawable = holder.main.background
        val context = holder.main.context
        // Multi-stop colors with offsets are used only on 16UI with a non-empty color list. An
        // empty list falls back to the two-color start/end form, even on 16UI.
        if (WeatherCardUtils.use16UI(context) && data.backgroundColors.isNotEmpty()) {
            // These copies only feed the log line.
            val colors = data.backgroundColors.toList()
            val offsets = data.backgroundColorsOffset.toList()
            DebugLog.d(TAG, "setCardBackGroundDrawable use16UI  colors =${colors} offsets =$offsets")
            if (drawable is CardBackgroundDrawable){
                drawable.setWeatherColors(data.backgroundColors, data.backgroundColorsOffset)
            }else{
                drawable = CardBackgroundDrawable(24.0f)
                drawable.setWeatherColors(data.backgroundColors, data.backgroundColorsOffset)
            }
        }else {
            if (drawable is CardBackgroundDrawable) {
                drawable.setWeatherColor(data.backgroundStartColor, data.backgroundEndColor)
            } else {
                drawable = CardBackgroundDrawable(24.0f)
                drawable.setWeatherColor(data.backgroundStartColor, data.backgroundEndColor)
            }
        }
        holder.main.background = drawable
    }

    /**
     * Returns false and leaves a missing view alone. A view of the wrong type is hidden. The view
     * is made visible before the image is set and hidden again on failure, so a failed bind never
     * leaves an old image showing.
     */
    internal suspend fun setBackgroundRes(holder: BasicCardViewHolder, data: WeatherBaseCardBean): Boolean {
        val cardBackgroundView = holder.backgroundResView
        if(cardBackgroundView == null) {
            return false
        }
        if(cardBackgroundView !is CardBackgroundImageView) {
            cardBackgroundView.visibility = View.GONE
            return false
        }
        cardBackgroundView.visibility = View.VISIBLE

        val success = setBackgroundView(cardBackgroundView, data)

        if(!success) {
            cardBackgroundView.visibility = View.GONE
        }
        return success
    }

    private fun setBackgroundView(cardBackgroundView: CardBackgroundImageView, data: WeatherBaseCardBean): Boolean {
        val context = cardBackgroundView.context
        // A null resource for the code means nothing is drawn and false is returned.
        val drawableRes = CardBackgroundRes.getCardBackground(context, data.backgroundResCode)
        val resCode = data.backgroundResCode
        val period = data.period
        val cardType = data.cardSizeType
        DebugLog.d(TAG, "setBackgroundView ${drawableRes} resCode = $resCode period =$period cardType${cardType}")
        var ret = false
        if(drawableRes != null) {
            // Card size type 5 takes its corner radius from the 16dp margin dimension; every other
            // type uses getDp(24.0f).
            val radius = if(data.cardSizeType == 5) cardBackgroundView.context.resources.getDimensionPixelSize(R.dimen.weather_quick_card_common_margin_16_dp).toFloat() else getDp(24.0f)
            ret = cardBackgroundView.setCardBackground(drawableRes, radius, data)
        }
        return ret
    }

    override fun bindCardBasicInfo(holder: BaseViewHolder, data: WeatherBasicCardBean) {
        DebugLog.i(TAG, "bindCardBasicInfo cardSizeType is : ${data.cardSizeType}")
        DebugLog.i(TAG, "bindCardBasicInfo cityWeatherTypeCode is : ${data.cityWeatherTypeCode}")
        if(holder !is BasicCardViewHolder) return

        holder.weatherCityName.text = data.cityName

        // When the scale factor does not support scaling, the icon keeps the size and margins from
        // its layout.
        val cardScale =
            WeatherCardUtils.getCardScaleFactor(
                holder.cityWeatherTypeAnimView.context
            )
        if (cardScale.supportCardScale()) {
            if (WeatherCardUtils.useOOSUi) {
                scaleWeatherTypeImageForOOS(holder, cardScale)
            } else {
                // Icon side is 30dp at the holder's density times avgScale. For example, 90px with
                // avgScale 1.2 gives 108px, which is used for both width and height.
                val weatherTypeWidthAndHeight =
                    WeatherCardUtils.dpToPxByDensityDpi(30, holder.densityDpi) * cardScale.avgScale
                // The 12dp margin is used only when the holder's size type is 0 and the data's is
                // 6; all other pairs use 10dp. Top margin is then scaled by scaleY and end margin
                // by scaleX.
                val marginPx =
                    if (holder.cardSizeType == 0 && data.cardSizeType == 6) {
                        WeatherCardUtils.dpToPxByDensityDpi(
                            12,
                            holder.densityDpi
                        )
                    } else {
                        WeatherCardUtils.dpToPxByDensityDpi(
                            10,
                            holder.densityDpi
                        )
                    }
                val layoutParams = holder.cityWeatherTypeAnimView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.apply {
                    height = weatherTypeWidthAndHeight.toInt()
                    width = height
                    topMargin = (marginPx * cardScale.scaleY).toInt()
                    marginEnd = (marginPx * cardScale.scaleX).toInt()
                }
                holder.cityWeatherTypeAnimView.layoutParams = layoutParams
                // The static icon gets the same size and margins as the animation view, so
                // switching between the two does not shift the layout.
                holder.cityWeatherTypeView?.apply {
                    val typeLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                    typeLayoutParams.apply {
                        height = weatherTypeWidthAndHeight.toInt()
                        width = height
                        topMargin = (marginPx * cardScale.scaleY).toInt()
                        marginEnd = (marginPx * cardScale.scaleX).toInt()
                    }
                    this.layoutParams = typeLayoutParams
                }
            }
        }

        if (data.showLottieIcon) {
            // The static image is cleared so only the animation shows, and the animation is made
            // opaque again after the static branch set it to 0.
            holder.cityWeatherTypeView?.setImageDrawable(null)
            holder.cityWeatherTypeAnimView.alpha = 1.0f
            // An animation view that is not visible keeps its old animation and tag.
            if (holder.cityWeatherTypeAnimView.visibility == View.VISIBLE) {
                val rawIds =
                    WeatherCardUtils.getWeatherTypeAnim(
                        data.cityWeatherTypeCode,
                        data.isNightMode,
                        data.period
                    )
                // The view's tag remembers the last raw id set on it; a tag that is not an Int
                // reads as -1, so the first bind always loads.
                val oldRawIds = holder.cityWeatherTypeAnimView.tag as? Int ?: -1
                DebugLog.i(TAG, "bindCardBasicInfo type anim rawIds $rawIds oldRawIds $oldRawIds")
                // Rebinding with the same id skips setAnimation and playAnimation, so a running
                // animation is not restarted by a plain data refresh.
                if (oldRawIds != rawIds) {
                    holder.cityWeatherTypeAnimView.tag = rawIds
                    holder.cityWeatherTypeAnimView.setAnimation(rawIds)
                    holder.cityWeatherTypeAnimView.playAnimation()
                } else {
                    DebugLog.i(
                        TAG,
                        "bindCardBasicInfo type anim rawIds $rawIds == last id $oldRawIds,skip anim"
                    )
                }
            }
        } else {
            // Alpha 0 hides the animation but leaves its layout space in place.
            holder.cityWeatherTypeAnimView.alpha = 0.0f
            holder.cityWeatherTypeView?.let {
                if(it.visibility == View.VISIBLE) {
                    val appContext = getAppContext()
                    // If no context has been injected this call is skipped and the static view
                    // keeps its previous image.
                    appContext?.setImageViewDrawableRes(it, data.cityWeatherTypeResId)
                }
            }
        }

        holder.cityWeatherTemp.text = data.cityWeatherTemp
        holder.cityWeatherTempUnit.text = data.cityWeatherTempUnit
        holder.tvWeatherType.text = data.cityWeatherType
        if(data is WeatherBigCardBean) {
            // Big cards pad the max/min text with one space on each side.
            holder.tvWeatherMaxMinTemp.text = " ${data.cityWeatherMaxMinTemp} "
        } else {
            holder.tvWeatherMaxMinTemp.text = data.cityWeatherMaxMinTemp
        }

        val context = holder.main.context
        // Temperature margins are adjusted only on 15UI.
        if(WeatherCardUtils.use15UI(context)) {
            cityWeatherTempUnitMarginTop(holder, data)
        }

    }

    private fun cityWeatherTempUnitMarginTop(bind: BasicCardViewHolder, data: WeatherBasicCardBean) {
        // OOS keeps the layout's own temperature margins.
        if(WeatherCardUtils.useOOSUi) return

        val context = bind.cityWeatherTemp.context
        val cardScaleFactorBean = WeatherCardUtils.getCardScaleFactor(context)
        val cityWeatherTemp = bind.cityWeatherTemp
        val targetDpi = data.defaultDensityDpi
        // Size types 0, 1, 2 and 6 all get the same values: displayCode 1 passes 20 for the
        // temperature and -12 for the unit, and any other code passes 4 and 2, each with the
        // card's scaleY. Other size types are left untouched.
        when (data.cardSizeType) {
            1 -> {
                if(data.displayCode == 1) {
                    cityWeatherTemp.marginTop(20, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(-12, targetDpi, cardScaleFactorBean.scaleY)
                } else {
                    cityWeatherTemp.marginTop(4, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(2, targetDpi, cardScaleFactorBean.scaleY)
                }
            }
            2 -> {
                if(data.displayCode == 1) {
                    cityWeatherTemp.marginTop(20, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(-12, targetDpi, cardScaleFactorBean.scaleY)
                } else {
                    cityWeatherTemp.marginTop(4, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(2, targetDpi, cardScaleFactorBean.scaleY)
                }
            }
            0 -> {
                // 浅色大卡 和 深色大卡 都要设置TopMargin
                if(data.displayCode == 1) {
                    cityWeatherTemp.marginTop(20, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(-12, targetDpi, cardScaleFactorBean.scaleY)
                } else {
                    cityWeatherTemp.marginTop(4, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(2, targetDpi, cardScaleFactorBean.scaleY)
                }
            }
            6 -> {
                // 浅色大卡 和 深色大卡 都要设置TopMargin
                if(data.displayCode == 1) {
                    cityWeatherTemp.marginTop(20, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(-12, targetDpi, cardScaleFactorBean.scaleY)
                } else {
                    cityWeatherTemp.marginTop(4, targetDpi, cardScaleFactorBean.scaleY)
                    bind.cityWeatherTempUnit.marginTop(2, targetDpi, cardScaleFactorBean.scaleY)
                }
            }
            else -> {

            }
        }
        // These locals and the margin read only feed the log line; a missing MarginLayoutParams
        // logs 0.
        val cardSizeType = data.cardSizeType
        val dpi = targetDpi
        val temp = cityWeatherTemp.layoutParams as? ViewGroup.MarginLayoutParams
        DebugLog.d(TAG, "resizeLayout cardSize $cardSizeType dpi $dpi cityWeatherTemp marginTop ${temp?.topMargin ?: 0}")
    }

    /**
     * The OOS icon sizing is like the non-OOS path, but the top and end spacing are multiplied by
     * avgScale before scaleX or scaleY. For example, a 12dp top of 36px with avgScale 1.1 and
     * scaleY 1.1 gives 36 × 1.1 × 1.1 = 43.56, stored as 43.
     */
    private fun scaleWeatherTypeImageForOOS(holder: BasicCardViewHolder, cardScale: CardScaleFactorBean) {
        val newWidthAndHeight = WeatherCardUtils.dpToPxByDensityDpi(30, holder.densityDpi) * cardScale.avgScale
        val newPaddingTop = WeatherCardUtils.dpToPxByDensityDpi(12, holder.densityDpi) * cardScale.avgScale
        // End spacing starts from 16dp for holders whose size type is not 0 and from 12dp for type
        // 0.
        val newPaddingEnd = if (holder.cardSizeType != 0) {
            WeatherCardUtils.dpToPxByDensityDpi(16, holder.densityDpi)
        } else {
            WeatherCardUtils.dpToPxByDensityDpi(12, holder.densityDpi)
        } * cardScale.avgScale

        val layoutParams = holder.cityWeatherTypeAnimView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.apply {
            height = newWidthAndHeight.toInt()
            width = height
            topMargin = (newPaddingTop * cardScale.scaleY).toInt()
            marginEnd = (newPaddingEnd * cardScale.scaleX).toInt()
        }

        holder.cityWeatherTypeAnimView.layoutParams = layoutParams
        // The static icon mirrors the animation view's new params so both stay aligned.
        holder.cityWeatherTypeView?.apply {
            val typeLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            typeLayoutParams.apply {
                height = newWidthAndHeight.toInt()
                width = height
                topMargin = (newPaddingTop * cardScale.scaleY).toInt()
                marginEnd = (newPaddingEnd * cardScale.scaleX).toInt()
            }
            this.layoutParams = typeLayoutParams
        }
    }

    /**
     * Does nothing off OOS. Under RTL the background image view is flipped horizontally with
     * scaleX -1; with no injected context the check fails and nothing is flipped.
     */
    internal fun handleBgForOOS(holder: BasicCardViewHolder, data: WeatherBaseCardBean) {
        if (!WeatherCardUtils.useOOSUi) {
            return
        }
        // 对RTL时镜像OOS背景
        if (localContext?.resources?.configuration?.layoutDirection == LayoutDirection.RTL) {
            DebugLog.d(TAG, "isRtl, mirror the OOS background")
            holder.backgroundResView?.scaleX = -1.0f
        }
    }

    override fun injectAppContext(context: Context) {
        DebugLog.d(TAG, "injectAppContext context packageName: ${context.packageName}")
        // Kept for the lifetime of this binder and read by getAppContext and handleBgForOOS.
        localContext = context
    }
}
