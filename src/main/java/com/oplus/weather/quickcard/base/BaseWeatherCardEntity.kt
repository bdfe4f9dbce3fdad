/*
 * Forwards weather card lifecycle and data-binding calls to a delegate binder, adding shared steps
 * for basic cards and keeping a cached card scale factor. bindRealCardBind must run first: without
 * a delegate, cardDataBindToView returns early and bindContext cannot inject the app context.
 * bindContext resolves that context once, from one of two weather packages. The scale cache and
 * the exitsSizeChangeCardReSize flag are shared by the two private size handlers, onVisible and
 * onRelease: onVisible reloads the factor after a size change has flagged it, and onRelease clears
 * the cache.
 */
package com.oplus.weather.quickcard.base

import android.content.Context
import android.content.pm.PackageManager
import android.view.View

import androidx.annotation.VisibleForTesting

import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.CardScaleFactorBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardUtils

/**
 * 只负责区分卡片
 */
class BaseWeatherCardEntity<V : BaseViewHolder, M : BaseCardBean> :
    IWeatherCardEntity<V, M> {

    companion object {
        const val TAG = "BaseWeatherCardEntity"
    }

    /**
     * True after onVisible, false after onInVisible or onRelease.
     */
    private var mVisible: Boolean = false
    private var appContext: Context? = null
    /**
     * Once true, bindContext skips resolution, but only while appContext is also non-null (see
     * isAppContextBind()).
     */
    private var isAppContextBind: Boolean = false

    /**
     * Delegate doing the actual binding; while null, cardDataBindToView does nothing beyond
     * logging.
     */
    @VisibleForTesting
    var realCardBind: IBindCardData<V, M>? = null

    private var data: M? = null
    private var context: Context? = null
    /**
     * Copied from a WeatherBasicCardBean on each basic bind; becomes empty when the bean has no
     * code.
     */
    private var widgetCode: String = ""

    /**
     * 最后一次缓存的卡片尺寸(非动态适配)
     */
    private var cacheCardScaleFactorBean: CardScaleFactorBean? = null

    //size change的处理中卡片是否会更新
    private var exitsSizeChangeCardReSize = false


    override fun cardDataBindToView(
        context: Context,
        bind: V,
        data: M,
        resizeLayoutUpdate: Boolean,
    ) {
        DebugLog.i(TAG,
            "call cardDataBindToView resize: $resizeLayoutUpdate, bind=${bind.javaClass.simpleName}, data=${data.javaClass.simpleName}, realCardBind=${realCardBind?.javaClass?.simpleName ?: "null"}")
        // Data is not stored when there is no delegate, so a later bind must pass it again.
        if (realCardBind == null) {
            DebugLog.e(TAG,
                "realCardBind is not bind,,skip data bind to view. bind=${bind.javaClass.simpleName}, data=${data.javaClass.simpleName}")
            return
        }
        this.data = data
        // Filled only when empty, so later binds keep the earlier factor until onRelease,
        // onVisible or the ratio handler replaces it.
        if (cacheCardScaleFactorBean == null) {
            cacheCardScaleFactorBean = WeatherCardUtils.getCardScaleFactor(context, false)
        }
        // Only a basic holder paired with a basic bean gets background, basic info and size type,
        // in that order; any other pair goes straight to the full delegate bind.
        if (bind is BasicCardViewHolder && data is WeatherBasicCardBean) {
            realCardBind?.bindCardBg(bind, data)
            realCardBind?.bindCardBasicInfo(bind, data)
            widgetCode = data.widgetCode ?: ""
            bind.reSizeObserverLayout?.cardSizeType = bind.cardSizeType
        }
        realCardBind?.cardDataBindToView(context, bind, data, resizeLayoutUpdate)
    }


    /**
     * 系统变化：尺寸或密度变化的通知
     *
     * @param context
     */
    private fun layoutSizeChangeHandler(
        context: Context,
        bind: V,
        data: M,
    ) {
        val config = WeatherCardUtils.getCardScaleFactor(context, false)
        val cacheConfig = cacheCardScaleFactorBean
        // A size change is acted on only when a cached factor exists and supports scaling; without
        // one, nothing is rebound.
        if (cacheConfig != null && cacheConfig.supportCardScale()) {
            val updateExpired = CardScaleFactorBean.isRealCardScaleUpdateExpired()
            DebugLog.d(TAG,
                "sizeChange: ${data.widgetCode} ${config.isSameCardScale(cacheConfig)} $updateExpired new: ${config} cache: $cacheConfig")
            if (updateExpired) {
                // Makes the next onVisible reload the cached factor.
                exitsSizeChangeCardReSize = true
                //缓存写入时间
                WeatherCardUtils.forceUpdateCardScaleSizeCache(CardScaleFactorBean.createSizeChangeCardScale())
                //尺寸或Density变化了则需要重新刷新一次
                cardDataBindToView(context, bind, data, true)
            }
        }
    }

    /**
     * 重设尺寸，在布局post中重新绑定数据
     *
     * @param context
     */
    private fun settingCardRatioChangeHandler(
        context: Context,
        bind: V,
        data: M,
    ) {
        val config = WeatherCardUtils.getCardScaleFactor(context, false)
        //直接更新卡片宽度后来的size change直接重新计算
        cacheCardScaleFactorBean = config
        // The timestamp is a shared field on CardScaleFactorBean rather than per card, so every
        // card sees it.
        CardScaleFactorBean.lastRealCardScaleUpdateTime = System.currentTimeMillis()
        if (config.supportCardScale()) {
            DebugLog.d(TAG, "CardRatioChange: ${data.widgetCode} ${cacheCardScaleFactorBean}")
            //重设尺寸时要排除一次size change的回调尺寸变化
            exitsSizeChangeCardReSize = false
            if (bind is BasicCardViewHolder) {
                // Posting defers the rebind to the view's message queue, after work already queued
                // there such as layout; only basic holders get it.
                bind.reSizeObserverLayout?.post {
                    cardDataBindToView(context, bind, data, true)
                }
            }
        }
    }

    /**
     * Throws when neither bindContext path set appContext, for example when both weather packages
     * are missing.
     */
    override fun getAppContext(): Context =
        appContext ?: throw UninitializedPropertyAccessException("lateinit property appContext has not been initialized")

    override fun bindContext(context: Context, appContext: Context?) {
        this.context = context
        // context is updated on every call, but appContext is resolved only once. A supplied
        // context from either weather package is used as is; any other, or null, triggers the
        // package lookup.
        if (!isAppContextBind()) {
            if (appContext != null && ("com.coloros.weather2" == appContext.packageName || "net.oneplus.weather" == appContext.packageName)) {
                this.appContext = appContext
                realCardBind?.injectAppContext(appContext) ?: DebugLog.e(TAG,
                    "bindContext realCardBind is null,skip injectAppContext")
            } else {
                createAppContext(context)
            }
            // If the lookup failed, appContext is still null, so isAppContextBind() stays false
            // and the next call retries.
            isAppContextBind = true
        }
    }

    private fun createAppContext(context: Context) {
        try {
            val weatherPackageContext =
                context.createPackageContext("com.coloros.weather2",
                    Context.CONTEXT_IGNORE_SECURITY)
            appContext = weatherPackageContext
            realCardBind?.injectAppContext(weatherPackageContext) ?: DebugLog.e(
                TAG,
                "createAppContext realCardBind is null,skip injectAppContext")
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.e(TAG, "NameNotFoundException bindContext error com.coloros.weather2 not found.")
            // Falls back to the second weather package when the first is not installed.
            try {
                val weatherPackageContext =
                    context.createPackageContext("net.oneplus.weather",
                        Context.CONTEXT_IGNORE_SECURITY)
                appContext = weatherPackageContext
                realCardBind?.injectAppContext(weatherPackageContext) ?: DebugLog.e(
                    TAG,
                    "createAppContext catch realCardBind is null,skip injectAppContext")
            } catch (e: PackageManager.NameNotFoundException) {
                DebugLog.e(TAG, "NameNotFoundException bindContext error net.oneplus.weather not found.")
                // With both packages missing, appContext keeps its previous value, which is null
                // on a first attempt.
                isAppContextBind = false
            }

        }
    }


    override fun onInVisible(view: View, holder: V) {
        DebugLog.i(TAG, "onInVisible")
        mVisible = false
    }


    /**
     * Clears both the local scale cache and the shared one, releases the resize observer and stops
     * the weather animation, so the next bind starts from fresh values.
     */
    override fun onRelease(view: View, holder: V) {
        DebugLog.i(TAG, "onRelease")
        mVisible = false
        cacheCardScaleFactorBean = null
        WeatherCardUtils.forceUpdateCardScaleSizeCache(null)
        if (holder is BasicCardViewHolder) {
            holder.reSizeObserverLayout?.release()
            pauseBasicAnimation(holder)
        }
    }

    override fun onVisible(view: View, holder: V) {
        DebugLog.i(TAG, "onVisible")
        mVisible = true
        // Reloads when there is no cache, e.g. right after onRelease, or when a scale-supporting
        // cache was flagged by a size-change rebind.
        if (cacheCardScaleFactorBean == null ||
            (cacheCardScaleFactorBean != null && cacheCardScaleFactorBean!!.supportCardScale()
                    && exitsSizeChangeCardReSize)
        ) {
            exitsSizeChangeCardReSize = false
            val context = view.context
            cacheCardScaleFactorBean = WeatherCardUtils.getCardScaleFactor(context, false)
        }
    }

    private fun pauseBasicAnimation(holder: BasicCardViewHolder) {
        // Cancels only an animation that is both running and visible.
        if (holder.cityWeatherTypeAnimView.isAnimating
            && holder.cityWeatherTypeAnimView.visibility == View.VISIBLE) {
            holder.cityWeatherTypeAnimView.cancelAnimation()
        }
    }

    private fun isAppContextBind() = isAppContextBind && appContext != null

    /**
     * Call before bindContext and cardDataBindToView so the delegate receives the app context and
     * data.
     */
    override fun bindRealCardBind(cardBind: IBindCardData<V, M>) {
        this.realCardBind = cardBind
    }
}
