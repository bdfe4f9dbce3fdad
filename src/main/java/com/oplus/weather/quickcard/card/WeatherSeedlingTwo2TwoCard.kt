/*
 * Renders the two-by-two weather card. cardDataBindToView sets the city name and then calls
 * exactly one of bindNormalView or bindWarnView. Each shows one of the two info LinearLayouts and
 * hides the other. resizeLayout rescales text, the warning tag background and margins for a given
 * dpi, and rebuilds the same tag background that bindWarnView creates, so whichever runs last
 * decides its corner radius. The basic-info, background and app-context methods delegate to a
 * private BindCardDataImpl, and getRealCardBind returns this card.
 */
package com.oplus.weather.quickcard.card

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.oplus.smartengine.annotation.CustomEntityTag
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BasicCardViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingTwo2TwoCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.marginBottom
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import org.json.JSONException
import org.json.JSONObject

@Keep
@CustomEntityTag(tag = "WeatherSeedlingTwo2TwoCardView")
class WeatherSeedlingTwo2TwoCard :
    BaseQuickCard<WeatherSeedlingTwo2TwoCard.ViewHolder, WeatherSeedlingTwo2TwoCardBean>(),
    IBindCardData<WeatherSeedlingTwo2TwoCard.ViewHolder, WeatherSeedlingTwo2TwoCardBean> {
    companion object {
        const val TAG = "WeatherSeedlingTwo2TwoCard"
    }

    /**
     * Extends BasicCardViewHolder, which supplies weatherCityName and tvWeatherType used below;
     * init overwrites the inherited cardSizeType with 4.
     */
    class ViewHolder(view: View) : BasicCardViewHolder(view) {
        val llWeatherRemindInfo: LinearLayout = view.findViewById(R.id.ll_weather_remind_info)
        val llWeatherNormalInfo: LinearLayout = view.findViewById(R.id.ll_weather_normal_info)

        // 天气类型提示预警
        val tvWeatherWarn: TextView = view.findViewById(R.id.tv_weather_warn)
        val tvWeatherTypeNormal: TextView = view.findViewById(R.id.tv_weather_type_normal)

        val tvNormalInfo: TextView = view.findViewById(R.id.tv_normal_info)

        init {
            cardSizeType = 4
        }
    }

    private val bindCardDataImpl = BindCardDataImpl<ViewHolder, WeatherSeedlingTwo2TwoCardBean>()

    override fun layoutId(context: Context): Int {
        return R.layout.weather_seedling_two2two_card
    }

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    @Throws(JSONException::class)
    override fun parseCardData(context: Context, jsonObject: JSONObject): WeatherSeedlingTwo2TwoCardBean {
        val cardBean = WeatherSeedlingTwo2TwoCardBean()
        cardBean.parseJsonToBean(context, jsonObject)
        return cardBean
    }

    override fun cardDataBindToView(
        context: Context,
        bind: ViewHolder,
        data: WeatherSeedlingTwo2TwoCardBean,
        resizeLayoutUpdate: Boolean
    ) {
        DebugLog.i(TAG, "hasWarn = ${data.hasWarn}, hasRainfall = ${data.hasRainfall}")

        bind.weatherCityName.text = data.cityName
        // Same precedence as the warning view: either flag routes to bindWarnView, and only when
        // both are false is the normal view used.
        if (!data.hasWarn && !data.hasRainfall) {
            bindNormalView(bind, data)
        } else {
            bindWarnView(context, bind, data)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindWarnView(context: Context, holder: ViewHolder, data: WeatherSeedlingTwo2TwoCardBean) {
        holder.llWeatherRemindInfo.visibility = View.VISIBLE
        holder.llWeatherNormalInfo.visibility = View.GONE

        // Writes type and max/min temperature into the inherited tvWeatherType, with 10 converted
        // to pixels at defaultDensityDpi.
        WeatherCardUtils.setWeatherTypeInfo(WeatherCardUtils.dpToPxByDensityDpi(
            10,
            data.defaultDensityDpi
        ), holder.tvWeatherType, data.cityWeatherType, data.cityWeatherMaxMinTemp)
        // Called from cardDataBindToView, at least one flag is true here, so the empty string is
        // reached only by a direct caller passing neither.
        holder.tvWeatherWarn.text = if (data.hasWarn) {
            data.warnDesc
        } else if (data.hasRainfall) {
            data.hasRainfallDes
        } else {
            ""
        }

        // A new rounded tag background is built on each bind, with its radius taken from the
        // dimen_30 resource rather than from the dpi.
        val warnTagBackground = GradientDrawable()
        warnTagBackground.cornerRadius =
            context.resources.getDimension(R.dimen.weather_quick_card_dimen_30)
        warnTagBackground.setColor(ContextCompat.getColor(context, R.color.weather_quick_card_warn_tag_color))
        holder.tvWeatherWarn.background = warnTagBackground

        // Any call without hasWarn gets the rain-forecast icon, including the direct-call case
        // with neither flag set.
        val leftDrawable = if (data.hasWarn) {
            ContextCompat.getDrawable(context, R.drawable.weather_quick_card_icon_warn_tag)
        } else {
            ContextCompat.getDrawable(context, R.drawable.weather_quick_card_seedling_card_icon_rain_forecast)
        }
        // The relative variant puts the icon on the start side, so it moves to the right in
        // right-to-left layouts.
        holder.tvWeatherWarn.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null)
    }

    fun bindNormalView(
        holder: ViewHolder,
        data: WeatherSeedlingTwo2TwoCardBean
    ) {
        holder.llWeatherNormalInfo.visibility = View.VISIBLE
        holder.llWeatherRemindInfo.visibility = View.GONE

        val lifeInfoTextView = holder.tvNormalInfo
        // With displayCode 1, type and max/min temperature are split: the type sits in
        // tvWeatherTypeNormal and the temperatures in tvNormalInfo. Any other code combines them
        // and uses tvNormalInfo for lifeAdvice. Text color is set in each branch because the same
        // TextView serves both uses.
        if (data.displayCode == 1) {
            lifeInfoTextView.visibility = View.VISIBLE
            lifeInfoTextView.text = data.cityWeatherMaxMinTemp
            lifeInfoTextView.setTextColor(
                ContextCompat.getColor(
                    lifeInfoTextView.context,
                    R.color.weather_quick_card_dragonfly_item_time_text_color
                )
            )
            holder.tvWeatherTypeNormal.text = data.cityWeatherType
        } else {
            WeatherCardUtils.setWeatherTypeInfo(WeatherCardUtils.dpToPxByDensityDpi(
                10,
                data.defaultDensityDpi
            ), holder.tvWeatherTypeNormal, data.cityWeatherType, data.cityWeatherMaxMinTemp)
            // An empty lifeAdvice hides the line, and resizeLayout's visibility check then gives
            // tvWeatherTypeNormal the 16 bottom margin.
            if (data.lifeAdvice.isEmpty()) {
                lifeInfoTextView.visibility = View.GONE
            } else {
                lifeInfoTextView.visibility = View.VISIBLE
                lifeInfoTextView.text = data.lifeAdvice
                lifeInfoTextView.setTextColor(
                    ContextCompat.getColor(
                        lifeInfoTextView.context,
                        R.color.weather_quick_card_item_text_color
                    )
                )
            }
        }
    }

    override fun bindCardBasicInfo(holder: BaseViewHolder, data: WeatherBasicCardBean) {
        bindCardDataImpl.bindCardBasicInfo(holder, data)
    }

    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        bindCardDataImpl.bindCardBg(holder, data)
    }

    override fun getRealCardBind(): IBindCardData<ViewHolder, WeatherSeedlingTwo2TwoCardBean> {
        return this
    }

    override fun getAppContext(): Context? {
        return bindCardDataImpl.getAppContext()
    }

    override fun injectAppContext(context: Context) {
        bindCardDataImpl.injectAppContext(context)
    }

    override fun resizeLayout(holder: ViewHolder, dpi: Int) {
        // Shared basic-layout sizing runs first; the card-specific views are then overridden.
        holder.resizeBasicLayout(dpi)
        // One pixel size, 14 converted at the given dpi, is applied to all four text views.
        val textSize14Dp = WeatherCardUtils.dpToPxByDensityDpi(
            14,
            dpi
        )
        DebugLog.i(
            "WeatherSmallQuickCard",
            "resizeLayout WeatherSeedlingTwo2TwoCard 12dp text size $textSize14Dp"
        )
        holder.tvWeatherTypeNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize14Dp)
        holder.tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize14Dp)
        holder.tvWeatherWarn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize14Dp)
        holder.tvNormalInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize14Dp)
        // Replaces the bind-time tag background with one whose radius is 30 scaled to this dpi.
        val warnTagBackground = GradientDrawable()
        warnTagBackground.cornerRadius = WeatherCardUtils.dpToPxByDensityDpi(30, dpi)
        warnTagBackground.setColor(ContextCompat.getColor(holder.tvWeatherWarn.context, R.color.weather_quick_card_warn_tag_color))
        holder.tvWeatherWarn.background = warnTagBackground

        holder.llWeatherRemindInfo.marginBottom(16, dpi)

        // lineCount is only meaningful after layout, so the check is posted; both branches set a
        // bottom margin of 16.
        holder.tvNormalInfo.post {
            if (holder.tvNormalInfo.lineCount > 1) {
                holder.tvNormalInfo.marginBottom(16, dpi)
            } else {
                holder.tvNormalInfo.marginBottom(16, dpi)
            }
        }

        // Reads the visibility left by bindNormalView, so the margin is only right if binding ran
        // before this resize.
        if (holder.tvNormalInfo.visibility == View.VISIBLE) {
            holder.tvWeatherTypeNormal.marginBottom(0, dpi)
        } else {
            holder.tvWeatherTypeNormal.marginBottom(16, dpi)
        }
    }
}
