/*
 * Shows a list of weather types as cards in a RecyclerView, keeps at most one of them selected
 * after each click, and reports every change to a callback. Binding sets the name, a text size
 * chosen by language and screen class, and an icon whose variant depends on selection. Height,
 * text margin and card background wait until the item has been laid out, because they depend on
 * its measured width and on how the name wrapped. Selection lives directly in the shared
 * SelectWeatherInfo items, so the click handler and later binds read and write the same isSelect
 * flags.
 */
package com.oplus.weather.main.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.poplist.RoundFrameLayout
import com.oplus.weather.R
import com.oplus.weather.base.SelectWeatherInfo
import com.oplus.weather.base.WeatherType
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.widget.RoundCornerDrawable

/**
 * desc   : 天气类型列表
 */
class WeatherTypeAdapter(
    val period: Int,
    val mData: List<SelectWeatherInfo>,
    val spanCount: Int,
    val selectWeatherInfoListener: (Boolean, String) -> Unit
) :
    RecyclerView.Adapter<WeatherTypeAdapter.WeatherTypeHolder>() {

    /**
     * Constants for the layout math below. LINE_COUNT_TWO and LINE_COUNT_THREE are matched against
     * the TextView's wrapped line count, and the two ratios divide the card width to get its
     * height.
     */
    companion object {
        const val TAG: String = "WeatherTypeAdapter"
        const val LINE_COUNT_TWO = 2
        const val LINE_COUNT_THREE = 3
        const val HEIGHT_TAG: String = "layout_set"

        /**宽高比 0.825*/
        const val WIDTH_HEIGHT_RATIO: Double = 0.825

        /**
         * Width divided by height for tablets in landscape. Being smaller than WIDTH_HEIGHT_RATIO,
         * it gives a taller card for the same width.
         */
        const val HORIZONTAL_WIDTH_HEIGHT_RATIO: Double = 0.7737

    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the view itself. The child
     * views are looked up once, in WeatherTypeHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherTypeHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_weather, parent, false)

        return WeatherTypeHolder(root)
    }

    override fun onBindViewHolder(holder: WeatherTypeHolder, position: Int) {
        // position is the adapter position at bind time. The click listener below captures it and
        // uses it for notifyItemChanged.
        val data = mData[position]
        holder.tvWeather.text = data.weatherName
        //平板或折叠屏展开使用大屏界面
        val isFold2Big = AppFeatureUtils.isTabletDevice() || (AppFeatureUtils.isFoldDevice()&& DisplayUtils.useTabletUI())
        // Phones use dimen_14 for Chinese and dimen_10 for other languages, while large screens
        // use dimen_16 either way. The size is applied in raw pixels because getDimension already
        // returns pixels.
        if (LanguageCodeUtils.isChineseLanguage()) {
            //设置字体大小
            if (isFold2Big) {
                holder.tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.resources.getDimension(R.dimen.dimen_16))
            } else {
                holder.tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourcesUtils.resources.getDimension(R.dimen.dimen_14))
            }
        } else {
            if (isFold2Big) {
                holder.tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.resources.getDimension(R.dimen.dimen_16))
            } else {
                holder.tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourcesUtils.resources.getDimension(R.dimen.dimen_10))
            }
        }

        // Selected items get white text and the dark icon set, and unselected items get
        // color_black_90 and the regular icons. The matching background is chosen later, in
        // setSelectBackground.
        if (data.isSelect) {
            holder.tvWeather.setTextColor(ResourcesUtils.getColor(R.color.color_white))
            setWeatherSelectIcon(data, holder)
        } else {
            holder.tvWeather.setTextColor(ResourcesUtils.getColor(R.color.color_black_90))
            //设置图标
            setWeatherUnSelectIcon(data, holder)
        }
        //设置高度 设置文本边距
        setItemHeightOrTextViewMargin(holder, data)

        // Clicking a selected item clears it and reports (false, ""). Clicking any other item
        // clears every flag, selects this one and reports (true, weatherName), so at most one item
        // is selected after each click.
        holder.itemView.setOnClickListener {
            if (data.isSelect) {
                data.isSelect = false
                notifyItemChanged(position)
                selectWeatherInfoListener(false, "")
            } else {
                // The old selection is found before the flags are cleared, because after the
                // clearing loop no item would still show which row to redraw. Example: item 2 is
                // selected and the user taps item 5, so selectPosition becomes 2, all flags go
                // false, item 5 goes true, and rows 2 and 5 are rebound.
                var selectPosition = -1
                for ((index, item) in mData.withIndex()) {
                    if (item.isSelect) {
                        selectPosition = index
                        break
                    }
                }
                for (i in mData) {
                    i.isSelect = false
                }
                data.isSelect = true

                //刷新之前选中的项和当前项
                if (selectPosition != -1){
                    // selectPosition stays -1 when nothing was selected before, and then only the
                    // tapped row is refreshed.
                    notifyItemChanged(selectPosition)
                }
                notifyItemChanged(position)

                // The isSelect flags are already updated when the listener runs, so it can read
                // the new state from the items.
                selectWeatherInfoListener.invoke(true, data.weatherName)
            }

        }
    }

    /**
     * Each bind adds a new global layout listener, and that listener removes itself on its first
     * layout pass. Height, margin and background therefore depend on the item's real width rather
     * than on values known at bind time.
     */
    private fun setItemHeightOrTextViewMargin(holder: WeatherTypeHolder, data: SelectWeatherInfo) {
        holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so its work runs once per bind. Without this,
                // changing the card's layout params inside the callback would start another layout
                // and call it again.
                holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val measuredWidth = holder.itemView.width
                // A width of 0 means the item has not been measured yet. Because the listener is
                // already removed, height, margin and background are then all skipped for this
                // bind.
                if (measuredWidth > 0) {
                    //设置高度
                    setItemHeight(holder, measuredWidth)
                    //调整文字与天气图标间的距离
                    adjustTextViewMarginForForeignLanguage(holder)
                    //根据每个item的item 数据类型 设置背景
                    setSelectBackground(period,data.weatherType,data.isSelect,holder)
                }
            }
        })
    }

    /**
     * Changes only the card's height and leaves its width as the layout gave it. setLayoutParams
     * requests a new layout.
     */
    private fun setItemHeight(
        holder: WeatherTypeHolder,
        measuredWidth: Int
    ) {
        val layoutParams = holder.cardView.layoutParams

        val calculateHeight = calculateItemHeight(measuredWidth)

        layoutParams.height = calculateHeight

        holder.cardView.setLayoutParams(layoutParams)
    }

    /**
     * Height is width divided by the ratio, truncated toward zero. Example: a 330 px wide item
     * gives 330 / 0.825 = 400, and on a landscape tablet 330 / 0.7737 ≈ 426.5, truncated to 426.
     */
    private fun calculateItemHeight(measuredWidth: Int): Int {
        /** 宽高比例 0.825*/
        var widthHeightRatio: Double = WIDTH_HEIGHT_RATIO
        /**横屏宽度除以高度 0.7737*/
        if (AppFeatureUtils.isTabletDevice() && DisplayUtils.isHorizontalScreen()) {
            //平板横屏使用宽高比 0.7737
            widthHeightRatio=HORIZONTAL_WIDTH_HEIGHT_RATIO
        }

        return (measuredWidth / widthHeightRatio).toInt()
    }

    /**
     * Chinese text keeps the margin from the layout file. The cast requires tvWeather's parent to
     * be a LinearLayout, and any other parent throws ClassCastException. lineCount is read here,
     * after layout, so it reflects how the name actually wrapped at the measured width.
     */
    private fun adjustTextViewMarginForForeignLanguage(holder: WeatherTypeHolder) {
        //非中文时调整天气文字与天气图标的距离
        if (!LanguageCodeUtils.isChineseLanguage()) {
            val layoutParams = holder.tvWeather.layoutParams
            val layoutParams2 = layoutParams as LinearLayout.LayoutParams
            layoutParams2.topMargin = calculateTextViewTopMargin(holder.tvWeather.lineCount)
            holder.tvWeather.layoutParams = layoutParams2
        }
    }

    /**
     * Fewer lines get a larger top margin. Two lines give dimen_31 or dimen_18, and three lines
     * give dimen_2 or 0. Any other count, including one line or zero before the text has a layout,
     * gives dimen_59 or dimen_35. In each pair the first value is for tablets or unfolded devices
     * using the tablet UI.
     */
    private fun calculateTextViewTopMargin(lineCount: Int): Int {
        //平板或折叠屏展开使用大屏界面
        val isFold2Big = AppFeatureUtils.isTabletDevice() || (AppFeatureUtils.isFoldDevice()&& DisplayUtils.useTabletUI())
        val topMargin: Int
        when (lineCount) {
            LINE_COUNT_TWO -> {
                topMargin = if (isFold2Big) {
                    ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_31)
                }else ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_18)
            }

            LINE_COUNT_THREE -> {
                topMargin = if (isFold2Big) {
                    ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_2)
                } else 0
            }

            else -> {
                topMargin = if (isFold2Big) {
                    ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_59)
                } else{
                    ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_35)
                }
            }
        }
        return topMargin
    }

    /**
     * Unselected cards all share shape_weather_type_bg. Selected cards get a type-specific
     * drawable, using the night variant when period matches the night value. A type not listed in
     * the when keeps whatever background the card already had.
     */
    private fun setSelectBackground(
        period: Int, weatherType: WeatherType, selected: Boolean, holder: WeatherTypeHolder,
    ) {
        if (!selected) {
            setBackGround(holder, R.drawable.shape_weather_type_bg)
            return
        }

        //259 为夜间时段
        val nightTiem = period == 259

        when (weatherType) {
            WeatherType.SUNNY -> {
                setSunnyBackground(nightTiem, holder)
            }

            WeatherType.CLOUDY -> {
                setCloudyBackground(nightTiem, holder)
            }

            WeatherType.OVERCAST -> {
                setOvercastBackground(nightTiem, holder)
            }

            WeatherType.THUNDERSTORM -> {
                setThunderstormBackground(nightTiem, holder)
            }

            WeatherType.LIGHT_RAIN -> {
                setLightRainBackground(nightTiem, holder)
            }

            WeatherType.HEAVY_RAIN -> {
                setHavyRainBackground(nightTiem, holder)
            }

            WeatherType.SLEET -> {
                setSleetBackground(nightTiem, holder)
            }

            WeatherType.LIGHT_SNOW -> {
                setLightSnowBackground(nightTiem, holder)
            }

            WeatherType.HEAVY_SNOW -> {
                setHeavySnowBackground(nightTiem, holder)
            }

            WeatherType.FOG -> {
                setFogBackground(nightTiem, holder)
            }

            WeatherType.HAZE -> {
                setHazeBackground(nightTiem, holder)
            }

            WeatherType.DUST -> {
                setDustBackground(nightTiem, holder)
            }

            else -> {
            }
        }
    }

    /**
     * Counts the list passed to the constructor; the adapter never adds or removes items from it.
     */
    override fun getItemCount(): Int = mData.size

    /**
     * Sets the regular icons for unselected items. A weatherType outside these twelve cases leaves
     * the ImageView's previous image, which on a recycled holder comes from an earlier bind.
     */
    private fun setWeatherUnSelectIcon(data: SelectWeatherInfo, holder: WeatherTypeHolder) {

        when (data.weatherType) {
            WeatherType.SUNNY -> {
                //晴
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_sunny_day)
            }

            WeatherType.CLOUDY -> {
                //云晴
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_cloudy_day)
            }

            WeatherType.OVERCAST -> {
                //阴
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_overcast)
            }

            WeatherType.THUNDERSTORM -> {
                //雷阵雨
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_thundershower)
            }

            WeatherType.LIGHT_RAIN -> {
                //小雨
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_rain_showers)
            }

            WeatherType.HEAVY_RAIN -> {
                //大雨
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_rain_storm)
            }

            WeatherType.SLEET -> {
                //雨夹雪
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_sleet)
            }

            WeatherType.LIGHT_SNOW -> {
                //小雪
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_snow_light)
            }

            WeatherType.HEAVY_SNOW -> {
                //大雪
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_snow_storm)
            }

            WeatherType.FOG -> {
                //雾
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_fog)
            }

            WeatherType.HAZE -> {
                //霾
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_haze)
            }

            WeatherType.DUST -> {
                //浮尘
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_sand_storm)
            }

            else -> {
            }
        }
    }

    /**
     * Covers the same twelve cases as setWeatherUnSelectIcon but uses the _dark drawables that go
     * with a selected item's white text. Unmatched types likewise keep the previous image.
     */
    private fun setWeatherSelectIcon(data: SelectWeatherInfo, holder: WeatherTypeHolder) {

        when (data.weatherType) {
            WeatherType.SUNNY -> {
                //晴
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_sunny_day_dark)
            }

            WeatherType.CLOUDY -> {
                //云晴
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_cloudy_day_dark)
            }

            WeatherType.OVERCAST -> {
                //阴
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_overcast_dark)
            }

            WeatherType.THUNDERSTORM -> {
                //雷阵雨
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_thundershower_dark)
            }

            WeatherType.LIGHT_RAIN -> {
                //小雨
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_rain_showers_dark)
            }

            WeatherType.HEAVY_RAIN -> {
                //大雨
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_rain_storm_dark)
            }

            WeatherType.SLEET -> {
                //雨夹雪
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_sleet_dark)
            }

            WeatherType.LIGHT_SNOW -> {
                //小雪
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_snow_light_dark)
            }

            WeatherType.HEAVY_SNOW -> {
                //大雪
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_snow_storm_dark)
            }

            WeatherType.FOG -> {
                //雾
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_fog_dark)
            }

            WeatherType.HAZE -> {
                //霾
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_haze_dark)
            }

            WeatherType.DUST -> {
                //浮尘
                holder.ivWeatherType.setImageResource(R.drawable.ic_hour_sand_storm_dark)
            }

            else -> {
            }
        }
    }

    /**
     * Each per-type helper from here down picks between a day and a _night drawable and hands it
     * to setBackGround. They differ only in the resource ids.
     */
    private fun setDustBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_blowing_sand_light_bg_night)
        } else {
            setBackGround(holder, R.drawable.icon_blowing_sand_light_bg)
        }
    }

    private fun setHazeBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_haze_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_haze_light_bg)

        }
    }

    private fun setFogBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_fog_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_fog_light_bg)

        }
    }

    private fun setHeavySnowBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_heavy_snow_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_heavy_snow_light_bg)

        }
    }

    private fun setLightSnowBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_snow_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_snow_light_bg)

        }
    }

    private fun setSleetBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_sleet_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_sleet_light_bg)

        }
    }

    private fun setHavyRainBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_heavy_rain_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_heavy_rain_light_bg)

        }
    }

    private fun setLightRainBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_rain_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_rain_light_bg)

        }
    }

    private fun setThunderstormBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_thunderstorm_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_thunderstorm_light_bg)

        }
    }

    private fun setOvercastBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_overcast_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_overcast_light_bg)

        }
    }

    private fun setCloudyBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_cloudy_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_cloudy_light_bg)

        }
    }

    private fun setSunnyBackground(nightTime: Boolean, holder: WeatherTypeHolder) {
        if (nightTime) {
            setBackGround(holder, R.drawable.icon_sunny_light_bg_night)

        } else {
            setBackGround(holder, R.drawable.icon_sunny_light_bg)

        }
    }

    /**
     * Wraps the resource in RoundCornerDrawable with radius dimen_16, so every background,
     * selected or not, is drawn with the same corner radius. It is set on cardView, the same view
     * whose height setItemHeight changes, not on itemView.
     */
    private fun setBackGround(holder: WeatherTypeHolder, drawable: Int) {
        val radius = ResourcesUtils.resources.getDimension(R.dimen.dimen_16)
        val roundCornerDrawable =
            RoundCornerDrawable(ResourcesUtils.resources.getDrawable(drawable), radius)
        holder.run {
            cardView.background = roundCornerDrawable
        }
    }

    /**
     * Looks up the three child views once, when the holder is created, so later binds reuse them.
     * The ids must exist in item_select_weather, or the non-null properties fail at creation.
     */
    class WeatherTypeHolder(itemVew: View) : RecyclerView.ViewHolder(itemVew) {
        val tvWeather: TextView = itemVew.findViewById(R.id.tv_weather)
        val ivWeatherType: ImageView = itemVew.findViewById(R.id.iv_weather)
        val cardView: RoundFrameLayout = itemVew.findViewById(R.id.cardView)
    }


}
