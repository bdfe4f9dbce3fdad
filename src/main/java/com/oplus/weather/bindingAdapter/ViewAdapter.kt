/*
 * Data binding adapters that set layout params, padding, backgrounds, tints, click throttling and
 * tag lists on views named in layouts. Most layout adapters change the view's current params in
 * place and then trigger a new layout. The background adapters choose between night and day
 * resources with Period.useNightMode, using the period carried by IDynamicColorOptions. Day colors
 * pass through the shared colorAdapter, the only state kept across calls. addWeatherTags reuses or
 * creates child tags through createChildText, styles each one, sets its margins with
 * updateChildText, and wires it through singleClick and setViewPressFeedback.
 */
package com.oplus.weather.bindingAdapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AndroidRuntimeException
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.cardview.COUICardView
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper
import com.garberex.appcompat.textutil.COUIChangeTextUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.VersionUtils
import com.oplus.weather.ktx.getFixedDpInt
import com.oplus.weather.ktx.singleClick as viewSingleClick
import com.oplus.weather.main.recycler.BindingAdapter as RecyclerBindingAdapter
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.DynamicCardColorAdapter
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.itemview.RainfallTag
import com.oplus.weather.main.view.itemview.WeatherTag
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.widget.MarqueeTextView
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.widget.DynamicCardBackgroundColor

@SuppressLint("LintError")
object ViewAdapter {

    private const val ALPHA_55 = 55

    /**
     * Pixels added to every height set through bindHeight; for example, a bound 40 becomes 45.
     */
    private const val PLUS_OFFEST = 5

    private const val TAG = "ViewAdapter"

    /**
     * Shared by all background adapters here, so every card gets its day colors from the same
     * color adapter instance.
     */
    private val colorAdapter = DynamicCardColorAdapter()

    /**
     * Both attributes are optional, so a layout may set only singleClick; the interval then
     * arrives as 0 and is mapped back to 300 ms.
     */
    @BindingAdapter(value = ["intervalTime", "singleClick"], requireAll = false)
    @JvmStatic
    fun singleClick(view: View,  interval: Long = 300,  block: (() -> Unit)?) {
        // A zero interval becomes 300 ms, so 0 gives 300 and 500 stays 500.
        view.viewSingleClick(if (interval == 0L) 300 else interval) {
            // If no block is bound, the click still goes through the throttle but nothing runs.
            block?.invoke()
        }
    }

    /**
     * Same as the overload above, except the block receives the clicked view; addWeatherTags uses
     * this form to pass the tag view to its listener.
     */
    @BindingAdapter(value = ["intervalTime", "singleClick"], requireAll = false)
    @JvmStatic
    fun singleClick(view: View,  interval: Long = 300,  block: ((it: View) -> Unit)?) {
        view.viewSingleClick(if (interval == 0L) 300 else interval) {
            block?.invoke(view)
        }
    }

