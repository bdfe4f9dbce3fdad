/*
 * Builds the middle-size weather quick card: it picks a layout by UI style, parses JSON into a
 * WeatherMiddleCardBean, resizes margins and view sizes from the density DPI and the card scale
 * factor, and binds bean data to the views. Binding runs through cardDataBindToView, which does
 * four things in order: it delegates hourly binding to the bean, tints the HourlyAdapter in OOS
 * style, sets the refresh item's state, and then arranges the max/min temperature row. Basic info,
 * the background and the app context all go through one BindCardDataImpl. An app context must be
 * injected before binding; otherwise hourly and refresh binding are skipped and an error is
 * logged. Most ViewHolder views are nullable and reached with safe calls, so any of them may be
 * absent from the inflated layout.
 */
package com.oplus.weather.quickcard.card

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oplus.smartengine.annotation.CustomEntityTag
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BasicCardViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.bind.HourlyAdapter
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.utils.marginBottom
import com.oplus.weather.quickcard.utils.marginStart
import com.oplus.weather.quickcard.utils.marginTop
import org.json.JSONObject

/**
 * 天气中卡片实现类
 */
@CustomEntityTag(tag = "WeatherMiddleQuickCardView")
@Keep
class WeatherMiddleQuickCard : BaseQuickCard<WeatherMiddleQuickCard.ViewHolder, WeatherMiddleCardBean>(),
    IBindCardData<WeatherMiddleQuickCard.ViewHolder, WeatherMiddleCardBean> {

    /**
     * TAG is shared by every log call here, including those in the nested ViewHolder.
     */
    companion object{
        const val TAG = "WeatherMiddleQuickCard"
    }

    /**
     * Single delegate that holds the injected app context and performs basic-info and background
     * binding; the IBindCardData overrides below forward to it, so getAppContext returns whatever
     * injectAppContext stored.
     */
    private val bindCardDataImpl = BindCardDataImpl<ViewHolder, WeatherMiddleCardBean>()

    /**
     * There are three outcomes: 15 UI with the OOS flag gives the oos layout, 15 UI alone gives
     * weather_quick_card_middle, and anything else gives the _2 layout; here the OOS flag is only
     * consulted inside the 15 UI branch.
     */
    override fun layoutId(context: Context): Int {
        return if (WeatherCardUtils.use15UI(context)) {
            if (WeatherCardUtils.getUseOOSUi()) {
                R.layout.weather_quick_card_middle_oos
            } else {
                R.layout.weather_quick_card_middle
            }
        } else {
            R.layout.weather_quick_card_middle_2
        }
    }
    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    /**
     * A fresh bean is created on each call and filled from the JSON, so no parsed state carries
     * over between calls.
     */
    override fun parseCardData(context: Context, jsonObject: JSONObject): WeatherMiddleCardBean {
        return WeatherMiddleCardBean().apply {
            parseJsonToBean(context, jsonObject)
        }
    }

    /**
     * Basic resizing runs before the middle-specific resizing, so if both set the same view
     * property, the middle-specific value is the one that remains.
     */
    override fun resizeLayout(holder: ViewHolder, dpi: Int) {
        holder.resizeBasicLayout(dpi)
        resizeMiddleLayout(holder, dpi)
    }

    override fun cardDataBindToView(
        context: Context,
        bind: ViewHolder,
        data: WeatherMiddleCardBean,
        resizeLayoutUpdate: Boolean
    ) {
        // Hourly binding and the OOS adapter update both need the app context; without it they are
        // skipped and only an error is logged.
        getAppContext()?.let { appContext ->
            data.hourCardDataBind(
                context,
                appContext,
                bind,
                data.defaultDensityDpi,
                1,
                resizeLayoutUpdate)
            
            // Night mode is derived by masking uiMode with UI_MODE_NIGHT_MASK. In OOS style, the
            // night flag and the bean's period are pushed into the HourlyAdapter and every
            // existing row is redrawn. The safe cast skips any other adapter type, and an empty
            // list skips the notify.
            if (WeatherCardUtils.getUseOOSUi()) {
                val isNightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES
                val adapter = bind.rvHourWeather.adapter as? HourlyAdapter
                adapter?.let {
                    it.isNightMode = isNightMode
                    it.period = data.period
                    if (it.itemCount > 0) {
                        it.notifyItemRangeChanged(0, it.itemCount)
                    }
                }
            }
        } ?: run {
            DebugLog.e(TAG, "hourCardDataBind appContext not bind.")
        }

        // Runs whether or not the app context was present, because the method checks for it itself
        // and logs when it is missing.
        cardViewBindRefreshItem(context, bind, data)

        // The temperature-row handling below only applies under 15 UI; other layouts keep whatever
        // hourCardDataBind and the refresh binding set.
        if(WeatherCardUtils.use15UI(context)) {
            bind.reCurrentTempTextSize(data.defaultDensityDpi)
            // Arrows and max/min texts are shown or hidden as one group; entries may be null when
            // the layout lacks them.
            val llViewList = listOf(bind.ivUpArrow, bind.tvWeatherMaxTemp, bind.ivDownArrow, bind.tvWeatherMinTemp)
            val isNightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            // When displayCode is 1, the combined max/min text is hidden. In OOS style, the arrows
            // and unit are still drawn with "--°" placeholders, and the city temperature gets a
            // 20dp top margin while the city name gets -4dp. The group's visibility is not changed
            // in this branch.
            if (data.displayCode == 1) {
                bind.tvWeatherMaxMinTemp.visibility = View.GONE
                if (WeatherCardUtils.getUseOOSUi()) {
                    setOOSTextColor(context, bind, data)
                    bind.ivUpArrow?.setImageResource(WeatherCardUtils.getOOSArrowRes(isNightMode, data.period))
                    bind.ivDownArrow?.setImageResource(WeatherCardUtils.getOOSArrowRes(isNightMode, data.period))
                    // Both arrows use the same drawable, so the down arrow is the up arrow turned
                    // 180 degrees.
                    bind.ivDownArrow?.rotation = 180f
                    bind.ivWeatherTempUnit?.setImageResource(WeatherCardUtils.getOOSTempUnitRes(isNightMode, data.period))
                    
                    bind.cityWeatherTemp.marginTop(20, data.defaultDensityDpi)
                    bind.llCityName?.let { it.marginTop(-4, data.defaultDensityDpi) }
                    
                    bind.tvWeatherMaxTemp?.text = "--°"
                    bind.tvWeatherMinTemp?.text = "--°"
                }
            } else {
                if (WeatherCardUtils.getUseOOSUi()) {
                    setOOSTextColor(context, bind, data)
                    bind.cityWeatherTemp.marginTop(5, data.defaultDensityDpi)
                    // The max text shows endWeatherTemp and the min text shows startWeatherTemp.
                    bind.tvWeatherMaxTemp?.text = data.endWeatherTemp
                    bind.tvWeatherMinTemp?.text = data.startWeatherTemp
                    for (llView in llViewList) {
                        llView?.visibility = View.VISIBLE
                    }
                    bind.tvWeatherMaxMinTemp.visibility = View.GONE
                    
                    bind.ivUpArrow?.setImageResource(WeatherCardUtils.getOOSArrowRes(isNightMode, data.period))
                    bind.ivDownArrow?.setImageResource(WeatherCardUtils.getOOSArrowRes(isNightMode, data.period))
                    bind.ivDownArrow?.rotation = 180f
                    bind.ivWeatherTempUnit?.setImageResource(WeatherCardUtils.getOOSTempUnitRes(isNightMode, data.period))
                } else {
                    // Outside OOS style, the separate arrow/text group is hidden and the single
                    // combined max/min text is shown instead.
                    for (llView in llViewList) {
                        llView?.visibility = View.GONE
                    }
                    bind.tvWeatherMaxMinTemp.visibility = View.VISIBLE
                }
            }

            // OOS scaling runs after binding so that it overrides any sizes the binding steps set.
            if (WeatherCardUtils.getUseOOSUi()) {
                scaleOOSElements(context, bind, data.defaultDensityDpi)
            }
        }
    }

    override fun cardViewBindRefreshItem(context: Context, bind: ViewHolder, data: WeatherMiddleCardBean) {
        getAppContext()?.let { appContext ->
            bind.cardViewBindRefreshItem(context, appContext, data)
        } ?: run {
            DebugLog.e(TAG, "cardViewBindRefreshItem appContext not bind.")
        }
    }

    /**
     * 根据分辨率调整布局
     */
    private fun resizeMiddleLayout(vh: ViewHolder, densityDpi: Int) {
        // OOS style has its own resize path and skips all of the logic below.
        if (WeatherCardUtils.getUseOOSUi()) {
            resizeMiddleLayoutForOOS(vh, densityDpi)
            return
        }

        val cardScaleFactorBean = WeatherCardUtils.getCardScaleFactor(vh.rvHourWeather.context)
        if (cardScaleFactorBean.supportCardScale()) {
            // When currentLanguageIsMy is true, the hourly list is constrained below
            // weather_type_temp_ll with a 2dp top margin. Otherwise it is constrained below
            // city_weather_temp with -2dp. The constraint is only changed when the params are
            // ConstraintLayout params.
            if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                vh.rvHourWeather.marginTop(2, densityDpi, cardScaleFactorBean.scaleY)
                val lp = vh.rvHourWeather.layoutParams
                val clp = if (lp is ConstraintLayout.LayoutParams) lp else null
                clp?.apply {
                    topToBottom = R.id.weather_type_temp_ll
                }
            } else {
                vh.rvHourWeather.marginTop(-2, densityDpi, cardScaleFactorBean.scaleY)
                val lp = vh.rvHourWeather.layoutParams
                val clp = if (lp is ConstraintLayout.LayoutParams) lp else null
                clp?.apply {
                    topToBottom = R.id.city_weather_temp
                }
            }
            vh.constraintCityWeatherTemp?.let {
                it.marginStart(12, densityDpi, cardScaleFactorBean.scaleX)
            }
            vh.llWeatherTypeTemp?.let {
                it.marginTop(10, densityDpi, cardScaleFactorBean.scaleY)
            }
            vh.llCityName?.let {
                it.marginStart(12, densityDpi, cardScaleFactorBean.scaleX)
            }
            vh.llCityName?.let {
                it.marginTop(12, densityDpi, cardScaleFactorBean.scaleY)
            }
            // The location icon is 16dp on each axis, scaled separately; for example, if
            // dpToPxByDensityDpi returns 48 and scaleY is 0.9, the height becomes 43, because
            // toInt truncates 43.2.
            val lp = vh.ivCityLocation?.layoutParams
            lp?.apply {
                height = (WeatherCardUtils.dpToPxByDensityDpi(16, densityDpi) * cardScaleFactorBean.scaleY).toInt()
            }
            lp?.apply {
                width = (WeatherCardUtils.dpToPxByDensityDpi(16, densityDpi) * cardScaleFactorBean.scaleX).toInt()
            }
            vh.ivCityLocation?.layoutParams = lp
        } else {
            // Without card-scale support, only a fixed 6dp bottom margin is applied to the hourly
            // list, with no scale factor.
            vh.rvHourWeather.marginBottom(6, densityDpi)
        }
    }

    /**
     * Resizes OOS-only elements; it does nothing when the card scale factor reports no support.
     */
    private fun scaleOOSElements(context: Context, vh: ViewHolder, densityDpi: Int) {
        val factor = WeatherCardUtils.getCardScaleFactor(context)
        if (!factor.supportCardScale()) return

        // Arrow height uses arrow19 (12dp) scaled by scaleY, and width uses arrow16 (8dp) scaled
        // by scaleX.
        val arrow19 = 12
        val arrow16 = 8
        listOf(vh.ivUpArrow, vh.ivDownArrow).forEach { iv ->
            iv?.let {
                val h = (WeatherCardUtils.dpToPxByDensityDpi(arrow19, densityDpi) * factor.scaleY).toInt()
                val w = (WeatherCardUtils.dpToPxByDensityDpi(arrow16, densityDpi) * factor.scaleX).toInt()
                val lp = it.layoutParams
                lp.height = h
                lp.width = w
                it.layoutParams = lp
            }
        }

        vh.ivWeatherTempUnit?.let {
            val h = (WeatherCardUtils.dpToPxByDensityDpi(8, densityDpi) * factor.scaleY).toInt()
            val w = (WeatherCardUtils.dpToPxByDensityDpi(8, densityDpi) * factor.scaleX).toInt()
            val lp = it.layoutParams
            lp.height = h
            lp.width = w
            it.layoutParams = lp
        }

        // The 10dp size is scaled by avgScale and set in raw pixels, so the system font scale is
        // not applied on top of it.
        listOf(vh.tvWeatherMaxTemp, vh.tvWeatherMinTemp).forEach { tv ->
            tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                WeatherCardUtils.dpToPxByDensityDpi(10, densityDpi) * factor.avgScale
            )
        }

        // Only the height of the temperature container is scaled (44dp times scaleY); its width is
        // left as it is.
        vh.constraintCityWeatherTemp?.let {
            val lp = it.layoutParams
            lp.height = (WeatherCardUtils.dpToPxByDensityDpi(44, densityDpi) * factor.scaleY).toInt()
            it.layoutParams = lp
        }
    }

    /**
     * Two colors are used: the emphasized one (flag true) for the current temperature and its
     * unit, and the normal one for the city name, weather type and max/min texts. Both depend on
     * night mode and the bean's period.
     */
    private fun setOOSTextColor(context: Context, vh: ViewHolder, data: WeatherMiddleCardBean) {
        val isNightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        val tempColorRes = WeatherCardUtils.getOOSTextColor(isNightMode, data.period, true)
        val tempColor = ContextCompat.getColor(context, tempColorRes)
        vh.cityWeatherTemp.setTextColor(tempColor)
        vh.cityWeatherTempUnit.setTextColor(tempColor)

        val normalColorRes = WeatherCardUtils.getOOSTextColor(isNightMode, data.period, false)
        val normalColor = ContextCompat.getColor(context, normalColorRes)
        vh.weatherCityName.setTextColor(normalColor)
        vh.tvWeatherType.setTextColor(normalColor)
        vh.tvWeatherMaxTemp?.setTextColor(normalColor)
        vh.tvWeatherMinTemp?.setTextColor(normalColor)
    }

    /**
     * Unlike the non-OOS path, this applies scaled margins without checking supportCardScale.
     */
    private fun resizeMiddleLayoutForOOS(vh: ViewHolder, densityDpi: Int) {
        DebugLog.i(TAG, "resizeLayout middle for oos $densityDpi")
        val cardScaleFactorBean = WeatherCardUtils.getCardScaleFactor(vh.cityWeatherTemp.context)
        
        vh.constraintCityWeatherTemp?.let { it.marginStart(16, densityDpi, cardScaleFactorBean.scaleX) }
        vh.constraintCityWeatherTemp?.let { it.marginTop(12, densityDpi, cardScaleFactorBean.scaleY) }
        vh.llCityName?.let { it.marginStart(16, densityDpi, cardScaleFactorBean.scaleX) }
        
        vh.rvHourWeather.marginBottom(12, densityDpi, cardScaleFactorBean.scaleY)
    }

    /**
     * 绑定天气卡片基础信息
     */
    override fun bindCardBasicInfo(holder: BaseViewHolder, data: WeatherBasicCardBean) {
        // Forwarded to the shared delegate.
        bindCardDataImpl.bindCardBasicInfo(holder, data)
    }

    /**
     * 绑定天气卡片背景
     */
    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        // Forwarded to the shared delegate.
        bindCardDataImpl.bindCardBg(holder, data)
    }

    /**
     * 获得应用的 context
     */
    override fun getAppContext(): Context? {
        // Returns null until injectAppContext has been called, which makes the binding steps above
        // log and skip.
        return bindCardDataImpl.getAppContext()
    }

    /**
     * Returns this card itself as the binding target.
     */
    override fun getRealCardBind(): IBindCardData<ViewHolder, WeatherMiddleCardBean> {
        return this
    }

    /**
     * 绑定应用的 context
     */
    override fun injectAppContext(context: Context) {
        // Stores the context in the delegate; this must happen before binding for hourly and
        // refresh binding to run.
        bindCardDataImpl.injectAppContext(context)
    }

    /**
     * The holder marks itself with cardSizeType 1 when constructed.
     */
    open class ViewHolder(view: View) : BasicCardViewHolder(view) {
        init {
            cardSizeType = 1
        }

        /**
         * This is the only view lookup typed non-null, so every layout used here must contain
         * rv_hour_weather or construction throws.
         */
        val rvHourWeather: RecyclerView = view.findViewById(R.id.rv_hour_weather)
        val llCityName: LinearLayout? = view.findViewById(R.id.ll_city_name)
        val llWeatherTypeTemp: LinearLayout? = view.findViewById(R.id.weather_type_temp_ll)
        val ivCityLocation: ImageView? = view.findViewById(R.id.iv_city_location)
        val ivRefresh: ImageView? = view.findViewById(R.id.iv_refresh)
        val flRefreshHotSpot: FrameLayout? = view.findViewById(R.id.fl_refresh_hot_spot)
        val constraintCityWeatherTemp: ConstraintLayout? = view.findViewById(R.id.constraint_city_weather_temp)
        val ivUpArrow: ImageView? = view.findViewById(R.id.iv_up_arrow)
        val tvWeatherMaxTemp: TextView? = view.findViewById(R.id.tv_weather_max_temp)
        val ivDownArrow: ImageView? = view.findViewById(R.id.iv_down_arrow)
        val tvWeatherMinTemp: TextView? = view.findViewById(R.id.tv_weather_min_temp)
        val ivWeatherTempUnit: ImageView? = view.findViewById(R.id.iv_weather_temp_unit)

        /**
         * Decides the visibility of the location icon and the refresh icon, and whether the
         * refresh hot spot is clickable, from the location flags of the bean; the listener
         * captures appContext for clickRefreshItem.
         */
        fun cardViewBindRefreshItem(context: Context, appContext: Context, data: WeatherMiddleCardBean) {
            DebugLog.d(
                TAG,
                "cardViewBindRefreshItem widgetCode " + data.widgetCode + "  needShowRefreshItem " +
                        data.needShowRefreshItem + " hasBackgroundLocation " + data.hasBackgroundLocation + " isLocationCity " + data.isLocationCity
            )
            // The refresh icon starts hidden, so it only shows if the branch below explicitly
            // enables it.
            ivRefresh?.visibility = View.GONE
            if (data.isLocationCity) {
                DebugLog.d(
                    TAG,
                    "cardViewBindRefreshItem isLocationCity needShowRefreshItem " + data.needShowRefreshItem
                )
                flRefreshHotSpot?.isClickable = true
                // For location cities, the location icon is shown only outside OOS style.
                ivCityLocation?.visibility = if (WeatherCardUtils.getUseOOSUi()) View.GONE else View.VISIBLE
                // Refresh is suppressed when background location is available or when
                // needShowRefreshItem is false.
                if (data.hasBackgroundLocation || !data.needShowRefreshItem) {
                    flRefreshHotSpot?.isClickable = false
                    ivRefresh?.visibility = View.GONE
                    DebugLog.d(TAG, "cardViewBindRefreshItem show Refresh else")
                } else {
                    DebugLog.d(TAG, "cardViewBindRefreshItem show Refresh")
                    ivRefresh?.visibility = View.VISIBLE
                    // The click sends the widget code, or "" when it is null, to clickRefreshItem
                    // together with the refresh icon.
                    flRefreshHotSpot?.setOnClickListener {
                        DebugLog.d(
                            TAG,
                            "cardViewBindRefreshItem widgetCode " + data.widgetCode + " rlNoWarnContainer click."
                        )
                        ivRefresh?.let { refreshView ->
                            clickRefreshItem(
                                appContext,
                                refreshView, data.widgetCode ?: ""
                            )
                        }
                    }
                }
            } else {
                ivCityLocation?.visibility = View.GONE
                flRefreshHotSpot?.isClickable = false
                ivRefresh?.visibility = View.GONE
                DebugLog.d(TAG, "cardViewBindRefreshItem gone not loc")

            }
            // This runs after either branch, so on return the hot spot is not clickable and the
            // refresh icon is hidden, whatever the branches set; a listener attached above remains
            // registered.
            flRefreshHotSpot?.isClickable = false
            ivRefresh?.visibility = View.GONE
            DebugLog.d(TAG, "cardViewBindRefreshItem gone refresh APP_PREVIEW_MODE")
        }
    }

}
