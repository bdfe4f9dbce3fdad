/*
 * Provides data binding adapters that layout XML attributes call to style weather views with text
 * spans, typefaces, compound drawables, period-based colors, margins and a capped font scale. Each
 * adapter is a static function that takes the bound value and writes it straight to the view,
 * often after checking shared helpers for theme, night mode, tablet UI or font scale. The color
 * adapters use the period integer to choose between night and day resources or theme colors, and
 * setOperationSecondTextColor reuses setColorByPeriod. The right drawable that setDrawableRight
 * attaches gets its bounds and padding from setDrawablePadding, which does nothing until a right
 * drawable is present.
 */
package com.oplus.weather.bindingAdapter

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garberex.appcompat.cardview.COUICardView
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.skin.ThemeUtil
import com.oplus.weather.main.utils.Period
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils

object TextViewSettingAdapter {

    const val TAG = "TextViewSettingAdapter"


    /**
     * Scale factor for the RelativeSizeSpan, so spanned characters render at half the surrounding
     * text size.
     */
    private const val sizeSpan = 0.5f

    @BindingAdapter(requireAll = true, value = ["relativeSpanStart", "relativeSpanEnd"])
    @JvmStatic
    fun setRelativeSpan(view: TextView, relativeSpanStart: Int, relativeSpanEnd: Int) {
        // Hidden or empty views are left alone. Otherwise start and end must satisfy 0 ≤ start ≤
        // end ≤ text length, or setSpan throws.
        if (view.visibility == View.GONE || TextUtils.isEmpty(view.text)) {
            return
        }

        // The current text is copied into a builder and the span is layered on top, so existing
        // spans survive; for example, "25°C" with start 2 and end 4 draws "°C" at half size.
        val p = SpannableStringBuilder()
        p.append((view.text))
        p.setSpan(
            RelativeSizeSpan(sizeSpan), relativeSpanStart, relativeSpanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.text = p
    }


    @BindingAdapter("typeFace")
    @JvmStatic
    fun typeFace(textView: TextView, font: String) {
        textView.typeface = LocalUtils.getTypefaceFromUrl(font)
    }

    @BindingAdapter("rightDrawable")
    @JvmStatic
    fun setDrawableRight(textView: TextView, drawable: Drawable?) {
        // A null drawable keeps whatever compound drawables are already set instead of clearing
        // them.
        if (drawable != null) {
            // setCompoundDrawables draws the drawable with its existing bounds, which
            // setDrawablePadding assigns.
            textView.setCompoundDrawables(null, null , drawable, null)
        }
    }

    @BindingAdapter("drawablePadding")
    @JvmStatic
    fun setDrawablePadding(textView: TextView, padding: Int) {
        // Index 2 is the right drawable; if there is none, neither the bounds nor the padding
        // change.
        textView.compoundDrawables[2]?.let {
            //设置drawable内容大小
            val density = WeatherApplication.getAppContext().resources.displayMetrics.density
            // Moves the drawable down by one dp in pixels; at density 3.0 the offset is 3, so the
            // bounds become (0, 3, width, 3 + height).
            val offset = density.toInt()
            it.setBounds(0, offset, it.intrinsicWidth, offset + it.intrinsicHeight)
            // Padding is given in dp, so 4 at density 3.0 becomes 12 px.
            val heightOffset = (padding * density).toInt()
            textView.compoundDrawablePadding = heightOffset
        }
    }

    @BindingAdapter("textColorByPeriodWithAlpha")
    @JvmStatic
    fun setTextColor(textView: TextView, period: Int) {
        val resources = WeatherApplication.getAppContext().resources
        // Night mode and a night period both give 55% white; only a daytime period outside night
        // mode gets 50% black.
        when {
            LocalUtils.isNightMode() -> {
                textView.setTextColor(
                    resources.getColor(
                        R.color.color_white_55
                    )
                )
            }
            Period.getNightTime(period) -> {
                textView.setTextColor(
                    resources.getColor(
                        R.color.color_white_55
                    )
                )
            }
            else -> {
                textView.setTextColor(
                    resources.getColor(
                        R.color.color_black_50
                    )
                )
            }
        }
    }

    @BindingAdapter("weatherTitleTextColorByPeriodWithAlpha")
    @JvmStatic
    fun setWeatherTitleTextColor(textView: TextView, period: Int) {
        textView.setTextColor(
            ThemeColor.getWeatherInfoNameColor(period))
    }

    @BindingAdapter("weatherOperationSecondTextAlpha")
    @JvmStatic
    fun setOperationSecondTextColor(textView: TextView, period: Int) {
        // Exp builds use the value color (theme color or plain white), and other builds use the
        // name color.
        if (AppFeature.isExpVersion) {
            setColorByPeriod(textView, period)
        } else {
            textView.setTextColor(
                ThemeColor.getWeatherInfoNameColor(period))
        }
    }


    @BindingAdapter("paintTextView")
    @JvmStatic
    fun paintTextView(
        view: TextView?, measure: Boolean = true
    ) {
        // Only runs when the grandparent is a COUICardView; any other ancestry skips measuring.
        val parent = view?.parent?.parent
        if (parent is COUICardView) {
            // Width is capped at the card's last measured width, and height is forced to its last
            // measured height.
            view?.measure(
                View.MeasureSpec.makeMeasureSpec(
                    (parent as View).measuredWidth,
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(
                    (parent as View).measuredHeight, View.MeasureSpec.EXACTLY
                )
            )
        }
    }

    @BindingAdapter("textColorByPeriod")
    @JvmStatic
    fun setColorByPeriod(textView: TextView, period: Int) {
        // Without an enabled theme, the text is plain white whatever the period.
        if (ThemeUtil.isEnableTheme()) {
            textView.setTextColor(
                ThemeColor.getWeatherInfoValueColor(period))
        } else {
            textView.setTextColor(
                WeatherApplication.getAppContext().resources.getColor(
                    R.color.color_white, null
                )
            )
        }
    }

    @BindingAdapter("weatherMesTextColorByPeriod")
    @JvmStatic
    fun setWeatherMesColorByPeriod(textView: TextView, period: Int) {
        textView.setTextColor(
            ThemeColor.getWeatherInfoValueColor(period))
    }

    @BindingAdapter("weatherIconColorByPeriod")
    @JvmStatic
    fun setWeatherIconColorByPeriod(imageView: ImageView, period: Int) {
        imageView.imageTintList =
            ContextCompat.getColorStateList(imageView.context, ThemeColor.getWeatherInfoValueIcon(period))
    }

    @BindingAdapter("marginStartByType")
    @JvmStatic
    fun setMarginStartByType(view: View, type: String?) {
        if (null == type) {
            return
        }
        val lp = view.layoutParams as? LinearLayout.LayoutParams
        lp?.apply {
            // Type "0201" sits flush with zero start margin; any other type gets the 8 dimension
            // on tablet UI and 16 otherwise.
            if (type == "0201") {
                marginStart =
                    ResourcesUtils.getDimensionPixelSize(view.context, R.dimen.dimen_0)
            } else {
                marginStart = if (DisplayUtils.useTabletUI()) {
                    ResourcesUtils.getDimensionPixelSize(view.context, R.dimen.dimen_8)
                } else {
                    ResourcesUtils.getDimensionPixelSize(view.context, R.dimen.dimen_16)
                }
            }
        }
        // Assigning layoutParams back makes the view request a new layout pass with the changed
        // margin.
        view.layoutParams = lp
    }

    @BindingAdapter("titleColorByPeriod")
    @JvmStatic
    fun setTitleColorByPeriod(textView: TextView, period: Int) {
        textView.setTextColor(
            WeatherApplication.getAppContext().resources.getColor(
                R.color.color_white_55, null
            )
        )
    }

    @BindingAdapter("textFontFamily")
    @JvmStatic
    fun setTextFontFamily(textView: TextView, font: String) {
        // Looks the font up by family name with normal style.
        textView.typeface = Typeface.create(font, Typeface.NORMAL)
    }

    @BindingAdapter("textHotspotColorByPeriod")
    @JvmStatic
    fun setHotspotTextColorByPeriod(textView: TextView, period: Int) {
        val resources = WeatherApplication.getAppContext().resources
        // Same night-or-day choice as setTextColor, but at 30% alpha.
        when {
            LocalUtils.isNightMode() -> {
                textView.setTextColor(
                    resources.getColor(
                        R.color.color_white_30, null
                    )
                )
            }
            Period.getNightTime(period) -> {
                textView.setTextColor(
                    resources.getColor(
                        R.color.color_white_30, null
                    )
                )
            }
            else -> {
                textView.setTextColor(
                    resources.getColor(
                        R.color.color_black_30, null
                    )
                )
            }
        }
    }

    @BindingAdapter("marginStart")
    @JvmStatic
    fun setMarginStart(view: View, marginStart: Float) {
        val lp = view.layoutParams
        (lp as? ConstraintLayout.LayoutParams)?.apply {
            this.marginStart = marginStart.toInt()
            view.layoutParams = this
        }
    }

    @BindingAdapter("marginEnd")
    @JvmStatic
    fun setMarginEnd(view: View, marginEnd: Float) {
        val lp = view.layoutParams
        (lp as? ConstraintLayout.LayoutParams)?.apply {
            this.marginEnd = marginEnd.toInt()
            view.layoutParams = this
        }
    }

    @BindingAdapter("maxFontScale")
    @JvmStatic
    fun setWeatherTextSize(textView: TextView, maxFontScale: Float) {
        val fontScale = ViewUtils.getViewFontScale()
        // At a font scale of 1.35 or more the size is left unchanged. Otherwise the scale is
        // divided out and reapplied; for example, 48 px at scale 1.2 with maxFontScale 1.1 gives
        // round(40) × 1.1 = 44 px, while scales of 1.0 or less restore the same size.
        if (fontScale < 1.35f) {
            // Remove the system font scale, then apply it again capped at maxFontScale
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                 Math.round(textView.textSize / fontScale) * (if (fontScale > 1.0f) maxFontScale else fontScale))
        }
    }
}
