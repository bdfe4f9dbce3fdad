/*
 * Paints the background of feedback ad cards from the weather card color. The data-binding adapter
 * setCardBackgroundColorAd resolves the color through ViewAdapter. For FeedbackCardView only, it
 * passes that color to setBgDrawableCar, together with whether the presenter's ad uses image mode
 * 2. setBgDrawableCar builds a rounded top-to-bottom GradientDrawable. That drawable is a flat
 * two-stop fill, or a four-stop band split at the image-to-card height ratio. If the card is not
 * laid out yet, the same work waits for the next layout pass.
 */
package com.oplus.weather.ad.adpter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import androidx.databinding.BindingAdapter
import com.garberex.appcompat.cardview.COUICardView
import com.oplus.weather.R
import com.oplus.weather.ad.internal.presenter.OPPOFeedAdPresenter
import com.oplus.weather.ad.internal.widget.FeedbackCardView
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.widget.DynamicCardBackgroundColor
import com.ixtavio.ca.ui.weather.view.OpThemeAdView

@SuppressLint("LintError")
object AdViewAdapter {

    private const val TAG = "DomesticViewAdapter"
    private const val PERCENTAGE = 100F
    private const val ALPHA_MAX = 255
    private const val DS = 1000000
    /**
     * Fallback image-to-card height ratio. It is used as the band boundary when either view
     * reports zero height.
     */
    private const val HEIGHT = 0.6195F
    /**
     * Alpha percentages for the four gradient stops: 30 at the top, 80 just above the split, and
     * 40 for the two stops from the split down.
     */
    private const val ALPHA_PERCENT1 = 30
    private const val ALPHA_PERCENT2 = 80
    private const val ALPHA_PERCENT3 = 40
    /**
     * Alpha occupies the top byte of an ARGB Int, and GETRGB masks the low 24 RGB bits.
     */
    private const val BITCOUNT = 24
    private const val GETRGB = 0xFFFFFF
    /**
     * Clamp range for withAlpha percentages. PERCENTAGE / END also gives the 1.0 end offset of
     * every gradient.
     */
    private const val START = 0
    private const val END = 100