    /**
     * Does nothing unless the params support margins; the top margin is replaced and the other
     * three are kept.
     */
    @BindingAdapter("bindMarginTop")
    @JvmStatic
    fun setLayoutMarginTop(view: View, marginTop: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
                marginTop,
                (view.layoutParams as ViewGroup.MarginLayoutParams).rightMargin,
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            )
            // The params were changed in place, so a new layout pass is needed for the margin to
            // show.
            view.requestLayout()
        }
    }

    /**
     * Replaces only the bottom margin; any other kind of layout params is left alone.
     */
    @BindingAdapter("bindMarginBottom")
    @JvmStatic
    fun setLayoutMarginBottom(view: View, marginBottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
                (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin,
                (view.layoutParams as ViewGroup.MarginLayoutParams).rightMargin,
                 marginBottom
            )
            view.requestLayout()
        }
    }


    /**
     * Sets the absolute left margin and keeps top, right and bottom.
     */
    @BindingAdapter("bindMarginLeft")
    @JvmStatic
    fun setLayoutMarginLeft(view: View, marginLeft: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                marginLeft,
                (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin,
                (view.layoutParams as ViewGroup.MarginLayoutParams).rightMargin,
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            )
            view.requestLayout()
        }
    }

    /**
     * The percent is a fraction of the parent, so 0.5 places the guideline halfway.
     */
    @BindingAdapter("bindGuidePercent")
    @JvmStatic
    fun setLayoutGuidePercent(view: Guideline, percent: Float) {
        view.setGuidelinePercent(percent)
    }


    /**
     * Sets the relative start margin, which follows RTL, instead of an absolute side.
     */
    @BindingAdapter("bindMarginStart")
    @JvmStatic
    fun setLayoutMarginStart(view: View, marginStart: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).marginStart =  marginStart
            // Assigning the params back to the view makes it relayout, much like requestLayout
            // does in the other margin adapters.
            view.layoutParams = view.layoutParams
        }
    }


    /**
     * Replaces the absolute right margin only.
     */
    @BindingAdapter("bindMarginRight")
    @JvmStatic
    fun setLayoutMarginRight(view: View, marginRight: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
                (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin,
              marginRight,
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            )
            view.requestLayout()
        }
    }

    /**
     * Each padding adapter replaces one absolute side and copies the current values for the other
     * three.
     */
    @BindingAdapter("bindPaddingRight")
    @JvmStatic
    fun setLayoutPaddingRight(view: View, paddingRight: Int) {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            paddingRight,
            view.paddingBottom
        )
    }


    @BindingAdapter("bindPaddingLeft")
    @JvmStatic
    fun setLayoutPaddingLeft(view: View, paddingLeft: Int) {
        view.setPadding(
            paddingLeft,
            view.paddingTop,
            view.paddingRight,
            view.paddingBottom
        )
    }


    @BindingAdapter("bindPaddingTop")
    @JvmStatic
    fun setLayoutPaddingTop(view: View, paddingTop: Int) {
        view.setPadding(
            view.paddingLeft,
            paddingTop,
            view.paddingRight,
            view.paddingBottom
        )
    }

    @BindingAdapter("bindPaddingBottom")
    @JvmStatic
    fun setLayoutPaddingBottom(view: View, paddingBottom: Int) {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            paddingBottom
        )
    }


    /**
     * Stores the bound height plus PLUS_OFFEST; for example, 100 becomes 105. Views whose params
     * do not support margins are skipped.
     */
    @BindingAdapter("bindHeight")
    @JvmStatic
    fun setLayoutHeight(view: View, height: Int) {

        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).height =
                height + PLUS_OFFEST
            view.requestLayout()
        }
    }

    @BindingAdapter("backgroundColor")
    @JvmStatic
    fun setBackgroundColor(view: View, color: Int){
        view.setBackgroundColor(color)
    }

    /**
     * Replaces any existing params with new LinearLayout params: dimen_98 wide on tablet UI,
     * dimen_90 otherwise, always dimen_156 tall, with dimen_4 on the start and end.
     */
    @BindingAdapter("cardViewWidth")
    @JvmStatic
    fun setCardWidth(view: COUICardView, tabletUI: Boolean){
        val cardLp :LinearLayout.LayoutParams
        if (tabletUI){
            cardLp = LinearLayout.LayoutParams(getFixedDpInt(R.dimen.dimen_98),getFixedDpInt(R.dimen.dimen_156))
        }else{
            cardLp = LinearLayout.LayoutParams(getFixedDpInt(R.dimen.dimen_90),getFixedDpInt(R.dimen.dimen_156))
        }
        cardLp.marginStart = getFixedDpInt(R.dimen.dimen_4)
        cardLp.marginEnd = getFixedDpInt(R.dimen.dimen_4)
        view.layoutParams = cardLp
    }

    /**
     * Tablet UI is detected from the view's context with DisplayUtils. The card fills the parent's
     * width and is dimen_158 tall on tablet UI, otherwise dimen_132. Existing params are replaced.
     */
    @BindingAdapter("cardViewHeight")
    @JvmStatic
    fun setCardHeight(view: COUICardView, tabletUI: Boolean){
        if (DisplayUtils.useTabletUI(view.context)){
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFixedDpInt(R.dimen.dimen_158))
        }else{
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFixedDpInt(R.dimen.dimen_132))
        }
    }

    @BindingAdapter("futureDayBackground")
    @JvmStatic
    @VisibleForTesting
    fun setFutureDayBackground(view: View, period: Int) {
        // The cast is unchecked, so a resource that does not load as a GradientDrawable throws
        // ClassCastException.
        val background = ContextCompat.getDrawable(view.context, R.drawable.shape_future_day_bg) as GradientDrawable
        view.background = background
    }

    /**
     * The first position and the rest use different shapes. At night, fixed drawables are used. By
     * day, the shape is filled with a dynamic color that colorAdapter derives from color_white_10.
     */
    @BindingAdapter(value = ["setFutureDayCardBg", "Options", "notFollowNightMode"], requireAll = false)
    @JvmStatic
    @VisibleForTesting
    fun setFutureDayCardBg(view: FrameLayout, pos: Int, options: IDynamicColorOptions, notFollowNightMode: Boolean = false) {
        DebugLog.d(TAG, "setFutureDayCardBg notFollowNightMode:$notFollowNightMode ")
        val period = options.getColorOptions().period
        // Position 0 is the leading card and gets its own shape.
        if (pos == 0) {
            if (Period.useNightMode(period)) {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.shape_future_day)
            } else {
                // If the resource is not a GradientDrawable, the cast gives null and the view is
                // left with no background.
                val drawable = ContextCompat.getDrawable(view.context, R.drawable.shape_future_day_normal) as? GradientDrawable
                val adapterColor = colorAdapter.getDynamicBgColor(
                    options,
                    R.color.color_white_10,
                )
                drawable?.setColor(
                    adapterColor
                )
                view.background = drawable
                DebugLog.d(TAG, "setFutureDayCardBg view.backgroundColor:$adapterColor")
            }
        } else {
            // Every position other than 0 shares the same pair of night and day drawables.
            if (Period.useNightMode(period)) {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.shape_future_day_other_item_45)
            } else {
                val drawable = ContextCompat.getDrawable(view.context, R.drawable.shape_future_day_other_item) as? GradientDrawable
                val adapterColor = colorAdapter.getDynamicBgColor(
                    options,
                    R.color.color_white_10,
                )
                drawable?.setColor(
                    adapterColor
                )
                view.background = drawable
                DebugLog.d(TAG, "setFutureDayCardBg view.backgroundColor:$adapterColor")
            }
        }
    }

    /**
     * With no options, the current card color is kept and only a log line is written.
     */
    @BindingAdapter(value = ["WeatherCardBackground", "Options", "isFollowNightMode" ], requireAll = false)
    @JvmStatic
    fun setCardBackgroundColor(view: COUICardView, type: Int, options: IDynamicColorOptions?, notFollowNightMode: Boolean = false) {
        if (options == null) {
            DebugLog.d(TAG, "setCardBackgroundColor options is null return.")
            return
        }
        DebugLog.d(TAG, "DynamicCardBackgroundColor.themeMp4Active=${DynamicCardBackgroundColor.themeMp4Active}")
        DebugLog.d(TAG, "setCardBackgroundColor notFollowNightMode:$notFollowNightMode" + "}")
        // The color choice lives in getCardBgColor, so non-binding callers can get the same
        // ColorStateList.
        val bgColor = getCardBgColor(type, options, notFollowNightMode)

        view.setCardBackgroundColor(bgColor)
        DebugLog.d(
            TAG,
            "cardBackgroundColor:" +
                view.cardBackgroundColor.toString() +
                "   ${bgColor}",
        )
    }



    /**
     * Returns the card color as a ColorStateList. At night it is a black tint; by day it is a
     * white tint whose strength depends on the card type. When themeMp4Active is set, both cases
     * use the faint 10 variant. For example, a day card of type 2 without themeMp4Active gets
     * color_white_30 passed through colorAdapter.
     */
    fun getCardBgColor(type: Int, options: IDynamicColorOptions, notFollowNightMode: Boolean=false): ColorStateList {
        // Read once, so the choice of resource matches the flag value at the start of the call.
        val themeMp4Active = DynamicCardBackgroundColor.themeMp4Active
        val period = options.getColorOptions().period
        val ret : ColorStateList
        if(Period.useNightMode(period)) {
            val color = if (themeMp4Active) {
                R.color.color_black_10
            } else {
                R.color.color_black_25
            }
            // On Q devices that use the old weather animation, the plain resource color is
            // returned. Devices that are not Q also get it. Only Q devices without the old
            // animation go through colorAdapter.
            ret = if (VersionUtils.isQ()) {
                if (AppFeatureUtils.isUseWeatherAnimOld()) {
                    WeatherApplication.getAppContext()
                        .resources.getColorStateList(color, null)
                } else {
                    colorAdapter.getDynamicBgColorStateList(options, color)
                }
            } else {
                WeatherApplication.getAppContext().resources.getColorStateList(color, null)
            }
            DebugLog.d(
                TAG, "cardBackgroundColor " +
                        "PERIOD_NIGHT --------:" + ret
            )
        }else {
            // Background alpha depends on the card type
            val colorId = when (type) {
                // Type 1 gets the 50 strength.
                1 ->
                    if (themeMp4Active) {
                        R.color.color_white_10
                    } else {
                        R.color.color_white_50
                    }

                // Types 2 and 5 share the lightest day tint, 30.
                2, 5 -> if (themeMp4Active) {
                    R.color.color_white_10
                } else {
                    R.color.color_white_30
                }

                // Types 3, 4, 6, 7 and 8 and any unlisted type resolve to color_white_60, so an
                // unknown type looks like type 3.
                3, 4, 6, 7, 8 -> if (themeMp4Active) {
                    R.color.color_white_10
                } else {
                    R.color.color_white_60
                }

                else -> if (themeMp4Active) {
                    R.color.color_white_10
                } else {
                    R.color.color_white_60
                }
            }
           // The day result always passes through colorAdapter, unlike the night branch, which can
           // skip it.
           ret = colorAdapter.getDynamicBgColorStateList(
                options,
                colorId
            )
        }
        return ret
    }



    @BindingAdapter("text_color")
    @JvmStatic
    @VisibleForTesting
    fun setTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }


    /**
     * At night, the 15-day card is filled with a fixed color_black_25. By day, it uses the dynamic
     * color derived from color_white_50.
     */
    @BindingAdapter("bindFuture15Background")
    @JvmStatic
    fun setBindFutureBackground(view: View, options: IDynamicColorOptions) {
        var drawable =
            ResourcesCompat.getDrawable(view.resources, R.drawable.shape_future_15_day_bg, null)
                    // If the drawable is not a GradientDrawable, it is null, no color is applied,
                    // and the view's background is cleared.
                    as? GradientDrawable
        if (Period.useNightMode(options.getColorOptions().period)) {
            drawable?.setColor(WeatherApplication.getAppContext().getColor(R.color.color_black_25))

        } else {
            drawable?.setColor(colorAdapter.getDynamicBgColor(
                options,
                R.color.color_white_50,
            ))
        }
        view.background = drawable
    }

    /**
     * Chooses the dark or light air ad shape from the period.
     */
    @BindingAdapter("bindLifeAdBackground")
    @JvmStatic
    fun setBindBackground(view: View, period: Int) {
        if (Period.useNightMode(period)) {
            view.background = ResourcesUtils.getDrawable(R.drawable.shape_air_ad_dark_bc)
        } else {
            view.background = ResourcesUtils.getDrawable(R.drawable.shape_air_ad_bc)
        }
    }


    /**
     * Same choice as above, but driven by a boolean and using the newer pair of shapes.
     */
    @BindingAdapter("bindAirAdBackground")
    @JvmStatic
    fun setBindAirBackground(view: View, isNightMode: Boolean) {
        if (isNightMode) {
            view.background = ResourcesUtils.getDrawable(R.drawable.shape_air_ad_dark_bc_new)
        } else {
            view.background = ResourcesUtils.getDrawable(R.drawable.shape_air_ad_bc_new)
        }
    }

    /**
     * Reuses the RecyclerView's adapter when it is a RecyclerBindingAdapter. Otherwise, including
     * when there is no adapter, it installs a new one and passes it the data.
     */
    @BindingAdapter("bindingDataList")
    @JvmStatic
    fun setBindingDataList(recyclerView: RecyclerView, data: List<BindingItem>) {
        (recyclerView.adapter as? RecyclerBindingAdapter)?.setData(data)
            ?: recyclerView.run {
                RecyclerBindingAdapter().let {
                    adapter = it
                    it.setData(data)
                }
            }
        // The list scrolls back to the top on every binding, even when the same data is bound
        // again.
        recyclerView.scrollToPosition(0)
    }

    @BindingAdapter("topSpaceHeight")
    @JvmStatic
    fun setTopSpaceHeight(view: FrameLayout, value: Int) {
        // Writes the height into the current params in place; a view with no params yet is left
        // unchanged.
        view.layoutParams?.height = value
    }


    /**
     * Turns each WeatherTag into a styled TextView child, reusing existing children so rebinding
     * does not rebuild them.
     */
    @BindingAdapter("weatherTags")
    @JvmStatic
    @SuppressLint("UseCompatLoadingForDrawables")
    fun addWeatherTags(ll: LinearLayout, tags: List<WeatherTag>) {
        // Tags are stacked vertically on tablet UI and laid out in a row otherwise.
        val useTabletUI = DisplayUtils.useTabletUI(ll.context)
        ll.orientation = if(useTabletUI){
            LinearLayout.VERTICAL
        }else {
            LinearLayout.HORIZONTAL
        }

        // Matches the child count to the number of tags. For example, 5 children and 3 tags
        // removes the 2 children from index 3 on, while 1 child and 3 tags creates 2 more.
        val childCount = ll.childCount
        if (childCount > tags.size) {
            ll.removeViews(tags.size, childCount - tags.size)
        } else if (childCount < tags.size) {
            createChildText(ll, tags.size - childCount)
        }
        // Start padding used only when the tag has a leading icon.
        val textPaddingStart =
            ll.context.resources.getDimensionPixelOffset(R.dimen.dimen_12)
        tags.forEachIndexed { index, weatherTag ->
            val textTag = ll.getChildAt(index) as TextView
            // When ww is null, the text color and icon tint are not set, so a reused child keeps
            // what an earlier binding gave it.
            val weatherTodayColor = weatherTag.ww?.let { ThemeColor.getTodayWeatherColor(it) }
            val isRainfallTag = weatherTag is RainfallTag
            // A rainfall tag scrolls without limit on a single line capped at dimen_312. Other
            // tags reset the marquee settings so a reused child stops scrolling.
            if (isRainfallTag){
                textTag.maxWidth = ll.context.resources.getDimensionPixelOffset(R.dimen.dimen_312)
                textTag.setSingleLine(true)
                textTag.setMarqueeRepeatLimit(-1)
                textTag.ellipsize = TextUtils.TruncateAt.MARQUEE
                textTag.setHorizontallyScrolling(true)
            }else{
                textTag.setMarqueeRepeatLimit(3)
                textTag.setHorizontallyScrolling(false)
                textTag.ellipsize = null
            }
            textTag.text = weatherTag.text
            // When AppFeature.isExpVersion is set, rainfall tags show a fixed string instead of
            // their own text.
            if (AppFeature.isExpVersion && isRainfallTag){
                textTag.text = WeatherApplication.getAppContext().resources.getString(R.string.main_rain_fall_title)
            }
            if (weatherTodayColor != null) textTag.setTextColor(weatherTodayColor)
            (textTag.background as GradientDrawable).setColor(weatherTag.backgroundColor)
            // The icon is wrapped so DrawableCompat can tint it without depending on the platform
            // tint API.
            val drawable = DrawableCompat.wrap(
                WeatherApplication.getAppContext().resources.getDrawable(weatherTag.drawableStart)
            )
            if (weatherTodayColor != null) {
                DrawableCompat.setTint(drawable, weatherTodayColor)
            }
            textTag.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            // Follows the locale, so the relative start icon and padding switch sides in RTL.
            textTag.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
            // The current end padding is dimen_16 from createChildText. Without an icon, the tag
            // reuses it as start padding, giving symmetric padding of (end, 0, end, 0).
            val paddingEndOffset = textTag.paddingEnd
            if (weatherTag.drawableStart != 0) {
                textTag.setPaddingRelative(textPaddingStart, 0, paddingEndOffset, 0)
            } else {
                textTag.setPaddingRelative(paddingEndOffset, 0, paddingEndOffset, 0)
            }
            updateChildText(index, textTag)
            // Clicks are throttled to the default 300 ms and passed to the tag's listener with the
            // view.
            singleClick(textTag) { v: View ->
                weatherTag.onClickListener?.invoke(v)
            }
            // Press type 2 gives each tag the touch feedback animation set up by
            // setViewPressFeedback.
            setViewPressFeedback(textTag, 2)
        }
    }


    /**
     * Only LinearLayout params are adjusted. On tablet UI, each stacked tag after the first gets a
     * dimen_16 gap above it; in the phone row the top margin is 0. Each tag ends with a dimen_10
     * margin that separates it from the next.
     */
    private fun updateChildText(index: Int, textTag: TextView) {
        val marginLayoutParams = textTag.layoutParams as? LinearLayout.LayoutParams
        marginLayoutParams?.run {
            val useTabletUI = DisplayUtils.useTabletUI(textTag.context)
            if (useTabletUI){
                topMargin = if (index > 0) {
                    ResourcesUtils.getDimensionPixelOffset(R.dimen.dimen_16)
                }else{
                    0
                }
            }else{
                topMargin = 0
            }
            marginStart = ResourcesUtils.getDimensionPixelOffset(R.dimen.dimen_0)
            marginEnd = ResourcesUtils.getDimensionPixelOffset(R.dimen.dimen_10)
        }
    }

    /**
     * A count of zero or less adds nothing. Each new child is a MarqueeTextView dimen_36 tall and
     * as wide as its content, with a rounded background that addWeatherTags later recolors.
     */
    fun createChildText(ll: LinearLayout, count: Int) {
        if (count > 0) {
            val context = ll.context
            val topMargin = context.resources.getDimensionPixelOffset(R.dimen.dimen_16)
            val drawablePadding =
                context.resources.getDimensionPixelOffset(R.dimen.dimen_4)
            repeat(count) {
                val textTag = MarqueeTextView(context)
                val tagHeight =
                    context.resources.getDimensionPixelOffset(R.dimen.dimen_36)
                textTag.apply {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.weather_tag_text_size),
                    )
                    val gradientDrawable = GradientDrawable()
                    // A corner radius equal to the full height is at least half of it, so the ends
                    // are drawn fully rounded.
                    gradientDrawable.setCornerRadius(tagHeight.toFloat())
                    gradientDrawable.setColor(context.resources.getColor(R.color.weather_tag_background_color))
                    background = gradientDrawable

                    // The end padding takes the dimen_16 value held in topMargin; addWeatherTags
                    // reads it back as paddingEnd.
                    setPaddingRelative(0, 0, topMargin, 0)
                    compoundDrawablePadding = drawablePadding
                    gravity = Gravity.CENTER
                    // Rescales the size just set to the user's font scale through
                    // COUIChangeTextUtil, at level 3.
                    setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                    COUIChangeTextUtil.getSuitableFontSize(
                                textSize,
                                textTag.context.resources.configuration.fontScale,
                                3
                            )
                    )

                    // isForceDarkAllowed exists only from API 29 (Q). Turning it off keeps system
                    // force dark from recoloring the tag colors set here.
                    if (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            true
                        }else{
                            false
                        }){
                        isForceDarkAllowed =
                            false
                    }
                }


                ll.addView(textTag, LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,tagHeight))
            }
        }
    }


    @BindingAdapter("ImageTint")
    @JvmStatic
    fun setImageTint(view: ImageView, @ColorInt color: Int) {
        view.setColorFilter(color)
    }

    /**
     * Both attributes are required. Alpha 55 gives a semi-transparent tint and alpha 0 an opaque
     * one; either way it is white in system night mode or during the night period, and black
     * otherwise. Any other alpha ignores the period, so alpha 30 by day gives black.
     */
    @BindingAdapter(value = ["tintAlpha", "tintPeriod"], requireAll = true)
    @JvmStatic
    fun setImageTintWithAlpha(view: ImageView, alpha: Int, period: Int) {
        val resources = WeatherApplication.getAppContext().resources
        when (alpha) {
            55 -> {
                if (LocalUtils.isNightMode()) {
                    view.setColorFilter(resources.getColor(R.color.color_white_55))
                } else {
                    if (Period.getNightTime(period)) {
                        view.setColorFilter(resources.getColor(R.color.color_white_55))
                    } else {
                        view.setColorFilter(resources.getColor(R.color.color_black_55))
                    }
                }
            }

            0 -> if (LocalUtils.isNightMode()) {
                view.setColorFilter(resources.getColor(R.color.color_white))
            } else {
                if (Period.getNightTime(period)) {
                    view.setColorFilter(resources.getColor(R.color.color_white))
                } else {
                    view.setColorFilter(resources.getColor(R.color.color_black))
                }
            }

            else -> if (LocalUtils.isNightMode()) {
                view.setColorFilter(resources.getColor(R.color.color_white))
            } else {
                view.setColorFilter(resources.getColor(R.color.color_black))
            }
        }
    }

    /**
     * Same as setImageTintWithAlpha, except that alpha 0 takes its color from
     * ThemeColor.getWeatherInfoIconColor(period), whatever the system night mode.
     */
    @BindingAdapter(value = ["tintAlpha", "weatherMesTintPeriod"], requireAll = true)
    @JvmStatic
    fun setWeatherMesImageTintWithAlpha(view: ImageView, alpha: Int, period: Int) {
        val resources = WeatherApplication.getAppContext().resources
        when (alpha) {
            55 -> {
                if (LocalUtils.isNightMode()) {
                    view.setColorFilter(resources.getColor(R.color.color_white_55))
                } else {
                    if (Period.getNightTime(period)) {
                        view.setColorFilter(resources.getColor(R.color.color_white_55))
                    } else {
                        view.setColorFilter(resources.getColor(R.color.color_black_55))
                    }
                }
            }

            0 -> {
                view.setColorFilter(ThemeColor.getWeatherInfoIconColor(period))
            }

            else -> if (LocalUtils.isNightMode()) {
                view.setColorFilter(resources.getColor(R.color.color_white))
            } else {
                view.setColorFilter(resources.getColor(R.color.color_black))
            }
        }
    }


    /**
     * Rotates 180 degrees for RTL and resets to 0 otherwise, so a reused view does not keep an old
     * rotation.
     */
    @BindingAdapter("RTLRotation")
    @JvmStatic
    fun viewRTLRotation(view: View, isRtl: Boolean) {
        DebugLog.d(TAG, "viewRTLRotation isRtl $isRtl")
        if (isRtl) {
            view.rotation = 180f
        } else {
            view.rotation = 0f
        }
    }

    /**
     * Replaces the params so the image is constrained to all four sides of air_quality_bar. The
     * horizontal bias then places it along the bar: 0 at the start, 0.5 in the center, 1 at the
     * end. Any previous margins are dropped.
     */
    @BindingAdapter("indicatorBias")
    @JvmStatic
    fun setIndicatorBias(iv: ImageView, bias: Float) {
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        lp.apply {
            topToTop = R.id.air_quality_bar
            bottomToBottom = R.id.air_quality_bar
            startToStart = R.id.air_quality_bar
            endToEnd = R.id.air_quality_bar
            horizontalBias = bias
        }
        iv.layoutParams = lp
    }

    @BindingAdapter("pressFeedback")
    @JvmStatic
    fun setViewPressFeedback(view: View, pressType: Int) {
        // A press type of -1 removes the touch listener and, with it, the feedback.
        if (pressType == -1) {
            view.setOnTouchListener(null)
        } else {
            val press = COUIPressFeedbackHelper(view, pressType)
            // The helper is captured once per call, so binding again replaces both the listener
            // and its helper.
            view.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        press.executeFeedbackAnimator(true)
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    -> {
                        press.executeFeedbackAnimator(false)
                        try {
                            // Every view except rl_bottom_container jumps straight to the end of
                            // the release spring. The two exceptions that skipping can throw are
                            // logged and ignored.
                            if (shouldSkipUpAnim(v)){
                                press.springAnimation.skipToEnd()
                            }
                        } catch (e: UnsupportedOperationException) {
                            DebugLog.d(TAG, "press.springAnimation.skipToEnd exception: $e")
                        }catch (e: AndroidRuntimeException) {
                            DebugLog.d(TAG, "press.springAnimation.skipToEnd exception: $e")
                        }

                    }
                }
                // Returning false leaves the touch unconsumed, so click handling such as
                // singleClick still receives it.
                return@setOnTouchListener false
            }
        }
    }

    private fun shouldSkipUpAnim(view: View) =
        view.id != R.id.rl_bottom_container
    /**
     * The float-valued layout adapters only act on ConstraintLayout params. They truncate toward
     * zero, so 12.7 becomes 12, and assigning the params back makes the view relayout.
     */
    @BindingAdapter("layoutWidth")
    @JvmStatic
    fun setLayoutWidth(view: View,layoutWidth: Float) {
        val paramsConstraint = view.layoutParams as? ConstraintLayout.LayoutParams
        paramsConstraint?.run {
            width = layoutWidth.toInt()
            view.layoutParams = paramsConstraint
        }
    }

    @BindingAdapter("layoutHeight")
    @JvmStatic
    fun setLayoutHeight(view: View,layoutHeight: Float) {
        val paramsConstraint = view.layoutParams as? ConstraintLayout.LayoutParams
        paramsConstraint?.run {
            height = layoutHeight.toInt()
            view.layoutParams = paramsConstraint
        }
    }

    @BindingAdapter("layoutMarginTop")
    @JvmStatic
    fun setLayoutMarginTop(view: View,marginTop: Float) {
        val paramsConstraint = view.layoutParams as? ConstraintLayout.LayoutParams
        paramsConstraint?.run {
            topMargin = marginTop.toInt()
            view.layoutParams = paramsConstraint
        }
    }

    @BindingAdapter("layoutPaddingBottom")
    @JvmStatic
    fun setLayoutPaddingBottom(view: View,paddingBottom: Float) {
        // The float is truncated, then passed to the Int overload, which replaces the bottom
        // padding.
        setLayoutPaddingBottom(view,paddingBottom.toInt())
    }

    @JvmStatic
    @BindingAdapter(value= ["singleLineSize","multiLineSize"],requireAll= true)
    fun setTextSizeByLineCount(textView: TextView, singleLineSize: Float, multiLineSize: Float) {
        // Posted so the text has been laid out and the line count is known. Two or more lines
        // select multiLineSize. With one line, or no layout yet, singleLineSize is used.
        textView.post {
            textView.layout?.run {
                val lineCount: Int = textView.layout.lineCount
                val textSize = if (lineCount > 1) {
                    DebugLog.d(TAG, "setTextSizeByLineCount line count more 1")
                    multiLineSize
                } else {
                    DebugLog.d(TAG, "setTextSizeByLineCount line count: 1")
                    singleLineSize
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }?: kotlin.run {
                DebugLog.d(TAG, "setTextSizeByLineCount line count: 1")
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, singleLineSize)
            }
        }
    }


}
