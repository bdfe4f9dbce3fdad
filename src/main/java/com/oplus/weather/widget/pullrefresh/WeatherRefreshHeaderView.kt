/*
 * Pull-to-refresh header that shows a cloud animation and a status line, driven by the
 * PullRefreshLayout pull callbacks it implements. A status field moves through drag, release,
 * refreshing and completed: onPullChange sets it from the drag distance, onPullHolding sets
 * refreshing, and onPullFinish sets completed. After a successful refresh, a delayed runnable
 * shows an update-time message with a success icon, and a second runnable hides it two seconds
 * later. Pending runnables are kept in fields so a new pull can cancel them. pullRefreshLayout
 * must be assigned before the first onPullChange, while recyclerView is checked before use.
 */
package com.oplus.weather.widget.pullrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils
import com.oplus.weather.widget.CloudView
import com.oplus.weather.widget.WeatherRecyclerView
import java.util.concurrent.atomic.AtomicBoolean

class WeatherRefreshHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), PullRefreshLayout.OnPullListener {

    /**
     * Set on an upward overscroll and cleared on a downward drag; while set, onPullChange ignores
     * the drag entirely.
     */
    private var flingOverScroll = false
    private var childHeight: Int = 0
    /**
     * Pull distance in pixels at which drag turns into release; it also scales the header alpha
     * and is passed to cloudView.
     */
    private var maxPullDistance = resources.getDimension(R.dimen.color_refresh_pull_length)
    private val cloudView: CloudView by lazy {
        findViewById(R.id.cloudView)
    }

    private val cloudSuccessView: ImageView by lazy {
        findViewById(R.id.iv_success)
    }

    val statusText: TextView by lazy {
        findViewById(R.id.statusText)
    }

    var status = HEADER_DRAG
    /**
     * Stops the update-time message from being shown again while it is up; cleared by the hide
     * runnable or by a new pull trigger.
     */
    var isShowForecastTime = AtomicBoolean(false)
    /**
     * Zero means there is no time to show, so forecastTimeSecondRefreshText does nothing.
     */
    var forecastTimeSecondRefresh = 0L
    var isRequestSuccess = false
    lateinit var pullRefreshLayout: PullRefreshLayout
    var secondRefreshTextRunnable: Runnable? = null
    var hideStatusTextRunnable: Runnable? = null
    lateinit var recyclerView: WeatherRecyclerView
    var cityId = 0