    @SuppressLint("NewApi")
    private fun setBgDrawableCar(feedbackCardView: FeedbackCardView, cardBackgroundColor: Int, isBoolean: Boolean = false) {
        // Gradient offsets need real view heights. They are read now only when the card is laid
        // out with no pending layout request; otherwise the else branch defers to the next layout.
        if (feedbackCardView.isLaidOut && !feedbackCardView.isLayoutRequested) {
            val adView = feedbackCardView.presenter?.adView
            // Only OpThemeAdView-backed cards get a background. Any other ad view, or a missing
            // presenter, leaves the card background unchanged.
            val themeAdView = adView as? OpThemeAdView
            if (themeAdView != null){
                val colors = intArrayOf(cardBackgroundColor, cardBackgroundColor)
                val viewGradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                // GradientDrawable.setColors with offsets exists only from API 29, above P. Older
                // releases get a flat two-color fill without offsets.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    var offsets = floatArrayOf(0F, 1f)
                    if (isBoolean){
                        val imageview = themeAdView.imageView
                        // The banded look needs an image view and an inactive theme video.
                        // Otherwise the fill stays flat even in image mode.
                        if (imageview != null && !DynamicCardBackgroundColor.themeMp4Active ){
                            val colorStateList = IntArray(4)
                            colorStateList[0] = cardBackgroundColor.withAlpha(ALPHA_PERCENT1)
                            colorStateList[1] = cardBackgroundColor.withAlpha(ALPHA_PERCENT2)
                            colorStateList[2] = cardBackgroundColor.withAlpha(ALPHA_PERCENT3)
                            colorStateList[3] = cardBackgroundColor.withAlpha(ALPHA_PERCENT3)
                            // Example: a 310 px image on a 500 px card gives 0.62, so the stops
                            // sit at 0, 0.62, 0.62 and 1.0. The repeated offset makes a hard edge
                            // from 80% to 40% alpha.
                            val bigImg = if (imageview.height != 0 && feedbackCardView.height != 0) {
                                imageview.height.toDouble().divideAndKeepFourDecimals(feedbackCardView.height.toDouble())
                            } else {
                                HEIGHT
                            }
                            DebugLog.d(TAG, "SetDomestic  bigImg  $bigImg")
                            offsets = floatArrayOf(
                                START.toFloat(), bigImg, bigImg, PERCENTAGE / END
                            )
                            viewGradient.setColors(colorStateList, offsets)
                        }else{
                            val colorStateList = intArrayOf(cardBackgroundColor, cardBackgroundColor)
                            val offsets = floatArrayOf(START.toFloat(), PERCENTAGE / END)
                            viewGradient.setColors(colorStateList, offsets)
                        }
                    }else{
                        val colorStateList = intArrayOf(cardBackgroundColor, cardBackgroundColor)
                        val offsets = floatArrayOf(START.toFloat(), PERCENTAGE / END)
                        viewGradient.setColors(colorStateList, offsets)
                    }

                } else {
                    val colorStateList = intArrayOf(cardBackgroundColor, cardBackgroundColor)
                    viewGradient.setColors(colorStateList)
                }
                // Rounds the drawable with the dimen_16 resource, resolved through the ad view's
                // resources.
                viewGradient.cornerRadius = themeAdView.resources.getDimension(R.dimen.dimen_16)
                feedbackCardView.background = viewGradient
            }
        } else {
            // Deferred path. The listener repeats the same painting once, after the next layout,
            // using the heights known at that point.
            feedbackCardView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first, so later layout passes do not rebuild the background again.
                    v.removeOnLayoutChangeListener(this)
                    // The presenter and ad view are read again when the listener fires, not when
                    // it was registered, so a presenter set in between is picked up.
                    val adView = feedbackCardView.presenter?.adView
                    val themeAdView = adView as? OpThemeAdView
                    if (themeAdView != null){
                        val colors = intArrayOf(cardBackgroundColor, cardBackgroundColor)
                        val viewGradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            var offsets = floatArrayOf(START.toFloat(), PERCENTAGE / END)
                            if (isBoolean){
                                val imageview = themeAdView.imageView
                                if (imageview != null && !DynamicCardBackgroundColor.themeMp4Active) {
                                    val colorStateList = IntArray(4)
                                    colorStateList[0] = cardBackgroundColor.withAlpha(ALPHA_PERCENT1)
                                    colorStateList[1] = cardBackgroundColor.withAlpha(ALPHA_PERCENT2)
                                    colorStateList[2] = cardBackgroundColor.withAlpha(ALPHA_PERCENT3)
                                    colorStateList[3] = cardBackgroundColor.withAlpha(ALPHA_PERCENT3)
                                    val bigImg = if (imageview.height != 0 && feedbackCardView.height != 0) {
                                        val imageHeight = imageview.height.toDouble()
                                        val cardHeight = feedbackCardView.height.toDouble()
                                        imageHeight.divideAndKeepFourDecimals(cardHeight)
                                    }else{
                                        HEIGHT
                                    }
                                    DebugLog.d(TAG, "SetDomestic  bigImg  $bigImg")
                                    offsets = floatArrayOf(START.toFloat(), bigImg, bigImg,
                                        PERCENTAGE / END
                                    )
                                    viewGradient.setColors(colorStateList, offsets)
                                }else{
                                    val colorStateList = intArrayOf(cardBackgroundColor,
                                        cardBackgroundColor
                                    )
                                    offsets = floatArrayOf(START.toFloat(), PERCENTAGE / END)
                                    viewGradient.setColors(colorStateList, offsets)
                                }

                            }else{
                                val colorStateList = intArrayOf(cardBackgroundColor, cardBackgroundColor)
                                val offsets = floatArrayOf(START.toFloat(), PERCENTAGE / END)
                                viewGradient.setColors(colorStateList, offsets)
                            }

                        } else {
                            val colorStateList = intArrayOf(cardBackgroundColor, cardBackgroundColor)
                            viewGradient.setColors(colorStateList)
                        }
                        viewGradient.cornerRadius = themeAdView.resources.getDimension(R.dimen.dimen_16)
                        feedbackCardView.background = viewGradient
                    }
                }
            })
        }
    }

    @BindingAdapter(value = ["AdWeatherCardBackground", "AdOptions", "AdIsFollowNightMode"], requireAll = false)
    @JvmStatic
    fun setCardBackgroundColorAd(
        view: COUICardView,
        type: Int,
        options: IDynamicColorOptions,
        notFollowNightMode: Boolean = false
    ) {
        // The default color of the resolved state list becomes the single base color. Card views
        // of other types only get the log line.
        val cardBgColor = ViewAdapter.getCardBgColor(type, options, notFollowNightMode)
        if (view is FeedbackCardView){
            setBgDrawableCar(
                view,
                cardBgColor.defaultColor,
                view.presenter?.uniqueAd?.imageMode == 2)
        }
        DebugLog.d(TAG, "setCardBackgroundColorAd FeedbackCardView:${view.cardBackgroundColor}   $cardBgColor")
    }

    /**
     * Example: withAlpha(80) on 0xFF336699 computes (255 * 0.8f).toInt() = 204 (0xCC) and returns
     * 0xCC336699. Percentages outside 0..100 are clamped first.
     */
    fun Int.withAlpha(alphaPercent: Int): Int {
        val ensureAlpha = alphaPercent.coerceIn(START, END)
        val alpha = (ALPHA_MAX * (ensureAlpha / 100.0f)).toInt()
        // Keeps the RGB bits and replaces the original alpha byte. For alpha above 127, the shift
        // yields a negative Int, which is the normal ARGB encoding.
        return (this and GETRGB) or (alpha shl BITCOUNT)
    }

    /**
     * Returns the quotient as a Float after scaling by DS and back. The callers above avoid a zero
     * divisor by checking both heights first.
     */
    fun Double.divideAndKeepFourDecimals(divisor: Double): Float {
        val result = ((this / divisor) * DS).toFloat()
        return result / DS
    }
}
