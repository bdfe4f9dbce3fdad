/*
 * Renders the one-by-two weather card. parseCardData builds the bean from JSON, and
 * bindOtherHolderData fills the holder from cardWeatherData. It picks one headline from, in order,
 * the warning text, the rainfall text, or weather type plus temperature, and it shows a second
 * type/temperature line only when a warning or rainfall text took the headline. The background is
 * recolored in place when it is already a CardBackgroundDrawable, otherwise it is replaced. Every
 * IBindCardData method delegates to a private BindCardDataImpl, and getRealCardBind hands back
 * this card as the binder.
 */
package com.oplus.weather.quickcard.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.oplus.smartengine.annotation.CustomEntityTag
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingOne2TwoCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.marginTop
import org.json.JSONException
import org.json.JSONObject

@Keep
@CustomEntityTag(tag = "WeatherSeedlingOne2TwoCardView")
class WeatherSeedlingOne2TwoCard :
    BaseQuickCard<WeatherSeedlingOne2TwoCard.ViewHolder, WeatherSeedlingOne2TwoCardBean>(),
    IBindCardData<WeatherSeedlingOne2TwoCard.ViewHolder, WeatherSeedlingOne2TwoCardBean> {
    companion object {
        const val TAG = "WeatherSeedlingOne2TwoCard"
    }

    /**
     * Holder for the one-by-two layout; cardSizeType is declared here without override, so it is a
     * holder-local value and not the one bindCardBg logs from the bean.
     */
    class ViewHolder(view: View) : BaseViewHolder(view) {
        val cardSizeType: Int = 5
        val main: ConstraintLayout = view.findViewById(R.id.main)
        val weatherNameOrWarnTips: TextView = view.findViewById(R.id.weather_name_or_warn_tips)
        val cityWeatherCity: TextView = view.findViewById(R.id.city_weather_city)
        val tvWeatherTypeTemp: TextView = view.findViewById(R.id.tv_weather_type_temp)
    }

    /**
     * Shared binding helper that receives every delegated IBindCardData call, including the
     * injected app context.
     */
    private val bindCardDataImpl = BindCardDataImpl<ViewHolder, WeatherSeedlingOne2TwoCardBean>()

    override fun layoutId(context: Context): Int {
        return R.layout.weather_seedling_one2two_card
    }

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    @Throws(JSONException::class)
    override fun parseCardData(context: Context, jsonObject: JSONObject): WeatherSeedlingOne2TwoCardBean {
        val cardBean = WeatherSeedlingOne2TwoCardBean()
        cardBean.parseJsonToBean(context, jsonObject)
        return cardBean
    }

    /**
     * Does nothing when cardWeatherData is null or the holder is not this card's ViewHolder. With
     * the smart-cast holder and the bean type, the local bindCardBg overload is the one called
     * here.
     */
    override fun bindOtherHolderData(context: Context, holder: BaseViewHolder) {
        cardWeatherData?.let { data ->
            if (holder is ViewHolder) {
                DebugLog.i(TAG, "bindOtherHolderData")
                bindCardBg(holder, data)
                bindCardBasicInfo(holder, data)
                // A warning outranks rainfall: with hasWarn and hasRainfall both true, warnDesc is
                // shown and hasRainfallDes is ignored.
                if (data.hasWarn) {
                    holder.weatherNameOrWarnTips.text = data.warnDesc
                } else if (data.hasRainfall) {
                    holder.weatherNameOrWarnTips.text = data.hasRainfallDes
                } else {
                    // Two spaces separate type and temperature, so type "Cloudy", temp "25" and
                    // unit "°" give "Cloudy  25°".
                    holder.weatherNameOrWarnTips.text =
                        data.cityWeatherType + "  " + data.cityWeatherTemp + data.cityWeatherTempUnit
                }
                holder.cityWeatherCity.text = data.cityName

                // When no warning or rainfall text is shown, the headline already carries type and
                // temperature. The second line is hidden and the city gets the larger top margin
                // of 4, scaled by defaultDensityDpi.
                if (!data.hasWarn && !data.hasRainfall) {
                    holder.tvWeatherTypeTemp.visibility = View.GONE
                    holder.cityWeatherCity.marginTop(4, data.defaultDensityDpi)
                } else {
                    holder.tvWeatherTypeTemp.visibility = View.VISIBLE
                    // Built with a single space, unlike the two-space headline form.
                    holder.tvWeatherTypeTemp.text = data.cityWeatherType + " " + data.cityWeatherTemp + data.cityWeatherTempUnit
                    holder.cityWeatherCity.marginTop(2, data.defaultDensityDpi)
                }

                DebugLog.d(
                    TAG,
                    "hasWarn = ${data.hasWarn}, warnDesc=${data.warnDesc}, hasRainfall= ${data.hasRainfall}," +
                            "hasRainfallDes = ${data.hasRainfallDes}"
                )
            }
        }
    }

    fun bindCardBg(
        holder: ViewHolder,
        data: WeatherSeedlingOne2TwoCardBean
    ) {
        DebugLog.i(TAG, "bindCardBg cardSizeType is : ${data.cardSizeType}")
        // The existing background is read first so a rebind can recolor it rather than allocate a
        // new drawable.
        var drawableLevelList: Drawable? =
            holder.main.background
        // Both colors passed to setWeatherColor are this one resource color, so the card gets a
        // single flat color.
        val weatherBackgroundColor = ContextCompat.getColor(
            holder.main.context,
            R.color.weather_quick_card_one_to_two_background_color
        )
        if (drawableLevelList is CardBackgroundDrawable) {
            drawableLevelList.setWeatherColor(
                weatherBackgroundColor,
                weatherBackgroundColor
            )
        } else {
            drawableLevelList = CardBackgroundDrawable(24f).apply {
                setWeatherColor(
                    weatherBackgroundColor,
                    weatherBackgroundColor
                )
            }
        }
        // Assigned in both branches; when the drawable was reused, this sets the same instance
        // again.
        holder.main.background = drawableLevelList
    }

    override fun bindCardBasicInfo(holder: BaseViewHolder, data: WeatherBasicCardBean) {
        bindCardDataImpl.bindCardBasicInfo(holder, data)
    }

    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        bindCardDataImpl.bindCardBg(holder, data)
    }

    /**
     * Delegated entirely; the card-specific texts and margins come from bindOtherHolderData
     * instead.
     */
    override fun cardDataBindToView(
        context: Context,
        bind: ViewHolder,
        data: WeatherSeedlingOne2TwoCardBean,
        resizeLayoutUpdate: Boolean
    ) {
        bindCardDataImpl.cardDataBindToView(context, bind, data, resizeLayoutUpdate)
    }

    override fun getRealCardBind(): IBindCardData<ViewHolder, WeatherSeedlingOne2TwoCardBean> {
        return this
    }

    override fun getAppContext(): Context? {
        return bindCardDataImpl.getAppContext()
    }

    override fun injectAppContext(context: Context) {
        bindCardDataImpl.injectAppContext(context)
    }

    /**
     * Resizing is left to the shared helper; no card-specific views are rescaled here.
     */
    override fun resizeLayout(holder: ViewHolder, dpi: Int) {
        bindCardDataImpl.resizeLayout(holder, dpi)
    }
}
