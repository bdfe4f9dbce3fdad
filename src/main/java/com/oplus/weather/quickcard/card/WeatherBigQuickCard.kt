/*
 * Renders the large weather quick card: it picks one of three layouts, parses JSON into a
 * WeatherBigCardBean, binds the hourly list, the daily list and the current-temperature block, and
 * adjusts margins and sizes for density and card scale. Binding starts in cardDataBindToView,
 * which runs the hourly binding, then bigCardDataBind, then the refresh item, in that order. The
 * app context is held in the shared BindCardDataImpl; until injectAppContext has been called, both
 * list bindings are skipped with an error log while the temperature block still binds. Under OOS
 * UI, night mode comes from the system uiMode rather than from the bean, and resizing takes its
 * own path.
 */
package com.oplus.weather.quickcard.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.oplus.smartengine.annotation.CustomEntityTag
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.bind.HourlyAdapter
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.marginBottom
import com.oplus.weather.quickcard.utils.marginEnd
import com.oplus.weather.quickcard.utils.marginStart
import com.oplus.weather.quickcard.utils.marginTop
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils.currentLanguageIsMy
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils.getCardScaleFactor
import com.oplus.weather.quickcard.utils.WeatherCardUtils.getOOSArrowRes
import com.oplus.weather.quickcard.utils.WeatherCardUtils.getOOSTempUnitRes
import com.oplus.weather.quickcard.utils.WeatherCardUtils.getUseOOSUi
import com.oplus.weather.quickcard.utils.WeatherCardUtils.use15UI
import org.json.JSONException
import org.json.JSONObject