    init {
        childHeight = resources.getDimensionPixelSize(R.dimen.color_refresh_default_header_height)
        // Inflated without attaching so it can be added with a fixed height and top margin taken
        // from resources.
        val view = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header_default, this, false)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, childHeight).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.dimen_7)
        })
        // Must follow addView, because the lazy cloudView lookup needs the inflated layout.
        cloudView.maxPullDistance = maxPullDistance
    }

    fun forecastTimeSecondRefreshText() {
        DebugLog.d(TAG, "cityId $cityId forecastTimeSecondRefreshText  forecastTimeSecondRefresh:$forecastTimeSecondRefresh")
        if (!this::recyclerView.isInitialized) {
            DebugLog.d(TAG, "forecastTimeSecondRefreshText recyclerView is not initialized")
            return
        }
        // canScrollVertically(-1) is false only when the list cannot scroll further up, meaning it
        // is at its top.
        val isAtTop = !recyclerView.canScrollVertically(-1)
        DebugLog.d(TAG, "cityId $cityId isAtTop = $isAtTop")
        if (isAtTop.not()) {
            hideTime()
            return
        }
        if (!isShowForecastTime.get() && forecastTimeSecondRefresh != 0L) {
            val message = WeatherDataCheckUtils.getUpdateStatusMessage(cityId, forecastTimeSecondRefresh)
            if (message.isEmpty()) {
                DebugLog.d(TAG, "showContent isEmpty")
                return
            }
            cloudView.visibility = View.GONE
            cloudSuccessView.visibility = View.VISIBLE
            statusText.visibility = View.VISIBLE
            statusText.text = message
            alpha = 1.0f
            isShowForecastTime.set(true)
            // Cancels any earlier hide runnable so that only one is ever pending.
            removeHideStatusTextRunnable()
            hideStatusTextRunnable = Runnable {
                // If a refresh started in the meantime, the refreshing text is left in place.
                if (status != HEADER_REFRESHING) {
                    DebugLog.d(TAG, "cityId $cityId hideStatusTextRunnable")
                    hideTime()
                    isShowForecastTime.set(false)
                }
            }
            postDelayed(hideStatusTextRunnable, HIDE_UPDATE_TIME_DELAY)
            DebugLog.d(TAG, "cityId $cityId show forecastTimeSecond")
        }
    }

    override fun onPullFinish(flag: Boolean) {
        DebugLog.d(TAG, "onPullFinish == stopSvgLoadingView")
        stopSvgLoadingView(flag)
        // isRequestSuccess is only updated when the cloud was visible in stopSvgLoadingView;
        // otherwise it keeps its value from an earlier refresh.
        if (isRequestSuccess) {
            //重新计算forecastTimeSecondRefreshText
            secondRefreshTextRunnable = Runnable {
                DebugLog.d(TAG, "onPullFinish forecastTimeSecondRefreshText")
                forecastTimeSecondRefreshText()
            }
            postDelayed(secondRefreshTextRunnable, SHOW_REFRESH_TIME_DELAY)
        }
    }

    override fun onPullChange(dragY: Int, percent: Float) {
        // A downward drag ends a fling overscroll and returns any state except refreshing to drag.
        if (pullRefreshLayout.isDragDown()) {
            flingOverScroll = false
            if (status != HEADER_REFRESHING) {
                status = HEADER_DRAG
            }
        } else if (pullRefreshLayout.isOverScrollUp()) {
            flingOverScroll = true
        }

        if (flingOverScroll) {
            return
        }
        // During a refresh, only the refreshing text is reapplied and the cloud is left alone.
        if (status == HEADER_REFRESHING) {
            resetHintTextState()
            return
        }
        if (status != HEADER_COMPLETED) {
            cloudView.visibility = View.VISIBLE
            cloudView.showCloud(dragY)
            // Alpha rises linearly from 0.3 at dragY 0, reaching 0.55 at half of maxPullDistance
            // and 0.8 at maxPullDistance.
            alpha = ((dragY.toFloat() / maxPullDistance) / 2) + 0.3f
        }

        // Returning to the rest position resets any status other than refreshing, including
        // completed, back to drag and clears the text.
        if (dragY <= 0) {
            status = HEADER_DRAG
            DebugLog.d(TAG, "HEADER_DRAG")
            statusText.text = ""
            hideTime()
        }

        if (status == HEADER_DRAG) {
            statusText.visibility = View.VISIBLE
            if (dragY > 0) {
                resetHintTextState()
            }

            // Example: if maxPullDistance is 200 and dragY is 210, status becomes release here,
            // and the release block below then shows the release hint in the same call.
            if (dragY >= maxPullDistance) {
                status = HEADER_RELEASE
            }
        }

        if (status == HEADER_RELEASE) {
            // Falling back under the threshold restores drag; its hint text is only set on the
            // next call.
            if (dragY < maxPullDistance) {
                status = HEADER_DRAG
            } else {
                resetHintTextState()
            }
        }
    }

    override fun onPullReset() {
        status = HEADER_DRAG
    }

    /**
     * A new pull cancels the pending show and hide runnables so that stale update-time text cannot
     * appear.
     */
    override fun onPullHoldTrigger() {
        isShowForecastTime.set(false)
        removeSecondRefreshTextRunnable()
        removeHideStatusTextRunnable()
        DebugLog.d(TAG, "onPullHoldTrigger")
    }

    override fun onPullHoldUnTrigger() {
    }

    override fun onPullHolding() {
        DebugLog.d(TAG, "onPullHolding")
        startSvgLoadingView()
    }

    fun startSvgLoadingView() {
        DebugLog.d(TAG, "startSvgLoadingView")
        cloudView.visibility = View.VISIBLE
        cloudView.showLoadingAnimation()

        // Status must be refreshing before resetHintTextState so that it picks the refreshing
        // text.
        status = HEADER_REFRESHING
        resetHintTextState()
    }

    fun stopSvgLoadingView(success: Boolean = true) {
        DebugLog.d(TAG, "stopSvgLoadingView $success")
        status = HEADER_COMPLETED
        // The hint text and the success flag are only updated when the cloud was still showing.
        if (cloudView.visibility == View.VISIBLE) {
            DebugLog.d(TAG, "cloudView hide")
            cloudView.cancelLoadingAnimation()
            resetHintTextState(success)
            cloudView.visibility = View.GONE
        }

        // A second check catches an animation still running while the cloud was already hidden.
        if (cloudView.loadingAnimationRunning()) {
            cloudView.cancelLoadingAnimation()
        }
    }

    private fun resetHintTextState(success: Boolean = true) {
        restRefreshPosition()
        DebugLog.d(TAG, "resetHintTextState success:$success, status:$status")
        when (status) {
            HEADER_REFRESHING -> {
                statusText.visibility = View.VISIBLE
                statusText.text = resources.getString(R.string.refreshing)
            }
            HEADER_COMPLETED -> {
                isRequestSuccess = success
                if (success) {
                    hideTime()
                } else {
                    statusText.text = resources.getString(R.string.update_failed)
                    // The failure text stays for 800 ms, after which it is hidden and the
                    // repository flow is set to true.
                    statusText.postDelayed({
                        statusText.visibility = View.GONE
                        WeatherDataRepository.getInstance().homeViewInflatedFlow.value = true
                    }, TIPS_GONE_DELAY)
                }
            }
            HEADER_RELEASE -> {
                statusText.visibility = View.VISIBLE
                statusText.text = resources.getString(R.string.release_to_fresh)
            }
            HEADER_DRAG -> {
                statusText.visibility = View.VISIBLE
                statusText.text = resources.getString(R.string.slide_to_fresh)
            }
        }
    }

    fun restRefreshPosition() {
        cloudSuccessView.visibility = View.GONE
    }

    fun hideTimeSecondRefresh() {
        // Leaves the refreshing text up while a refresh runs.
        if (status != HEADER_REFRESHING) {
            DebugLog.d(TAG, "cityId $cityId scroll hideTimeSecondRefresh")
            hideTime()
        }
    }

    fun hideTime() {
        statusText.visibility = View.GONE
        cloudSuccessView.visibility = View.GONE
    }

    fun removeSecondRefreshTextRunnable() {
        removeCallbacks(secondRefreshTextRunnable)
        secondRefreshTextRunnable = null
    }

    fun removeHideStatusTextRunnable() {
        removeCallbacks(hideStatusTextRunnable)
        hideStatusTextRunnable = null
    }

    companion object {
        const val TAG = "WeatherRefreshHeaderView"
        /**
         * Status values in the order a pull passes through them; resetHintTextState maps each one
         * to its text.
         */
        private const val HEADER_DRAG = 1
        const val HEADER_RELEASE = 2
        const val HEADER_REFRESHING = 3
        private const val HEADER_COMPLETED = 4
        const val SHOW_REFRESH_TIME_DELAY = 450L
        const val TIPS_GONE_DELAY = 800L
        const val HIDE_UPDATE_TIME_DELAY = 2000L
    }
}
