/*
 * Card container for the ad view that gives press feedback and refreshes the ad text color before
 * every draw. Attaching registers the card as a pre-draw listener. Detaching unregisters it and
 * clears the image drawables of an OpThemeAdView child, and removeAllViews does the same clearing
 * before removing children. The presenter is set through onBindData; until then onPreDraw does
 * nothing.
 */
package com.oplus.weather.ad.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.garberex.appcompat.cardview.COUICardView
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper
import com.oplus.weather.R
import com.oplus.weather.ad.internal.presenter.OPPOFeedAdPresenter
import com.oplus.weather.utils.DebugLog
import com.ixtavio.ca.ui.weather.view.OpThemeAdView

class FeedbackCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : COUICardView(context, attrs, defStyleAttr), ViewTreeObserver.OnPreDrawListener {
    private val press: COUIPressFeedbackHelper = COUIPressFeedbackHelper(this, 0)
    var presenter: OPPOFeedAdPresenter? = null

    init {
        DebugLog.d("OPPOInternalAdManager", "FeedbackCardView init")
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // ACTION_DOWN plays the pressed animation and ACTION_UP or ACTION_CANCEL reverses it. The
        // event is still passed to super, so children receive it too.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {//按下
                press.executeFeedbackAnimator(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {//抬起
                press.executeFeedbackAnimator(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onPreDraw(): Boolean {
        // The ad view is looked up on every pre-draw. If it or the presenter is missing, the
        // method returns without refreshing.
        val view = findViewById<View>(R.id.id_ad_view)
        val presenter = presenter
        if (view == null || presenter == null) {
            return true
        }

        //刷新广告文字颜色
        presenter.refreshAdTextColor(view)
        // This always returns true, so the pending draw is never cancelled.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with the removal in onDetachedFromWindow, so the listener does not stay
        // on the observer after detach.
        viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnPreDrawListener(this)
        // If findViewById returns null, the OpThemeAdView check fails and nothing is released.
        findViewById<View>(R.id.id_ad_view).run {
            if (this is OpThemeAdView) {
                imageView?.run { releaseImageView(this) }
                groupImage1?.run { releaseImageView(this) }
                groupImage2?.run { releaseImageView(this) }
                groupImage3?.run { releaseImageView(this) }
                brandLogo?.run { releaseImageView(this) }
            }
        }
    }

    /**
     * 在removeAllViews时手动对View进行回收置空
     */
    override fun removeAllViews() {
        findViewById<View>(R.id.id_ad_view).run {
            if (this is OpThemeAdView) {
                imageView?.run { releaseImageView(this) }
                groupImage1?.run { releaseImageView(this) }
                groupImage2?.run { releaseImageView(this) }
                groupImage3?.run { releaseImageView(this) }
                brandLogo?.run { releaseImageView(this) }
            }
        }
        super.removeAllViews()
    }

    private fun releaseImageView(imageView: ImageView) {
        // Any throwable is swallowed, so one failing image does not stop the rest from being
        // cleared.
        try {
            imageView.setImageDrawable(null)
        } catch (_: Throwable) {
        }
    }

    /**
     * This only stores the presenter; text-color refreshes start from the next pre-draw.
     */
    fun onBindData(presenter: OPPOFeedAdPresenter) {
        this.presenter = presenter
    }
}