@Keep
@CustomEntityTag(tag = "WeatherBigQuickCardView")
class WeatherBigQuickCard : BaseQuickCard<WeatherBigQuickCard.ViewHolder, WeatherBigCardBean>(),
        IBindCardData<WeatherBigQuickCard.ViewHolder, WeatherBigCardBean> {
    companion object {
        const val TAG = "WeatherBigQuickCard"

        /**
         * 使用系统的english，如果没有在仓里面，直接使用默认的
         */
        val FONT_SYS_SANS_EN: Typeface by lazy {
            // Typeface.create falls back to a generic typeface when the named family is missing,
            // so the comparison below detects that fallback.
            val typeface = Typeface.create("system-sans-en", Typeface.NORMAL)
            val isGenericMatch = typeface == Typeface.DEFAULT || typeface == Typeface.DEFAULT_BOLD ||
                    typeface == Typeface.SERIF || typeface == Typeface.SANS_SERIF ||
                    typeface == Typeface.MONOSPACE
            // A fallback match or a null result both give Typeface.DEFAULT; only a real
            // system-sans-en face is kept.
            return@lazy if (isGenericMatch) Typeface.DEFAULT else typeface ?: Typeface.DEFAULT
        }

        // 日期宽度额外增加的dp值
        private const val RESIZE_DATE_WIDTH_ADD = 1
    }
    /**
     * Holds the injected app context and does the basic-info and background binding; every
     * IBindCardData method below forwards to it.
     */
    private val bindCardDataImpl = BindCardDataImpl<ViewHolder, WeatherBigCardBean>()

    /**
     * Chooses from three layouts: 15 UI with OOS gives the oos layout, 15 UI without OOS gives the
     * standard big layout, and anything else gives the _2 layout.
     */
    override fun layoutId(context: Context): Int {
        return if (use15UI(context)) {
            if (getUseOOSUi()) R.layout.weather_quick_card_big_oos
            else R.layout.weather_quick_card_big
        } else R.layout.weather_quick_card_big_2
    }

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    /**
     * A malformed payload throws JSONException out of parseJsonToBean to the caller, and no bean
     * is returned.
     */
    @Throws(JSONException::class)
    override fun parseCardData(context: Context, jsonObject: JSONObject): WeatherBigCardBean {
        return WeatherBigCardBean().apply {
            this.parseJsonToBean(context, jsonObject)
        }
    }

    /**
     * The shared basic layout is resized first, so resizeBigLayout can overwrite margins such as
     * the hour list's top constraint.
     */
    override fun resizeLayout(holder: ViewHolder, dpi: Int) {
        holder.resizeBasicLayout(dpi)
        resizeBigLayout(holder, dpi)
    }

    override fun cardDataBindToView(
        context: Context,
        bind: ViewHolder,
        data: WeatherBigCardBean,
        resizeLayoutUpdate: Boolean
    ) {
        // Without an app context the hourly section is skipped, but bigCardDataBind and the
        // refresh item still run below.
        val appContext = getAppContext()
        if (appContext != null) {
            // The literal 2 matches the cardSizeType that this card's ViewHolder sets.
            data.hourCardDataBind(
                context,
                appContext,
                bind,
                data.defaultDensityDpi,
                2,
                resizeLayoutUpdate
            )
            if (getUseOOSUi()) {
                // Under OOS, night mode is the night bit of the current system uiMode, not the
                // bean's isNightMode flag.
                val isNight = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                val adapter = bind.rvHourWeather.adapter as? HourlyAdapter
                adapter?.apply {
                    isNightMode = isNight
                    period = data.period
                    // Every existing hour item is redrawn so that the new night mode and period
                    // colours apply; an empty adapter gets no notification.
                    if (itemCount > 0) notifyItemRangeChanged(0,itemCount)
                }
            }
        } else {
            DebugLog.e(TAG, "hourCardDataBind appContext not bind.")
        }
        // Runs even when appContext is null, so the temperature views are still bound.
        bigCardDataBind(context, bind, data, data.defaultDensityDpi, resizeLayoutUpdate)
        cardViewBindRefreshItem(context, bind, data)
    }

    //大卡，天气信息部分
    @SuppressLint("NotifyDataSetChanged")
    private fun bigCardDataBind(
        context: Context,
        bind: ViewHolder,
        data: WeatherBigCardBean,
        defaultDensityDpi: Int,
        resizeLayoutUpdate: Boolean = false
    ) {
        DebugLog.i(TAG, "call bigCardDataBind day size ${data.dayWeather.size} $resizeLayoutUpdate")
        val appContext = getAppContext()
        if (appContext != null) {
            DebugLog.d(TAG, "bigCardDataBind getAppContext is not null")
            // Lays out the day list vertically, using the day count; a null widgetCode is passed
            // as an empty string.
            WeatherCardUtils.bindLayoutManager(
                bind.rvDayWeather,
                context,
                RecyclerView.VERTICAL,
                data.dayWeather.size,
                data.widgetCode ?: ""
            )
            val adapter = WeatherCardUtils.bindDayAdapter(
                appContext,
                bind.rvDayWeather,
                defaultDensityDpi
            )
            // The same night-mode rule as for the hourly list: system uiMode under OOS, otherwise
            // the bean flag.
            adapter.isNightMode = if (getUseOOSUi()) (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES else data.isNightMode
            adapter.period = data.period
            // Starts the date column at 41 dp, converted with the bean's density dpi; this value
            // survives only when there are no days.
            var dateWidth = WeatherCardUtils.dpToPxByDensityDpi(41, data.defaultDensityDpi).toInt()
            DebugLog.d(
                TAG, "bigCardDataBind origin dateWidth $dateWidth " +
                        "dpi ${data.defaultDensityDpi}."
            )
            // When currentLanguageIsMy is true, every date string is measured and the widest one
            // wins, with no extra 1 dp; an empty day list keeps the 41 dp default.
            dateWidth = if (currentLanguageIsMy()) {
                if (data.dayWeather.isNotEmpty()) {
                    var maxdateWidth = 0
                    data.dayWeather.forEach {
                        val iDateWidth = getDateWidth(it.monthAndDay, data.defaultDensityDpi)
                        if (iDateWidth > maxdateWidth) {
                            maxdateWidth = iDateWidth
                        }
                    }
                    maxdateWidth
                } else dateWidth
            } else {
                // For other languages, only the string with the most characters is measured, for
                // example "Dec 25" over "Jan 5", and RESIZE_DATE_WIDTH_ADD dp is added to it.
                var width = dateWidth
                data.dayWeather.maxByOrNull {
                    it.monthAndDay.length
                }?.let {
                    width = getDateWidth(it.monthAndDay, data.defaultDensityDpi) +
                            WeatherCardUtils.dpToPxByDensityDpi(RESIZE_DATE_WIDTH_ADD, data.defaultDensityDpi).toInt()
                }
                width
            }
            DebugLog.d(TAG, "bigCardDataBind final dateWidth $dateWidth.")
            // Every day item gets the same width so that the date column lines up across rows.
            data.dayWeather.forEach {
                it.monthAndDayWidth = dateWidth
            }
            // On a resize, the existing items are redrawn with the "layoutSizeChange" payload and
            // the list is kept; otherwise the new day list is handed to the adapter.
            if (resizeLayoutUpdate) {
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "layoutSizeChange")
            } else {
                adapter.dataList = data.dayWeather
            }
        } else {
            DebugLog.e(TAG, "bigCardDataBind appContext not bind.")
        }
        // The night bit of uiMode, used below to choose the OOS arrow and unit images.
        val currentOrientation = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isNightMode = currentOrientation == Configuration.UI_MODE_NIGHT_YES
        // These views may be null in layouts that lack them, which is why every use goes through
        // ?.
        val currentTempView = listOf(
            bind.ivUpArrow,
            bind.tvWeatherMaxTemp,
            bind.ivDownArrow,
            bind.tvWeatherMinTemp
        )
        // The current-temperature block is configured only under 15 UI; other layouts leave it as
        // it is.
        if (use15UI(context)) {
            // When displayCode is not 1, real max and min temperatures are shown; the branch for 1
            // shows placeholders instead.
            if (data.displayCode != 1) {
                if (getUseOOSUi()) {
                    setOOSTextColor(context, bind, data)
                    // The 5 dp top margin here is paired with 20 dp in the placeholder branch.
                    bind.cityWeatherTemp.marginTop(5, data.defaultDensityDpi)
                    bind.tvWeatherMaxTemp?.text = data.endWeatherTemp
                    bind.tvWeatherMinTemp?.text = data.startWeatherTemp
                    currentTempView.forEach { it?.isVisible = true }
                    bind.tvWeatherMaxMinTemp.isVisible = false
                    // Posting defers the log until after layout, so the logged text size reflects
                    // any change made later in this method.
                    bind.tvWeatherMaxTemp?.post {
                        DebugLog.d(
                            "WeatherSmallQuickCard",
                            "max text size is:${bind.tvWeatherMaxTemp?.textSize}"
                        )
                    }
                    // Both arrows use the same image, and the down arrow is made by rotating it
                    // 180 degrees.
                    bind.ivUpArrow?.setImageResource(getOOSArrowRes(isNightMode,data.period))
                    bind.ivDownArrow?.setImageResource(getOOSArrowRes(isNightMode,data.period))
                    bind.ivDownArrow?.rotation = 180f
                    bind.ivWeatherTempUnit?.setImageResource(getOOSTempUnitRes(isNightMode,data.period))
                } else {
                    // Outside OOS, the separate arrow and temperature views are hidden and the
                    // single combined max/min text is shown instead.
                    currentTempView.forEach { it?.isVisible = false }
                    bind.tvWeatherMaxMinTemp.isVisible = true
                }
            } else {
                bind.tvWeatherMaxMinTemp.isVisible = false
                if (getUseOOSUi()) {
                    setOOSTextColor(context, bind, data)
                    bind.cityWeatherTemp.marginTop(20, data.defaultDensityDpi)
                    bind.llCityName?.marginTop(-4, data.defaultDensityDpi)
                    // Placeholder text for both temperatures; the combined text view is already
                    // hidden above.
                    bind.tvWeatherMaxTemp?.text = "--°"
                    bind.tvWeatherMinTemp?.text = "--°"
                    bind.ivUpArrow?.setImageResource(getOOSArrowRes(isNightMode,data.period))
                    bind.ivDownArrow?.setImageResource(getOOSArrowRes(isNightMode,data.period))
                    bind.ivDownArrow?.rotation = 180f
                    bind.ivWeatherTempUnit?.setImageResource(getOOSTempUnitRes(isNightMode,data.period))
                }
            }
            // Scaling runs after the text and images are set, and before reCurrentTempTextSize
            // recomputes the current temperature size.
            if (getUseOOSUi()) {
                scaleOOSElements(context, bind, data.defaultDensityDpi)
            }
            setSeparationLineBackgroundColor(bind, data)
            bind.reCurrentTempTextSize(data.defaultDensityDpi)
        }
    }

    /**
     * Picks one of three colours: the night colour whenever the period counts as night time,
     * otherwise the dark or light colour from data.isNightMode.
     */
    private fun setSeparationLineBackgroundColor(bind: ViewHolder, data: WeatherBigCardBean) {
        val glCenter = bind.separationLineView
        glCenter?.let {
            val context = it.context
            if (WeatherCardUtils.getNightTime(data.period)) {
                it.setBackgroundColor(context.resources.getColor(R.color.weather_quick_card_item_big_separation_line_night_color, null))
            } else {
                if (data.isNightMode) {
                    it.setBackgroundColor(context.resources.getColor(R.color.weather_quick_card_item_big_separation_line_dark_color, null))
                } else {
                    it.setBackgroundColor(context.resources.getColor(R.color.weather_quick_card_item_big_separation_line_color, null))
                }
            }
        }
    }

    /**
     * The refresh item needs the app context; without it only an error is logged.
     */
    override fun cardViewBindRefreshItem(context: Context, bind: ViewHolder, data: WeatherBigCardBean) {
        getAppContext()?.let {
            bind.cardViewBindRefreshItem(context, it, data)
        } ?: DebugLog.e(TAG, "cardViewBindRefreshItem appContext not bind.")
    }

    /***
     * 适配卡片尺寸的重排布局
     */
    private fun resizeBigLayout(holder: ViewHolder, dpi: Int) {
        // The OOS layout has its own margins and skips everything below.
        if (getUseOOSUi()) {
            resizeBigLayoutForOOS(holder, dpi)
            return
        }
        val context = holder.rvHourWeather.context
        val cardScaleFactor = getCardScaleFactor(context)
        // Without card-scale support, fixed dp margins are used and the hour list is anchored
        // below weather_type_temp_ll.
        if (!cardScaleFactor.supportCardScale()) {
            holder.rvHourWeather.marginBottom(16, dpi)
            holder.rvDayWeather.marginBottom(8, dpi)

            val layoutParams = (holder.rvHourWeather.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.topToBottom = R.id.weather_type_temp_ll
            // currentLanguageIsMy gets an 8 dp gap above the hour list; other languages get 2 dp.
            if (currentLanguageIsMy()) {
                layoutParams.topMargin = WeatherCardUtils.dpToPxByDensityDpi(8, dpi).toInt()
            } else {
                layoutParams.topMargin = WeatherCardUtils.dpToPxByDensityDpi(2, dpi).toInt()
            }
            holder.rvHourWeather.layoutParams = layoutParams
            return
        }
        // With card-scale support, vertical margins are passed scaleY and horizontal margins
        // scaleX.
        holder.rvHourWeather.marginBottom(16, dpi, cardScaleFactor.scaleY)
        holder.separationLineView?.marginTop(16, dpi, cardScaleFactor.scaleY)
        holder.separationLineView?.marginStart(12, dpi, cardScaleFactor.scaleX)
        holder.separationLineView?.marginEnd(12, dpi, cardScaleFactor.scaleX)

        holder.rvDayWeather.marginTop(16, dpi, cardScaleFactor.scaleY)
        holder.rvDayWeather.marginBottom(8, dpi, cardScaleFactor.scaleY)
        holder.rvDayWeather.marginStart(12, dpi, cardScaleFactor.scaleX)
        holder.rvDayWeather.marginEnd(12, dpi, cardScaleFactor.scaleX)

        holder.llCityName?.marginStart(12, dpi, cardScaleFactor.scaleX)
        holder.llCityName?.marginTop(12, dpi, cardScaleFactor.scaleY)
        val params = holder.ivCityLocation?.layoutParams
        // The 16 dp location icon is scaled per axis and truncated: for example, 48 px at scaleY
        // 0.9 gives a height of 43.
        params?.height = (WeatherCardUtils.dpToPxByDensityDpi(16, dpi) * cardScaleFactor.scaleY).toInt()
        params?.width = (WeatherCardUtils.dpToPxByDensityDpi(16, dpi) * cardScaleFactor.scaleX).toInt()
        holder.ivCityLocation?.layoutParams = params

        //地点跟温度的间距
        holder.constraintCityWeatherTemp?.marginStart(12, dpi, cardScaleFactor.scaleX)
        holder.llWeatherTypeTemp?.marginTop(11, dpi, cardScaleFactor.scaleY)

        val layoutParams = holder.rvHourWeather.layoutParams as ConstraintLayout.LayoutParams
        // In the scaled path, the hour list hangs below the city-and-temperature block instead of
        // weather_type_temp_ll.
        layoutParams.topToBottom = R.id.constraint_city_weather_temp
        if (currentLanguageIsMy()) {
            layoutParams.topMargin = WeatherCardUtils.dpToPxByDensityDpi(8, dpi).toInt()
        } else {
            layoutParams.topMargin = WeatherCardUtils.dpToPxByDensityDpi(2, dpi).toInt()
        }
        holder.rvHourWeather.layoutParams = layoutParams

    }

    /**
     * OOS UI下，处理需要缩放的元素，箭头、温度（最高最低温）、单位（℃、天气位置的高度），地点和温度的高度
     */
    private fun scaleOOSElements(context: Context, bind: ViewHolder, dpi: Int) {
        // Elements stay at their layout sizes when the card does not support scaling.
        val cardScaleFactor = getCardScaleFactor(context)
        if (!cardScaleFactor.supportCardScale()) return
        // The arrows are 8 dp wide and 12 dp tall before scaling; assigning layoutParams back
        // makes the view lay out again.
        listOf(bind.ivUpArrow, bind.ivDownArrow).forEach { it?.apply {
                val targetHeightPx = WeatherCardUtils.dpToPxByDensityDpi(12, dpi) * cardScaleFactor.scaleY
                val targetWidthPx = WeatherCardUtils.dpToPxByDensityDpi(8, dpi) * cardScaleFactor.scaleX
                layoutParams.apply {
                    height = targetHeightPx.toInt()
                    width = targetWidthPx.toInt()
                }
                layoutParams =layoutParams
            }
        }

        // The unit image is an 8 dp square, scaled separately on each axis.
        bind.ivWeatherTempUnit?.apply{
            val targetHeightPx = WeatherCardUtils.dpToPxByDensityDpi(8, dpi) * cardScaleFactor.scaleY
            val targetWidthPx = WeatherCardUtils.dpToPxByDensityDpi(8, dpi) * cardScaleFactor.scaleX
            layoutParams.apply {
                height = targetHeightPx.toInt()
                width = targetWidthPx.toInt()
            }
            layoutParams =layoutParams
        }
        // The temperature text uses the average of the two scales, in pixels, from a base of 10
        // dp.
        listOf(bind.tvWeatherMaxTemp, bind.tvWeatherMinTemp).forEach {
            it?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                WeatherCardUtils.dpToPxByDensityDpi(10, dpi) * cardScaleFactor.avgScale
            )
        }
        // Only the height of the city-and-temperature block is scaled, from 44 dp; its width is
        // left alone.
        bind.constraintCityWeatherTemp?.apply {
            layoutParams.height = (WeatherCardUtils.dpToPxByDensityDpi(44, dpi) * cardScaleFactor.scaleY).toInt()
            layoutParams = layoutParams
        }
    }

    /**
     * The width is the text measured at 14 dp in FONT_SYS_SANS_EN, plus 6 dp of start padding.
     */
    private fun getDateWidth(maxDate: String, dpi: Int): Int {
        val textSize = WeatherCardUtils.dpToPxByDensityDpi(14, dpi)
        val paddingStart = WeatherCardUtils.dpToPxByDensityDpi(6, dpi).toInt()
        return getTextWidth(maxDate, textSize, FONT_SYS_SANS_EN) + paddingStart
    }

    /**
     * A new Paint is made on each call, and the measured width is truncated to whole pixels.
     */
    private fun getTextWidth(text: String, size: Float, typeface: Typeface): Int {
        val paint = Paint().apply {
            this.textSize = size
            this.typeface = typeface
        }
        return paint.measureText(text).toInt()
    }

    /**
     * Temperature and unit share one colour, while city, weather type and max/min share a second
     * colour; both depend on system night mode and the period.
     */
    private fun setOOSTextColor(context: Context, bind: ViewHolder, data: WeatherBigCardBean) {
        val currentOrientation =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isNightMode = currentOrientation == Configuration.UI_MODE_NIGHT_YES
        //温度和单位
        val tempColor =
            ContextCompat.getColor(context, WeatherCardUtils.getOOSTextColor(isNightMode, data.period, true))
        bind.cityWeatherTemp.setTextColor(tempColor)
        bind.cityWeatherTempUnit.setTextColor(tempColor)
        //地点、天气
        val onTempColor =
            ContextCompat.getColor(context, WeatherCardUtils.getOOSTextColor(isNightMode,data.period, false))
        bind.weatherCityName.setTextColor(onTempColor)
        bind.tvWeatherType.setTextColor(onTempColor)
        //最高最低温
        bind.tvWeatherMaxTemp?.setTextColor(onTempColor)
        bind.tvWeatherMinTemp?.setTextColor(onTempColor)
    }

    /**
     * Unlike scaleOOSElements, this applies the scale factors without checking supportCardScale.
     */
    private fun resizeBigLayoutForOOS(holder: ViewHolder, dpi: Int) {
        // Logs under the tag "WeatherSmallQuickCard" rather than TAG.
        DebugLog.i("WeatherSmallQuickCard", "resizeLayout big for oos $dpi")
        val context = holder.cityWeatherTemp.context
        val cardScaleFactor = getCardScaleFactor(context)
        holder.constraintCityWeatherTemp?.marginStart(16, dpi, cardScaleFactor.scaleX)
        holder.constraintCityWeatherTemp?.marginTop(12, dpi, cardScaleFactor.scaleY)
        holder.llCityName?.marginStart(16, dpi, cardScaleFactor.scaleX)
        holder.rvHourWeather.marginTop(18, dpi, cardScaleFactor.scaleY)
        holder.rvDayWeather.marginTop(16, dpi, cardScaleFactor.scaleY)
        holder.rvDayWeather.marginBottom(12, dpi, cardScaleFactor.scaleY)
        holder.rvDayWeather.marginStart(16, dpi, cardScaleFactor.scaleX)
        holder.rvDayWeather.marginEnd(16, dpi, cardScaleFactor.scaleX)
    }

    /**
     * Extends the middle card's holder with the day list and the separation line.
     */
    class ViewHolder(view: View) : WeatherMiddleQuickCard.ViewHolder(view) {
        init {
            // The init block comes before the property initializers below, so cardSizeType is
            // already 2 when they run.
            this.cardSizeType = 2
        }
        /**
         * Typed as non-null, so every layout used with this holder has to contain rv_day_weather.
         */
        val rvDayWeather: RecyclerView = view.findViewById(R.id.rv_day_weather)
        /**
         * Nullable because gl_center may be missing from a layout, in which case line colouring
         * and line margins are skipped.
         */
        val separationLineView: View? = view.findViewById(R.id.gl_center)
    }

    override fun bindCardBasicInfo(holder: BaseViewHolder, data: WeatherBasicCardBean) {
        bindCardDataImpl.bindCardBasicInfo(holder, data)
    }

    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        bindCardDataImpl.bindCardBg(holder, data)
    }

    override fun getAppContext(): Context? {
        return bindCardDataImpl.getAppContext()
    }

    /**
     * This card is its own binder, so callers get this instance.
     */
    override fun getRealCardBind(): IBindCardData<ViewHolder, WeatherBigCardBean> {
        return this
    }

    /**
     * This has to happen before cardDataBindToView; otherwise the list bindings and the refresh
     * item are skipped.
     */
    override fun injectAppContext(context: Context) {
        bindCardDataImpl.injectAppContext(context)
    }


}
