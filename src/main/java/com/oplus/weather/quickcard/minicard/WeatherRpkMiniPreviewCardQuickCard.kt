/*
 * Shows the 1×2 strip preview card. parseCardData turns a JSONObject into a
 * WeatherRpkMiniPreviewCardBean, and binding then fills a holder inflated from the one2two layout.
 * Both cardDataBindToView and bindOtherHolderData lead into bindCardData. That method fills in a
 * missing size type, binds the background and then basic info, and finally re-anchors the
 * weather-type text for the layout direction. Background, basic info, resizing and the app context
 * are all forwarded to one BindCardDataImpl instance, which is the card's only own field.
 */
package com.oplus.weather.quickcard.minicard

import android.content.Context
import android.view.View

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.oplus.weather.R
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BasicCardViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.card.BaseQuickCard
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.utils.RtlUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 小卡（长条卡 1×2）RPK 预览快卡
 */
@Keep
class WeatherRpkMiniPreviewCardQuickCard :
    BaseQuickCard<WeatherRpkMiniPreviewCardQuickCard.RpkMiniPreviewCardViewHolder, WeatherRpkMiniPreviewCardBean>(),
    IBindCardData<WeatherRpkMiniPreviewCardQuickCard.RpkMiniPreviewCardViewHolder, WeatherRpkMiniPreviewCardBean> {
    /**
     * Does all background, basic-info and resize work; this class adds only the size-type fallback
     * and the RTL constraint.
     */
    private val cardDataDelegate = BindCardDataImpl<RpkMiniPreviewCardViewHolder, WeatherRpkMiniPreviewCardBean>()

    override fun createViewHolder(view: View): RpkMiniPreviewCardViewHolder = RpkMiniPreviewCardViewHolder(view)

    /**
     * A JSONException from parseJsonToBean reaches the caller, and no bean is returned.
     */
    @Throws(JSONException::class)
    override fun parseCardData(context: Context, jsonObject: JSONObject): WeatherRpkMiniPreviewCardBean {
        val miniCard = WeatherRpkMiniPreviewCardBean()
        // 小卡（长条卡）统一使用 CARD_SIZE_TYPE_SEEDLING_ONE2TWO=5
        miniCard.cardSizeType = 5
        // Runs after the size type is set, so any cardSizeType the JSON parse writes replaces 5.
        miniCard.parseJsonToBean(context, jsonObject)
        return miniCard
    }

    /**
     * Does nothing when no cardWeatherData is cached yet or the holder is another holder type.
     */
    override fun bindOtherHolderData(context: Context, holder: BaseViewHolder) {
        // The local copy lets the null check smart-cast the inherited property.
        val cardWeatherData = cardWeatherData
        if (cardWeatherData != null) {
            if (holder is RpkMiniPreviewCardViewHolder) {
                DebugLog.i(TAG, "bindOtherHolderData")
                bindCardData(context, holder, cardWeatherData)
            }
        }
    }

    /**
     * The resizeLayoutUpdate flag does not change the outcome; every call binds the full data
     * through bindCardData.
     */
    override fun cardDataBindToView(
        context: Context,
        bind: RpkMiniPreviewCardViewHolder,
        data: WeatherRpkMiniPreviewCardBean,
        resizeLayoutUpdate: Boolean
    ) {
        DebugLog.i(TAG, "cardDataBindToView data=$data")
        bindCardData(context, bind, data)
    }

    /**
     * Takes the basic bean type so it accepts both the parsed preview bean and the cached
     * cardWeatherData.
     */
    private fun bindCardData(context: Context, holder: RpkMiniPreviewCardViewHolder, data: WeatherBasicCardBean) {
        val logParam =
            "cityWeatherTemp=${data.cityWeatherTemp}, cityWeatherType=${data.cityWeatherType}, showLottieIcon=${data.showLottieIcon}"
        DebugLog.i(TAG, "bindCardData $logParam")
        // 小卡强制使用统一比例布局类型
        if (data.cardSizeType == -1) {
            data.cardSizeType = 5
            DebugLog.w(TAG, "bindCardData cardSizeType is -1, set to CARD_SIZE_TYPE_SEEDLING_ONE2TWO")
        }

        // 绑定卡片背景和基础信息
        bindCardBg(holder, data)
        // Runs after the background, and the RTL step runs after both, so the constraint change is
        // the last layout edit.
        bindCardBasicInfo(holder, data)
        adjustRtlLayoutConstraints(context, holder)

        DebugLog.d(
            TAG,
            "bindCardData cityWeatherTemp=${data.cityWeatherTemp}, cityWeatherType=${data.cityWeatherType}, " +
                "cityWeatherMaxMinTemp=${data.cityWeatherMaxMinTemp}, cityWeatherTypeResId=${data.cityWeatherTypeResId}, " +
                "showLottieIcon=${data.showLottieIcon}"
        )
    }

    /**
     * RPK 预览卡单独适配 RTL：
     * RTL 模式下 tvWeatherType 的 startToEnd 约束到 R.id.city_weather_temp，
     * LTR 模式下约束到 R.id.city_weather_temp_unit。
     */
    private fun adjustRtlLayoutConstraints(context: Context, holder: RpkMiniPreviewCardViewHolder) {
        val isRtl = RtlUtils.isRtl(context)
        // If the view is not inside a ConstraintLayout, the method returns and leaves the layout
        // unchanged.
        val params = holder.tvWeatherType.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.startToEnd = ConstraintLayout.LayoutParams.UNSET
        if (isRtl) {
            params.startToEnd = R.id.city_weather_temp
            DebugLog.d(
                TAG,
                "adjustRtlLayoutConstraints: RTL mode, set tvWeatherType startToEnd to city_weather_temp"
            )
        } else {
            params.startToEnd = R.id.city_weather_temp_unit
            DebugLog.d(
                TAG,
                "adjustRtlLayoutConstraints: LTR mode, set tvWeatherType startToEnd to city_weather_temp_unit"
            )
        }
        // Assigning the params back makes the view request a new layout with the changed
        // constraint.
        holder.tvWeatherType.layoutParams = params
    }

    /**
     * The context is stored in the delegate, and getAppContext reads it back from there.
     */
    override fun injectAppContext(context: Context) {
        cardDataDelegate.injectAppContext(context)
    }

    override fun getAppContext() = cardDataDelegate.getAppContext()

    override fun bindCardBasicInfo(holder: BaseViewHolder, data: WeatherBasicCardBean) {
        cardDataDelegate.bindCardBasicInfo(holder, data)
    }

    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        cardDataDelegate.bindCardBg(holder, data)
    }

    class RpkMiniPreviewCardViewHolder(view: View) : BasicCardViewHolder(view) {
        /**
         * Gives the holder the same size type 5 as the bean.
         */
        init {
            cardSizeType = 5
        }
    }

    override fun resizeLayout(holder: RpkMiniPreviewCardViewHolder, dpi: Int) {
        cardDataDelegate.resizeLayout(holder, dpi)
    }

    /**
     * The context is not used, so every call returns the same layout.
     */
    override fun layoutId(context: Context): Int {
        // RPK 专用长条卡（1×2）布局
        return R.layout.weather_quick_card_one2two_card
    }

    /**
     * Returns this card as its own IBindCardData, so callers reach the overrides here, which wrap
     * cardDataDelegate.
     */
    override fun getRealCardBind(): IBindCardData<RpkMiniPreviewCardViewHolder, WeatherRpkMiniPreviewCardBean> {
        return this
    }

    companion object {
        const val TAG = "WeatherRpkMiniPreviewCardQuickCard"
    }
}
