/*
 * Binds a parsed WeatherSmallCardBean onto the small weather card's views and resizes those views
 * for a given density. There are two layouts: the 15UI layout, which has an OOS form, and an older
 * layout. parseCardData builds the bean from JSON. cardDataBindToView then fills the texts, colors
 * and warning tag, and afterwards sets up the refresh and location controls. resizeLayout applies
 * dp-based margins, paddings and text sizes through CardScaleFactorBean when scaling is supported.
 * Text sizes that depend on measured widths or heights are computed at once when layout is known,
 * or through a one-shot OnLayoutChangeListener after the next layout pass.
 */
package com.oplus.weather.quickcard.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.oplus.smartengine.annotation.CustomEntityTag
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.BasicCardViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.CardScaleFactorBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.utils.margin
import com.oplus.weather.quickcard.utils.marginBottom
import com.oplus.weather.quickcard.utils.marginStart
import com.oplus.weather.quickcard.utils.marginTop
import com.oplus.weather.quickcard.utils.paddingBottom
import org.json.JSONException
import org.json.JSONObject

/**
 * Registered under the entity tag "WeatherSmallQuickCardView". IBindCardData members this class
 * does not override are delegated to a BindCardDataImpl instance created with the card.
 */
@Keep
@CustomEntityTag(tag = "WeatherSmallQuickCardView")
class WeatherSmallQuickCard : BaseQuickCard<WeatherSmallQuickCard.ViewHolder, WeatherSmallCardBean>(),
    IBindCardData<WeatherSmallQuickCard.ViewHolder, WeatherSmallCardBean> by BindCardDataImpl() {
    companion object {
        const val TAG = "WeatherSmallQuickCard"
        /**
         * Character-count threshold for the warning text: a length strictly greater than 6 selects
         * the smaller warning font in getWarnTextSize.
         */
        const val LIMIT_LENGTH = 6
    }

    /**
     * Returns this card itself, so binding calls made through the returned interface reach the
     * overrides below and fall through to the BindCardDataImpl delegate for the rest.
     */
    override fun getRealCardBind(): IBindCardData<ViewHolder, WeatherSmallCardBean> {
        return this
    }

    /**
     * 15UI with OOS selects the OOS layout, 15UI alone selects the standard small layout, and
     * anything else selects the _2 layout. The holder's nullable views are the ones findViewById
     * may not find in every one of these layouts.
     */
    override fun layoutId(context: Context): Int {
        return if (WeatherCardUtils.use15UI(context)) {
            if (WeatherCardUtils.useOOSUi) R.layout.weather_quick_card_small_oos else R.layout.weather_quick_card_small
        } else {
            R.layout.weather_quick_card_small_2
        }
    }

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    @Throws(JSONException::class)
    override fun parseCardData(context: Context, jsonObject: JSONObject): WeatherSmallCardBean {
        // Parses with weatherCardEntity's application context rather than the passed context; a
        // malformed object propagates JSONException to the caller.
        return WeatherSmallCardBean.parseJsonToBean(weatherCardEntity.getAppContext(), jsonObject)
    }

    /**
     * resizeLayoutUpdate is not read here. Content is bound first so the refresh step sees the
     * final warning container state.
     */
    override fun cardDataBindToView(
        context: Context,
        bind: ViewHolder,
        data: WeatherSmallCardBean,
        resizeLayoutUpdate: Boolean
    ) {
        smallCardDataBind(context, bind, data)
        cardViewBindRefreshItem(context, bind, data)
    }

    override fun resizeLayout(holder: ViewHolder, dpi: Int) {
        // Base sizing runs before the variant-specific sizing, so the variant's margins and text
        // sizes are the ones that remain.
        holder.resizeBasicLayout(dpi)
        // The variant is chosen from tvWeatherTypeTemp's context, which may differ from the
        // context used at bind time.
        if (WeatherCardUtils.use15UI(holder.tvWeatherTypeTemp.context)) {
            resizeSmallLayout(holder, dpi)
        } else {
            resizeSmallLayout2(holder, dpi)
        }
    }

    @SuppressLint("NewApi")
    @VisibleForTesting
    fun smallCardDataBind(context: Context, bind: ViewHolder, data: WeatherSmallCardBean) {
        DebugLog.i(TAG, "call smallCardDataBind")
        if (WeatherCardUtils.useOOSUi) {
            // In OOS the high and low temperatures go to separate views: endWeatherTemp to the max
            // view and startWeatherTemp to the min view. Safe calls skip layouts without these
            // views.
            bind.tvWeatherMaxTemp?.text = data.endWeatherTemp
            bind.tvWeatherMinTemp?.text = data.startWeatherTemp
        }
        if (data.hasCityWarn) {
            // setForceDarkAllowed exists only from API 29, hence the NewApi suppression; it stops
            // system force-dark from recoloring the warning container. Exactly one of the two
            // containers is visible after this block.
            bind.rlHasWarnContainer.setForceDarkAllowed(false)
            bind.rlHasWarnContainer.visibility = View.VISIBLE
            bind.rlNoWarnContainer.visibility = View.GONE
            bind.tvWeatherWarn.text = data.cityWeatherWarn
        } else {
            bind.rlHasWarnContainer.visibility = View.GONE
            bind.rlNoWarnContainer.visibility = View.VISIBLE
        }

        // Shared visibility work is done above; the layout-specific styling follows here.
        if (WeatherCardUtils.use15UI(context)) {
            smallCardDataBindLast(context, bind, data)
        } else {
            smallCardDataBind2(context, bind, data)
        }
    }

    @VisibleForTesting
    fun smallCardDataBindLast(context: Context, bind: ViewHolder, data: WeatherSmallCardBean) {
        DebugLog.i(TAG, "call smallCardDataBindLast")
        // Night is read from the configuration's uiMode, not from data.isNightMode, which is used
        // only for the warning tag color.
        val isNight: Boolean =
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (WeatherCardUtils.useOOSUi) {
            // OOS text colors come from getOOSTextColor(isNight, period, flag). The flag is true
            // for the large temperature and its unit, and false for city name, weather type and
            // high/low temperatures.
            bind.cityWeatherTemp.setTextColor(
                ContextCompat.getColor(
                    context,
                    WeatherCardUtils.getOOSTextColor(isNight, data.period, true)
                )
            )

            bind.cityWeatherTempUnit.setTextColor(
                ContextCompat.getColor(
                    context,
                    WeatherCardUtils.getOOSTextColor(isNight, data.period, true)
                )
            )
            bind.weatherCityName.setTextColor(
                ContextCompat.getColor(
                    context,
                    WeatherCardUtils.getOOSTextColor(isNight, data.period, false)
                )
            )
            bind.tvWeatherType.setTextColor(
                ContextCompat.getColor(
                    context,
                    WeatherCardUtils.getOOSTextColor(isNight, data.period, false)
                )
            )
            bind.tvWeatherMaxTemp?.setTextColor(
                ContextCompat.getColor(
                    context,
                    WeatherCardUtils.getOOSTextColor(isNight, data.period, false)
                )
            )
            bind.tvWeatherMinTemp?.setTextColor(
                ContextCompat.getColor(
                    context,
                    WeatherCardUtils.getOOSTextColor(isNight, data.period, false)
                )
            )
            // Posted so the log reports the text size after queued work on the view has run; it
            // changes nothing.
            bind.tvWeatherMaxTemp?.post {
                DebugLog.d(TAG, "max text size is:${bind.tvWeatherMaxTemp?.textSize}")
            }
            bind.ivUpArrow?.setImageResource(WeatherCardUtils.getOOSArrowRes(isNight, data.period))
            bind.ivDownArrow?.setImageResource(WeatherCardUtils.getOOSArrowRes(isNight, data.period))
            // Both arrows use the same drawable; the down arrow is that drawable rotated 180
            // degrees.
            bind.ivDownArrow?.rotation = 180f
            bind.ivWeatherTempUnit?.setImageResource(WeatherCardUtils.getOOSTempUnitRes(isNight, data.period))
        }
        // With a warning, a rounded tag is drawn behind the warning text and the combined
        // type-plus-range text is sized; without one, only the weather type text is sized.
        if (data.hasCityWarn) {
            val background = GradientDrawable()
            val bgColor = ContextCompat.getColor(context, R.color.weather_quick_card_warn_tag_color_last)
            background.cornerRadius = context.resources.getDimension(R.dimen.weather_quick_card_dimen_30)
            // bgColor is resolved and logged in both branches but applied only when use15UI is
            // false.
            DebugLog.d(TAG, "smallCardDataBind bgColor:$bgColor---data.tagBackgroundColor:${data.tagBackgroundColor}")
            if (WeatherCardUtils.use15UI(context)) {
                background.setColor(WeatherCardUtils.getWarnResColor(data.period, data.isNightMode))
            } else {
                background.setColor(bgColor)
            }
            // weatherWarnBg is nullable, so layouts without it keep their existing background.
            bind.weatherWarnBg?.background = background
            setWeatherTypeTempTextSize(bind, data)
        } else {
            setWeatherTypeTextSize(bind, data)
        }

        // Entries may be null; each loop below skips nulls with return@forEach, which continues to
        // the next item.
        val viewList = listOf(bind.ivUpArrow, bind.tvWeatherMaxTemp, bind.ivDownArrow, bind.tvWeatherMinTemp)
        // displayCode 1 hides the combined high/low text and leaves the separate arrow and
        // temperature views as they are. In OOS it fills them with placeholders and shifts the
        // temperature down 20dp and the city name up 8dp.
        if (data.displayCode == 1) {
            bind.tvWeatherMaxMinTemp.visibility = View.GONE
            if (WeatherCardUtils.useOOSUi) {
                bind.cityWeatherTemp.marginTop(20, data.defaultDensityDpi)
                bind.llCityName.marginTop(-8, data.defaultDensityDpi)
                bind.tvWeatherMaxTemp?.text = "--°"
                bind.tvWeatherMinTemp?.text = "--°"
            }
        } else {
            // Otherwise OOS shows the separate arrows and temperatures and hides the combined
            // text, while the standard 15UI layout does the reverse.
            if (WeatherCardUtils.useOOSUi) {
                bind.cityWeatherTemp.marginTop(5, data.defaultDensityDpi)
                viewList.forEach {
                    it ?: return@forEach
                    it.visibility = View.VISIBLE
                }
                bind.tvWeatherMaxMinTemp.visibility = View.GONE
            } else {
                viewList.forEach {
                    it ?: return@forEach
                    it.visibility = View.GONE
                }
                bind.tvWeatherMaxMinTemp.visibility = View.VISIBLE
            }
        }

        if (WeatherCardUtils.useOOSUi) {
            // Runs after visibility is decided; it resizes arrows, unit icon and high/low text
            // only when card scaling is supported.
            scaleOOSElements(context, bind, data.defaultDensityDpi)
        }

        bind.reCurrentTempTextSize(data.defaultDensityDpi)
        // Warning text sizing may be deferred to the next layout pass when the card height is not
        // yet known.
        reviseWarnTextSize15UI(bind, data.defaultDensityDpi)
    }

    @VisibleForTesting
    fun smallCardDataBind2(context: Context, bind: ViewHolder, data: WeatherSmallCardBean) {
        DebugLog.i(TAG, "call smallCardDataBind2")
        if (data.hasCityWarn) {
            DebugLog.i(
                TAG,
                "has warn ${data.cityWeatherWarn} ${data.cityWeatherType} ${data.cityWeatherMaxMinTemp}"
            )
            // Weather type and high/low range are joined with two spaces in one TextView, for
            // example "Sunny  18°/25°".
            bind.tvWeatherTypeTemp.text = String.format("%s  %s", data.cityWeatherType, data.cityWeatherMaxMinTemp)
            val background = GradientDrawable()
            val bgColor = ContextCompat.getColor(context, R.color.weather_quick_card_warn_tag_color)
            background.cornerRadius = context.resources.getDimension(R.dimen.weather_quick_card_dimen_30)
            DebugLog.d(TAG, "smallCardDataBind bgColor:$bgColor---data.tagBackgroundColor:${data.tagBackgroundColor}")
            background.setColor(bgColor)
            // In this layout the rounded tag is the warning TextView's own background, not
            // weatherWarnBg.
            bind.tvWeatherWarn.background = background
        }
    }

    /**
     * Returns early when scaling is unsupported, leaving the sizes from the layout XML. Each axis
     * is scaled separately and truncated by toInt: if 12dp converts to 30px and scaleY is 1.5, the
     * arrow height becomes 45px.
     */
    private fun scaleOOSElements(context: Context, bind: ViewHolder, dpi: Int) {
        val scaleFactor = WeatherCardUtils.getCardScaleFactor(context)
        if (!scaleFactor.supportCardScale()) return

        listOf(bind.ivUpArrow, bind.ivDownArrow).forEach { imageView ->
            imageView ?: return@forEach
            val height = WeatherCardUtils.dpToPxByDensityDpi(12, dpi) * scaleFactor.scaleY
            val width = WeatherCardUtils.dpToPxByDensityDpi(8, dpi) * scaleFactor.scaleX
            imageView.layoutParams = imageView.layoutParams.apply {
                this.height = height.toInt()
                this.width = width.toInt()
            }
        }

        bind.ivWeatherTempUnit?.let { imageView ->
            val newHeight = WeatherCardUtils.dpToPxByDensityDpi(8, dpi) * scaleFactor.scaleY
            val newWidth = WeatherCardUtils.dpToPxByDensityDpi(8, dpi) * scaleFactor.scaleX
            imageView.layoutParams = imageView.layoutParams.apply {
                height = newHeight.toInt()
                width = newWidth.toInt()
            }
        }

        listOf(bind.tvWeatherMaxTemp, bind.tvWeatherMinTemp).forEach { textView ->
            textView ?: return@forEach
            // Text uses avgScale because a font size has no separate axes.
            val newTextSize = WeatherCardUtils.dpToPxByDensityDpi(10, dpi) * scaleFactor.avgScale
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
    }

    /**
     * 卡片高度小于140dp时，缅甸语字号为9dp，其他语言为10dp；否则按父布局减去告警刷新按钮后的宽度计算字号
     * @param bind ViewHolder
     * @param dpi dpi size
     */
    private fun reviseTvWeatherTypeTemp(bind: ViewHolder, dpi: Int) {
        // A width of 0 or less means the view is unmeasured. The fallback is a fixed 14dp size,
        // and the fitted size is computed on a later call.
        DebugLog.d(TAG, "reviseTvWeatherTypeTemp bind.tvWeatherTypeTemp  ${bind.tvWeatherTypeTemp.width}")
        if (bind.tvWeatherTypeTemp.width <= 0) {
            bind.tvWeatherTypeTemp.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                WeatherCardUtils.dpToPxByDensityDpi(14, dpi)
            )
            return
        }
        val parent = bind.tvWeatherTypeTemp.parent
        // When the warning refresh icon is visible, its width plus a 10dp gap is reserved.
        // Example: a 300px parent, a 40px icon and 10dp as 25px leave 235px for the text.
        val restartViewWidth = if (bind.ivWarnRefresh.visibility == View.VISIBLE) {
            bind.ivWarnRefresh.width + WeatherCardUtils.dpToPxByDensityDpi(10, dpi).toInt()
        } else {
            0
        }
        // If the parent is not a View, nothing is changed and the text keeps its current size.
        val parentView = parent as? View
        parentView?.apply {
            val realWidth = width - restartViewWidth
            val reviseHeight = WeatherCardUtils.dpToPxByDensityDpi(140, dpi)
            // A card shorter than 140dp skips width fitting and uses a fixed small size. Otherwise
            // the size is fitted between 14dp and 10dp to the available width.
            if (bind.main.height < reviseHeight) {
                if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                    bind.tvWeatherTypeTemp.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        WeatherCardUtils.dpToPxByDensityDpi(9, dpi)
                    )
                } else {
                    bind.tvWeatherTypeTemp.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        WeatherCardUtils.dpToPxByDensityDpi(10, dpi)
                    )
                }
                return
            }
            val tempText = bind.tvWeatherTypeTemp.text.toString()
            val resultTextSize = calculationTypeTempTextSize(tempText, realWidth, 14, 10, dpi)
            DebugLog.d(
                TAG,
                "reviseTvWeatherTypeTemp " +
                    " resultTextSize =" + resultTextSize + "  " + realWidth + " " + bind.tvWeatherTypeTemp.width
            )
            bind.tvWeatherTypeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultTextSize)
        }
    }

    /**
     * 卡片高度小于140dp时，缅甸语字号为9dp，其他语言为10dp；否则按父布局宽度计算字号，OOS样式不处理
     * @param bind ViewHolder
     * @param dpi dpi size
     */
    private fun reviseTvWeatherType(bind: ViewHolder, dpi: Int) {
        // OOS layouts keep the XML size for the weather type text.
        if (WeatherCardUtils.useOOSUi) {
            return
        }
        DebugLog.d(TAG, "reviseTvWeatherType bind.tvWeatherType ${bind.tvWeatherType.width}")
        if (bind.tvWeatherType.width <= 0) {
            bind.tvWeatherType.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                WeatherCardUtils.dpToPxByDensityDpi(14, dpi)
            )
            return
        }
        val parent = bind.tvWeatherType.parent
        val parentView = parent as? View
        parentView?.apply {
            // Unlike the type-plus-temperature variant, no width is reserved for a refresh icon
            // here.
            val realWidth = width
            val reviseHeight = WeatherCardUtils.dpToPxByDensityDpi(140, dpi)
            if (bind.main.height < reviseHeight) {
                if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                    bind.tvWeatherType.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        WeatherCardUtils.dpToPxByDensityDpi(9, dpi)
                    )
                } else {
                    bind.tvWeatherType.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        WeatherCardUtils.dpToPxByDensityDpi(10, dpi)
                    )
                }
                return
            }
            val tempText = bind.tvWeatherType.text.toString()
            val resultTextSize = calculationTypeTempTextSize(tempText, realWidth, 14, 10, dpi)
            DebugLog.d(
                TAG,
                "reviseTvWeatherType " +
                    " resultTextSize =" + resultTextSize + "  " + realWidth + " " + bind.tvWeatherType.width
            )
            bind.tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultTextSize)
        }
    }

    @VisibleForTesting
    fun setWeatherTypeTempTextSize(bind: ViewHolder, data: WeatherSmallCardBean) {
        // The text is set before any measurement, so every sizing path below measures the new
        // content.
        bind.tvWeatherTypeTemp.text = String.format("%s  %s", data.cityWeatherType, data.cityWeatherMaxMinTemp)
        val scaleFactor: CardScaleFactorBean = WeatherCardUtils.getCardScaleFactor(bind.tvWeatherTypeTemp.context)
        // With card scaling, the size is 14dp times avgScale and no width fitting is done.
        // Example: 14dp as 35px with avgScale 1.2 gives 42px.
        if (scaleFactor.supportCardScale()) {
            val originTextSize = WeatherCardUtils.dpToPxByDensityDpi(14, data.defaultDensityDpi)
            val textSize = originTextSize * scaleFactor.avgScale
            bind.tvWeatherTypeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            DebugLog.d(
                TAG,
                "bind.tvWeatherTypeTemp supportCardScale " +
                    "originTextSize: $originTextSize textSize: $textSize scale: ${scaleFactor.avgScale}"
            )
            return
        }
        DebugLog.d(TAG, "bind.tvWeatherTypeTemp  ${bind.tvWeatherTypeTemp.width}")
        // Three cases: measured width means fit now; laid out with no pending layout means fit
        // now, where the 14dp fallback handles a true zero width; otherwise fit after the next
        // layout.
        if (bind.tvWeatherTypeTemp.width > 0) {
            reviseTvWeatherTypeTemp(bind, data.defaultDensityDpi)
        } else {
            if (bind.tvWeatherTypeTemp.isLaidOut && !bind.tvWeatherTypeTemp.isLayoutRequested) {
                DebugLog.d(TAG, "doOnLayout bind.tvWeatherTypeTemp  ${bind.tvWeatherTypeTemp.width}")
                reviseTvWeatherTypeTemp(bind, data.defaultDensityDpi)
            } else {
                // The listener removes itself before fitting, so it runs once even though later
                // layouts would call it again.
                bind.tvWeatherTypeTemp.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        v.removeOnLayoutChangeListener(this)
                        DebugLog.d(TAG, "doOnLayout bind.tvWeatherTypeTemp  ${bind.tvWeatherTypeTemp.width}")
                        reviseTvWeatherTypeTemp(bind, data.defaultDensityDpi)
                    }
                })
            }
        }
    }

    @VisibleForTesting
    fun setWeatherTypeTextSize(bind: ViewHolder, data: WeatherSmallCardBean) {
        // Same scale, measure-now and measure-after-layout sequence as setWeatherTypeTempTextSize,
        // but for the plain weather type text.
        bind.tvWeatherType.text = data.cityWeatherType
        val scaleFactor: CardScaleFactorBean =
            WeatherCardUtils.getCardScaleFactor(bind.tvWeatherType.context)
        if (scaleFactor.supportCardScale()) {
            val originTextSize = WeatherCardUtils.dpToPxByDensityDpi(14, data.defaultDensityDpi)
            val textSize = originTextSize * scaleFactor.avgScale
            bind.tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            DebugLog.d(
                TAG,
                "bind.tvWeatherType supportCardScale " +
                    "originTextSize: $originTextSize textSize: $textSize scale: ${scaleFactor.avgScale}"
            )
            return
        }
        DebugLog.d(TAG, "bind.tvWeatherType ${bind.tvWeatherType.width}")
        if (bind.tvWeatherType.width > 0) {
            reviseTvWeatherType(bind, data.defaultDensityDpi)
        } else {
            if (bind.tvWeatherType.isLaidOut && !bind.tvWeatherType.isLayoutRequested) {
                DebugLog.d(TAG, "doOnLayout bind.tvWeatherType ${bind.tvWeatherType.width}")
                reviseTvWeatherType(bind, data.defaultDensityDpi)
            } else {
                bind.tvWeatherType.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        v.removeOnLayoutChangeListener(this)
                        DebugLog.d(TAG, "doOnLayout bind.tvWeatherType ${bind.tvWeatherType.width}")
                        reviseTvWeatherType(bind, data.defaultDensityDpi)
                    }
                })
            }
        }
    }

    /**
     * 基于内容最大化原则，进行内容展示有效计算
     * @param textWidth textView width
     * @param tempText temp text
     * @param maxSize need set max text size
     * @param minSize need set min text size
     * @param densityDpi dpi size
     * @return text view size
     */
    private fun calculationTypeTempTextSize(
        tempText: String,
        textWidth: Int,
        maxSize: Int,
        minSize: Int,
        densityDpi: Int,
        stepInt: Int = 1
    ): Float {
        // A fresh default Paint is used, so text is measured with the default typeface rather than
        // the TextView's own paint.
        val mPaint = Paint()
        // 这里先基于最大字号计算显示宽度是否已经够
        var resultSize = WeatherCardUtils.dpToPxByDensityDpi(maxSize, densityDpi)
        mPaint.setTextSize(resultSize)
        val bounds = Rect()
        mPaint.getTextBounds(tempText, 0, tempText.length, bounds)
        // The parameter textWidth is shadowed below: textViewWidth keeps the available width and
        // the local textWidth holds the measured text width.
        val textViewWidth = textWidth
        val textWidth = bounds.width()
        // Text that fits returns the current size. A measured width equal to the available width
        // counts as not fitting. Each retry lowers the size by stepInt dp.
        if (textWidth >= textViewWidth) {
            // Trace with max 14 and min 10: sizes 14, 13, 12 and 11 are measured in turn. If 11
            // still does not fit, 11 - 1 <= 10 returns 10dp without measuring it. An empty string
            // measures 0 wide and keeps 14dp whenever the width is positive.
            if (maxSize - stepInt <= minSize) {
                resultSize = WeatherCardUtils.dpToPxByDensityDpi(minSize, densityDpi)
            } else {
                resultSize = calculationTypeTempTextSize(
                    tempText, textViewWidth, maxSize - stepInt, minSize, densityDpi, stepInt
                )
            }
        }
        return resultSize
    }

    override fun cardViewBindRefreshItem(context: Context, bind: ViewHolder, data: WeatherSmallCardBean) {
        DebugLog.d(
            TAG,
            "cardViewBindRefreshItem " +
                "widgetCode ${data.widgetCode}  " +
                "needShowRefreshItem ${data.needShowRefreshItem} " +
                "hasBackgroundLocation ${data.hasBackgroundLocation} " +
                "isLocationCity ${data.isLocationCity} " +
                "hasCityWarn ${data.hasCityWarn}"
        )
        // Both refresh icons start hidden so that at most one is shown by the branches below.
        bind.ivRefresh.visibility = View.GONE
        bind.ivWarnRefresh.visibility = View.GONE
        // Only a location city gets the location icon (hidden in OOS) and a clickable refresh hot
        // spot.
        if (data.isLocationCity) {
            DebugLog.d(TAG, "cardViewBindRefreshItem isLocationCity " + "needShowRefreshItem ${data.needShowRefreshItem}")
            bind.flRefreshHotSpot.isClickable = true
            bind.ivCityLocation.visibility =
                if (WeatherCardUtils.useOOSUi) View.GONE else View.VISIBLE

            // Refresh is offered only when there is no background location and the bean asks for
            // it. The warning or no-warning icon is picked to match the visible container.
            if (!data.hasBackgroundLocation && data.needShowRefreshItem) {
                DebugLog.d(TAG, "cardViewBindRefreshItem show Refresh")
                if (data.hasCityWarn) {
                    bind.ivWarnRefresh.visibility = View.VISIBLE
                    bind.flRefreshHotSpot.setOnClickListener {
                        DebugLog.d(TAG, "cardViewBindRefreshItem widgetCode ${data.widgetCode} rlHasWarnContainer click.")
                        // A null widgetCode is passed as an empty string. The click does nothing
                        // if getAppContext returns null.
                        getAppContext()?.let { bind.clickRefreshItem(it, bind.ivWarnRefresh, data.widgetCode ?: "") }
                    }
                } else {
                    bind.ivRefresh.visibility = View.VISIBLE
                    bind.flRefreshHotSpot.setOnClickListener {
                        DebugLog.d(TAG, "cardViewBindRefreshItem widgetCode ${data.widgetCode} rlNoWarnContainer click.")
                        getAppContext()?.let { bind.clickRefreshItem(it, bind.ivRefresh, data.widgetCode ?: "") }
                    }
                }
            } else {
                bind.flRefreshHotSpot.isClickable = false
            }
        } else {
            bind.ivCityLocation.visibility = View.GONE
            bind.flRefreshHotSpot.isClickable = false
        }
        // 最终统一隐藏刷新按钮并禁用刷新点击
        bind.ivRefresh.visibility = View.GONE
        bind.ivWarnRefresh.visibility = View.GONE
        bind.flRefreshHotSpot.isClickable = false
    }

    @VisibleForTesting
    fun resizeSmallLayout(holder: ViewHolder, dpi: Int) {
        DebugLog.i(TAG, "resizeLayout small text $dpi")
        if (WeatherCardUtils.useOOSUi) {
            resizeSmallLayoutForOOS(holder, dpi)
            return
        }
        // The tag is rebuilt so its corner radius matches the current dpi and vertical scale. An
        // existing GradientDrawable color is carried over; otherwise the default warning tag color
        // is used.
        val background = holder.weatherWarnBg?.background as? GradientDrawable
        val backgroundMain = GradientDrawable()
        val corners = WeatherCardUtils.dpToPxByDensityDpi(30, dpi)
        DebugLog.d(TAG, "resizeSmallLayout background.color:" + background?.color)
        val scaleFactor: CardScaleFactorBean =
            WeatherCardUtils.getCardScaleFactor(holder.cityWeatherTemp.context)
        if (scaleFactor.supportCardScale()) {
            // Corners scale with scaleY only; for example, 30dp as 75px with scaleY 1.2 becomes
            // 90px.
            backgroundMain.cornerRadius = corners * scaleFactor.scaleY
        } else {
            backgroundMain.cornerRadius = corners
        }
        background?.color?.let {
            backgroundMain.color = it
        } ?: run {
            DebugLog.d(TAG, "resizeSmallLayout background is null,so set def color")
            backgroundMain.setColor(
                ContextCompat.getColor(
                    holder.tvWeatherTypeTemp.context,
                    R.color.weather_quick_card_warn_tag_color_last
                )
            )
        }
        holder.weatherWarnBg?.background = backgroundMain

        holder.rlHasWarnContainer.paddingBottom(16, dpi, scaleFactor.scaleY)
        holder.weatherWarnBg?.let {
            it.marginTop(4, dpi, scaleFactor.scaleY)
        }
        holder.rlHasWarnContainer.margin(16, null, 16, null, dpi, scaleFactor.scaleX)
        holder.rlNoWarnContainer.paddingBottom(16, dpi, scaleFactor.scaleY)
        holder.rlNoWarnContainer.margin(16, null, 16, null, dpi, scaleFactor.scaleX)
        holder.llCityName.marginStart(16, dpi, scaleFactor.scaleX)
        holder.llCityName.marginTop(16, dpi, scaleFactor.scaleY)
        // The location icon is a 16dp box scaled per axis, so it is no longer square when scaleX
        // and scaleY differ.
        val locationParams = holder.ivCityLocation.layoutParams
        val locationHeight = (WeatherCardUtils.dpToPxByDensityDpi(16, dpi) * scaleFactor.scaleY).toInt()
        val locationWidth = (WeatherCardUtils.dpToPxByDensityDpi(16, dpi) * scaleFactor.scaleX).toInt()
        locationParams.height = locationHeight
        locationParams.width = locationWidth
        holder.ivCityLocation.layoutParams = locationParams

        holder.constraintCityWeatherTemp.marginStart(16, dpi, scaleFactor.scaleX)

        // Runs last so the warning and type text sizes follow the margins and paddings just
        // applied.
        reviseWarnTextSize15UI(holder, dpi)
    }

    @VisibleForTesting
    fun reviseWarnTextSize15UI(holder: ViewHolder, dpi: Int) {
        val scaleFactor: CardScaleFactorBean =
            WeatherCardUtils.getCardScaleFactor(holder.cityWeatherTemp.context)
        // With card scaling, the warning font is the length-based size times avgScale, and its
        // padding is 4dp scaled per axis. This path returns without refitting the type texts.
        if (scaleFactor.supportCardScale()) {
            val originTextSize = getWarnTextSize(holder, dpi)
            val textSize = originTextSize * scaleFactor.avgScale
            holder.tvWeatherWarn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            DebugLog.d(
                TAG,
                "bind.tvWeatherWarn supportCardScale " +
                    "originTextSize: $originTextSize textSize: $textSize scale: ${scaleFactor.avgScale}"
            )
            val horizontal = WeatherCardUtils.dpToPxByDensityDpi(4, dpi)
            val paddingLeft = (horizontal * scaleFactor.scaleX).toInt()
            val paddingTop = (horizontal * scaleFactor.scaleY).toInt()
            holder.tvWeatherWarn.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop)
            return
        }
        DebugLog.d(TAG, "warn textSize Card height =" + holder.main.height)
        // A positive card height allows immediate sizing. Layout readiness is judged, and waited
        // on, through tvWeatherTypeTemp rather than main.
        if (holder.main.height > 0) {
            reviseWarnTextSize(holder, dpi)
        } else {
            if (holder.tvWeatherTypeTemp.isLaidOut && !holder.tvWeatherTypeTemp.isLayoutRequested) {
                DebugLog.d(TAG, "warn textSize doOnLayout Card height =" + holder.main.height)
                reviseWarnTextSize(holder, dpi)
            } else {
                holder.tvWeatherTypeTemp.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        v.removeOnLayoutChangeListener(this)
                        DebugLog.d(TAG, "warn textSize doOnLayout Card height =" + holder.main.height)
                        reviseWarnTextSize(holder, dpi)
                    }
                })
            }
        }
    }

    private fun reviseWarnTextSize(holder: ViewHolder, dpi: Int) {
        // Both type texts are refitted first, because reviseTvWeatherTypeTemp and
        // reviseTvWeatherType read the same 140dp threshold from main's height.
        val reviseHeight = WeatherCardUtils.dpToPxByDensityDpi(140, dpi)
        DebugLog.d(
            TAG,
            "reviseWarnTextSize warn textSize Card height =" + holder.main.height +
                ", reviseHeight =" + reviseHeight + " " + dpi
        )

        reviseTvWeatherTypeTemp(holder, dpi)
        reviseTvWeatherType(holder, dpi)

        // At or above the threshold the warning font is always the length-based size. Below it,
        // only currentLanguageIsMy() switches to a fixed 9dp.
        if (holder.main.height >= reviseHeight) {
            val warnTextSize = getWarnTextSize(holder, dpi)
            DebugLog.i(TAG, "reviseWarnTextSize small warnTextSize= $warnTextSize")
            holder.tvWeatherWarn.setTextSize(TypedValue.COMPLEX_UNIT_PX, warnTextSize)
        } else {
            val warnTextSize = if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                WeatherCardUtils.dpToPxByDensityDpi(9, dpi)
            } else {
                getWarnTextSize(holder, dpi)
            }
            DebugLog.i(TAG, "reviseWarnTextSize small 12dp text size $warnTextSize")
            holder.tvWeatherWarn.setTextSize(TypedValue.COMPLEX_UNIT_PX, warnTextSize)
        }
    }

    // 告警文字超过6个字符时使用10dp字号，否则使用12dp
    fun getWarnTextSize(holder: ViewHolder, dpi: Int): Float {
        // Reads the warning text currently on the view, so the result depends on what the last
        // bind set; length counts UTF-16 characters.
        return if (holder.tvWeatherWarn.text.length > LIMIT_LENGTH) {
            WeatherCardUtils.dpToPxByDensityDpi(10, dpi)
        } else {
            WeatherCardUtils.dpToPxByDensityDpi(12, dpi)
        }
    }

    @VisibleForTesting
    fun resizeSmallLayout2(holder: ViewHolder, dpi: Int) {
        val textSize12dp = WeatherCardUtils.dpToPxByDensityDpi(12, dpi)
        DebugLog.i(TAG, "resizeLayout small 12dp text size $textSize12dp")
        val warnTextSize = getWarnTextSize(holder, dpi)
        DebugLog.i(TAG, "resizeLayout small 12dp warn text size $warnTextSize")
        holder.tvWeatherTypeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize12dp)
        holder.tvWeatherWarn.setTextSize(TypedValue.COMPLEX_UNIT_PX, warnTextSize)
        val background = holder.tvWeatherWarn.background as? GradientDrawable
        val backgroundMain = GradientDrawable()
        val corners = WeatherCardUtils.dpToPxByDensityDpi(30, dpi)
        DebugLog.d(TAG, "resizeSmallLayout background.color:" + background?.color)
        backgroundMain.cornerRadius = corners
        background?.color?.let {
            backgroundMain.color = it
        } ?: run {
            DebugLog.d(TAG, "resizeSmallLayout background is null,so set def color")
            backgroundMain.setColor(
                ContextCompat.getColor(
                    holder.tvWeatherTypeTemp.context,
                    R.color.weather_quick_card_warn_tag_color
                )
            )
        }
        holder.tvWeatherWarn.background = backgroundMain
        holder.rlHasWarnContainer.paddingBottom(16, dpi)
        holder.tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize12dp)
        holder.tvWeatherMaxMinTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize12dp)
        holder.rlNoWarnContainer.paddingBottom(16, dpi)
    }

    /**
     * OOS sizing only shifts containers: 12dp start margins, a 12dp top margin for the temperature
     * block and a 16dp bottom margin, each scaled on its own axis.
     */
    private fun resizeSmallLayoutForOOS(holder: ViewHolder, dpi: Int) {
        DebugLog.i(TAG, "resizeLayout small for oos $dpi")
        val scaleFactor: CardScaleFactorBean =
            WeatherCardUtils.getCardScaleFactor(holder.cityWeatherTemp.context)
        holder.constraintCityWeatherTemp.marginStart(12, dpi, scaleFactor.scaleX)
        holder.constraintCityWeatherTemp.marginTop(12, dpi, scaleFactor.scaleY)
        holder.llCityName.marginStart(12, dpi, scaleFactor.scaleX)
        holder.rlNoWarnContainer.marginStart(12, dpi, scaleFactor.scaleX)
        holder.rlNoWarnContainer.marginBottom(16, dpi, scaleFactor.scaleY)
    }

    /**
     * Views are looked up once per inflated card and shared by the binding and resizing methods
     * above.
     */
    class ViewHolder(view: View) : BasicCardViewHolder(view) {
        /**
         * This init block runs before the property initializers below, because Kotlin runs
         * initializers in declaration order; it assigns the inherited cardSizeType.
         */
        init {
            cardSizeType = 0
        }

        val rlHasWarnContainer: RelativeLayout = view.findViewById(R.id.rl_has_warn_container)
        val rlNoWarnContainer: RelativeLayout = view.findViewById(R.id.rl_no_warn_container)
        val llCityName: LinearLayout = view.findViewById(R.id.ll_city_name)
        val constraintCityWeatherTemp: ConstraintLayout = view.findViewById(R.id.constraint_city_weather_temp)
        val tvWeatherTypeTemp: TextView = view.findViewById(R.id.tv_weather_type_temp)
        val tvWeatherWarn: TextView = view.findViewById(R.id.tv_weather_warn)
        /**
         * Nullable because the view may be absent from some layouts; callers use safe calls.
         */
        val weatherWarnBg: View? = view.findViewById(R.id.weather_warn_bg)
        val ivCityLocation: ImageView = view.findViewById(R.id.iv_city_location)

        val ivRefresh: ImageView = view.findViewById(R.id.iv_refresh)
        val ivWarnRefresh: ImageView = view.findViewById(R.id.iv_warn_refresh)
        val flRefreshHotSpot: FrameLayout = view.findViewById(R.id.fl_refresh_hot_spot)

        /**
         * The separate arrows, high/low temperatures and unit icon are used by the OOS styling;
         * layouts without them leave these fields null.
         */
        val ivUpArrow: ImageView? = view.findViewById(R.id.iv_up_arrow)
        val tvWeatherMaxTemp: TextView? = view.findViewById(R.id.tv_weather_max_temp)
        val ivDownArrow: ImageView? = view.findViewById(R.id.iv_down_arrow)
        val tvWeatherMinTemp: TextView? = view.findViewById(R.id.tv_weather_min_temp)
        val ivWeatherTempUnit: ImageView? = view.findViewById(R.id.iv_weather_temp_unit)
    }
}
