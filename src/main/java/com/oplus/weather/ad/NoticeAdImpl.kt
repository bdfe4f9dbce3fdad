/*
 * Hands out one notice-bar (scroll bar) ad object per city and forwards most calls to a
 * ScrollBarAdPresenter built for the same locationKey. Instances are cached weakly by locationKey,
 * so a city's instance is shared while something holds it and is rebuilt after it is collected.
 * Most calls check AppFeatureUtils.isShowNoticeAd and return an empty or default result when it is
 * false, while text styling checks isSupportOplusAd instead. requestAdIfNeed also stops early when
 * SdkCrashCatchUtils disallows ad calls, and it attaches adLiveData to the presenter after
 * starting the request.
 */
package com.oplus.weather.ad

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.garberex.appcompat.textutil.COUIChangeTextUtil
import com.oplus.weather.ad.internal.presenter.ScrollBarAdPresenter
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.ixtavio.ca.ui.weather.view.FeedBaseAdView

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

/**
 * 公告栏（滚动条）广告，按城市 locationKey 缓存实例
 */
class NoticeAdImpl private constructor(val locationKey: String) {
    private val scrollBarAdPresenter = ScrollBarAdPresenter(locationKey)

    /**
     * This is passed to the presenter on every requestAdIfNeed call that gets past both guards.
     */
    val adLiveData = MutableLiveData<String>()

    companion object {
        private const val TAG = "NoticeAdImpl"
        private const val TEXT_SIZE_14 = 14.00f
        private const val MULTIPLE = 0.5f

        // Weak values let an instance be collected once no caller holds it; the cleared entry
        // stays in the map until the next lookup for that key replaces it.
        private val sNoticeAdMap = mutableMapOf<String, WeakReference<NoticeAdImpl>>()

        @JvmStatic
        fun getNoticeAdImpl(
            locationKey: String,
            ww: WeatherWrapper
        ): NoticeAdImpl? {
            // Returns null for a city that is not in China or when the feature is off.
            val isCnCity = ww.isCnCity
            if (AppFeatureUtils.isShowNoticeAd().not() || isCnCity.not()) {
                return null
            }
            val operationsCards = ww.operationsCards
            // Any non-empty operationsCards list also yields null, so no notice ad instance is
            // given out while operations cards are present.
            if (operationsCards.isNullOrEmpty().not()) {
                return null
            }

            // A quick lookup without the lock; the lookup is repeated inside the lock so two
            // threads that miss together do not each create an instance.
            sNoticeAdMap[locationKey]?.get()?.let {
                return it
            }

            synchronized(NoticeAdImpl::class.java) {
                sNoticeAdMap[locationKey]?.get()?.let {
                    return it
                }
                val impl = NoticeAdImpl(locationKey)
                sNoticeAdMap[locationKey] = WeakReference(impl)

                return impl
            }
        }
    }

    fun requestAdIfNeed(
        context: Context,
        forceUpdate: Boolean,
        weatherCode: Int?,
        temperature: Int?
    ) {
        // The crash guard is checked before the feature flag, so a disabled SDK stops requests
        // even when notice ads are on.
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.d(TAG, "requestAdIfNeed, ad sdk crashed 3 times,disable request ad")
            return
        }
        if (!AppFeatureUtils.isShowNoticeAd()) return
        DebugLog.d(
            TAG,
            "requestAdIfNeed  $locationKey $this $forceUpdate $weatherCode  $temperature"
        )
        scrollBarAdPresenter.requestAdIfNeed(context, forceUpdate, weatherCode, temperature)
        scrollBarAdPresenter.setLiveData(adLiveData)
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getScrollBarAd() function
     * below; Java callers use scrollBarAdValue().
     */
    @get:JvmName("scrollBarAdValue")
    val scrollBarAd: List<ScrollBarAd> get() = getScrollBarAd()

    fun getScrollBarAd(): List<ScrollBarAd> {
        return if (AppFeatureUtils.isShowNoticeAd()) {
            scrollBarAdPresenter.getScrollBarAd()
        } else {
            emptyList()
        }
    }

    fun setScrollBarRequestCallback(callback: ScrollBarAdRequestCallback?) {
        if (!AppFeatureUtils.isShowNoticeAd()) return
        scrollBarAdPresenter.setScrollBarRequestCallback(callback)
    }

    fun getOrCreateView(viewGroup: ViewGroup, adType: Int): View? {
        return if (AppFeatureUtils.isShowNoticeAd()) {
            scrollBarAdPresenter.getOrCreateView(viewGroup, adType)
        } else {
            null
        }
    }

    fun bindHolderView(view: View, adUid: String) {
        if (!AppFeatureUtils.isShowNoticeAd()) return
        scrollBarAdPresenter.bindHolderView(view, adUid)
    }

    fun setTextColor(color: Int, view: View) {
        // Unlike most methods here, this is gated by isSupportOplusAd, and any view that is not a
        // FeedBaseAdView is ignored.
        if (!AppFeatureUtils.isSupportOplusAd()) {
            return
        }
        val feedBaseAdView = view as? FeedBaseAdView
        feedBaseAdView?.titleView?.setTextColor(color)
    }

    fun setTextViewConfig(view: View) {
        if (!AppFeatureUtils.isSupportOplusAd()) {
            return
        }
        val mTitle: TextView? = (view as? FeedBaseAdView)?.titleView
        view.context?.let {
            // If there is no title view, nothing is applied. If there is one, its current size is
            // not used; the size is always derived from 14sp converted to px, the configured font
            // scale and level 3.
            var textSize = TEXT_SIZE_14
            mTitle?.textSize?.let { mTextSize ->
                textSize = COUIChangeTextUtil.getSuitableFontSize(
                    sp2px(it, TEXT_SIZE_14).toFloat(),
                    it.resources.configuration.fontScale, 3
                )
            }
            // The value is in pixels. For example, at scaledDensity 3.0, sp2px gives 14 × 3 + 0.5
            // = 42.5, which truncates to 42 before COUIChangeTextUtil adjusts it.
            mTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            mTitle?.typeface = typeface
        }
        // Logs 0 when the view has no FeedBaseAdView title.
        DebugLog.d(TAG, "titleView titleView =${mTitle?.hashCode() ?: 0}")
    }

    fun sp2px(context: Context, spValue: Float): Int {
        // The result is rounded by adding 0.5 and truncating: 14sp at scaledDensity 2.75 gives
        // 38.5 + 0.5 = 39 px.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun getTitleView(view: View?): View? {
        return if (AppFeatureUtils.isShowNoticeAd()) {
            val feedBaseAdView = view as? FeedBaseAdView
            feedBaseAdView?.titleView
        } else {
            null
        }
    }

    fun containsItemViewType(viewType: Int): Boolean {
        return if (AppFeatureUtils.isShowNoticeAd()) {
            scrollBarAdPresenter.containsItemViewType(viewType)
        } else {
            false
        }
    }

    fun getItemViewType(adUid: String): Int {
        return if (AppFeatureUtils.isShowNoticeAd()) {
            scrollBarAdPresenter.getItemViewType(adUid)
        } else {
            // When the feature is off, every ad uid maps to view type 0.
            0
        }
    }

    fun setNightMode(nightMode: Boolean) {
        if (!AppFeatureUtils.isShowNoticeAd()) return
        // The flag is stored on the presenter even if no view has been created yet.
        scrollBarAdPresenter.isNightMode = nightMode
    }
}
