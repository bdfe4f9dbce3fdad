/*
 * Provides a generic card base on top of IEngineView that inflates a card layout, parses JSON into
 * a card bean and pushes that bean into a view holder kept in the root view's tag. Subclasses
 * supply the layout, holder, binder and parser, and the lazily built weatherCardEntity is rebound
 * to a fresh context before each bind or parse. A parse call must come before binding for data to
 * appear, because it sets both cardWeatherData and the densityDpi that createView and the holder
 * callbacks rely on. Visibility callbacks update cardVisible, forward to the entity and then
 * invoke overridable refresh hooks.
 */
package com.oplus.weather.quickcard.card

import android.Manifest
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.annotation.VisibleForTesting
import com.oplus.smartenginecustomlib.IEngineView
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BaseWeatherCardEntity
import com.oplus.weather.quickcard.base.BasicCardViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import org.json.JSONException
import org.json.JSONObject

@Keep
abstract class BaseQuickCard<V : BaseViewHolder, M : BaseCardBean> : IEngineView() {
    companion object {
        const val TAG = "BaseQuickCard"
    }

    /** 系统默认的densityDpi,在TS服务保存过来的json数据，存储有当前系统densityDpi */
    private var densityDpi: Int = DisplayMetrics.DENSITY_XXHIGH
    /**
     * Null until customParseFromJson or customParseFromListData succeeds; while null, basic-holder
     * binding and the visible and invisible refresh hooks are skipped.
     */
    var cardWeatherData: M? = null
    /**
     * Set true by onVisible and false by onInVisible and onRelease, even when the root view passed
     * in is null.
     */
    var cardVisible: Boolean = false
    /**
     * Built on first access and bound to the subclass binder only then, so getRealCardBind must
     * already work when the first lifecycle or parse call arrives.
     */
    @VisibleForTesting
    val weatherCardEntity: BaseWeatherCardEntity<V, M> by lazy {
        val entity = BaseWeatherCardEntity<V, M>()
        entity.bindRealCardBind(getRealCardBind())
        entity
    }

    @LayoutRes
    abstract fun layoutId(context: Context): Int
    abstract fun createViewHolder(rootView: View): V
    /**
     * Calls getRealCardBind on every read; the JvmName keeps this getter from clashing with the
     * abstract getRealCardBind method on the JVM.
     */
    @get:JvmName("realCardBindValue")
    val realCardBind: IBindCardData<V, M> get() = getRealCardBind()

    abstract fun getRealCardBind(): IBindCardData<V, M>
    /**
     * Receives the engine app context taken from weatherCardEntity, not the host context, and the
     * defaultDensityDpi of the returned bean becomes densityDpi.
     */
    @Throws(JSONException::class)
    abstract fun parseCardData(context: Context, jsonObject: JSONObject): M

    open fun createView(context: Context): View? {
        // 此时的context存储的density是系统实时densityDpi
        val currentDensityDpi = context.resources.configuration.densityDpi
        // 不使用统一的densityDpi会导致view内某些控件出现错位，所以统一使用自定义densityDpi渲染
        DebugLog.d(TAG, "createView context densityDpi $currentDensityDpi default densityDpi $densityDpi")
        // 此处默认densityDpi保存着在服务保存时系统的densityDpi
        val mContext = if (currentDensityDpi != densityDpi) {
            // With a stored density of 480 and a device at 420, the layout is inflated through a
            // WrapperContext built with 480; when the two match, the given context is used
            // unchanged.
            WrapperContext(context, densityDpi)
        } else {
            context
        }
        // Inflated with a null parent, so the root element's XML layout params are not applied at
        // this point.
        val cardView = LayoutInflater.from(mContext).inflate(layoutId(mContext), null)
        val viewHolder = createViewHolder(cardView)
        // Each later callback recovers the holder from this tag and does nothing to the holder
        // when the tag is not a BaseViewHolder.
        cardView.tag = viewHolder
        // 此context已由wrapper context 处理过，所以拿到的density同时也是默认densityDpi
        weatherCardEntity.bindContext(mContext, getMAppContext())
        return cardView
    }

    /**
     * Rebinds the entity to the live system context, replacing the context set in createView,
     * before binding data to the holder.
     */
    open fun setViewParams(context: Context, rootView: View, previewParams: ViewGroup?) {
        DebugLog.i(TAG, "setViewParams context densityDpi ${context.resources.configuration.densityDpi}")
        // 此context确定为系统density
        weatherCardEntity.bindContext(context, getMAppContext())
        cardDataBind(context, rootView)
    }

    /**
     * Performs the same rebind and binding steps as setViewParams, for list data.
     */
    open fun customApplyListData(context: Context, rootView: View, previewParams: ViewGroup?) {
        // 此处获取应是系统当前实时density
        DebugLog.i(TAG, "customApplyListData context densityDpi ${context.resources.configuration.densityDpi}")
        // 此context确定为系统density
        weatherCardEntity.bindContext(context, getMAppContext())
        cardDataBind(context, rootView)
    }

    /**
     * If parsing throws, cardWeatherData and densityDpi keep their previous values; on success
     * densityDpi falls back to DENSITY_XXHIGH when the bean's defaultDensityDpi comes back null.
     */
    @Throws(JSONException::class)
    open fun customParseFromJson(context: Context, jsonObject: JSONObject) {
        // 此处获取应是系统当前实时density
        DebugLog.i(TAG, "customParseFromJson context densityDpi ${context.resources.configuration.densityDpi}")
        // 此context确定为宿主的context
        weatherCardEntity.bindContext(context, getMAppContext())
        // 此处weatherCardEntity get到是智能引擎真实的appContext,有脚本的资源存储资源
        cardWeatherData = parseCardData(weatherCardEntity.getAppContext(), jsonObject)
        densityDpi = cardWeatherData?.defaultDensityDpi ?: DisplayMetrics.DENSITY_XXHIGH
        WeatherCardUtils.getCardScaleFactor(context, false)
    }

    /**
     * Same parsing and density update as customParseFromJson, for list data.
     */
    @Throws(JSONException::class)
    open fun customParseFromListData(context: Context, jsonObject: JSONObject) {
        // 此处获取应是系统当前实时density
        DebugLog.i(TAG, "customParseFromJson context densityDpi ${context.resources.configuration.densityDpi}")
        // 此context确定为宿主的context
        weatherCardEntity.bindContext(context, getMAppContext())
        // 此处weatherCardEntity get到是智能引擎真实的appContext,有脚本的资源存储资源
        cardWeatherData = parseCardData(weatherCardEntity.getAppContext(), jsonObject)
        densityDpi = cardWeatherData?.defaultDensityDpi ?: DisplayMetrics.DENSITY_XXHIGH
        WeatherCardUtils.getCardScaleFactor(context, false)
    }

    /**
     * With a holder tag, this stamps densityDpi, notifies the entity, then runs
     * cardInVisibleRefreshView, whose exceptions are logged and swallowed so the lifecycle call
     * itself does not fail.
     */
    open fun onInVisible(rootView: View?) {
        cardVisible = false
        val presentRootView = rootView ?: return
        val holderTag = presentRootView.tag
        if (holderTag is BaseViewHolder) {
            // 基础卡片数据由服务端返回，需要使用当时系统密度进行适配
            holderTag.densityDpi = densityDpi
            weatherCardEntity.onInVisible(presentRootView, holderTag as V)
            cardWeatherData?.let {
                DebugLog.d(TAG, "onInVisible call cardInVisibleRefreshView widgetCode is ${it.widgetCode}")
                try {
                    cardInVisibleRefreshView(presentRootView.context, presentRootView, holderTag as V, it)
                } catch (e: Exception) {
                    DebugLog.e("onInVisible call cardInVisibleRefreshView  has error -> $e")
                }
            }
        }
    }

    /**
     * Unlike the two visibility callbacks, release stamps the density and notifies the entity but
     * runs no refresh hook.
     */
    open fun onRelease(rootView: View?) {
        cardVisible = false
        val presentRootView = rootView ?: return
        val holderTag = presentRootView.tag
        if (holderTag !is BaseViewHolder) {
            return
        }
        // 基础卡片数据由服务端返回，需要使用当时系统密度进行适配
        holderTag.densityDpi = densityDpi
        weatherCardEntity.onRelease(presentRootView, holderTag as V)
    }

    /**
     * The density is stamped and the entity notified before cardVisibleRefreshView runs; errors
     * from that hook are only logged.
     */
    open fun onVisible(rootView: View?) {
        cardVisible = true
        val presentRootView = rootView ?: return
        val holderTag = presentRootView.tag
        if (holderTag !is BaseViewHolder) {
            return
        }
        // 基础卡片数据由服务端返回，需要使用当时系统密度进行适配
        holderTag.densityDpi = densityDpi
        weatherCardEntity.onVisible(presentRootView, holderTag as V)
        cardWeatherData?.let {
            DebugLog.d(TAG, "onVisible call cardVisibleRefreshView widgetCode is ${it.widgetCode}")
            try {
                cardVisibleRefreshView(presentRootView.context, presentRootView, holderTag as V, it)
            } catch (e: Exception) {
                DebugLog.e("onVisible call cardVisibleRefreshView  has error -> $e")
            }
        }
    }

    /**
     * 数据与视图绑定，把数据显示在视图上
     */
    private fun cardDataBind(context: Context, rootView: View) {
        val holderTag = rootView.tag
        if (holderTag !is BaseViewHolder) {
            return
        }
        // 基础卡片数据由服务端返回，需要使用当时系统密度进行适配
        holderTag.densityDpi = densityDpi
        // Holders that are not BasicCardViewHolder go to bindOtherHolderData even before any data
        // is parsed, while basic holders are bound only once cardWeatherData exists.
        if (holderTag !is BasicCardViewHolder) {
            bindOtherHolderData(context, holderTag)
            return
        }
        cardWeatherData?.let {
            weatherCardEntity.cardDataBindToView(context, holderTag as V, it)
        }
    }

    /**
     * The default runs the refresh-item check, so an override skips that check unless it calls
     * super.
     */
    open fun cardVisibleRefreshView(context: Context, rootView: View, holderView: V, data: M) {
        DebugLog.d(TAG, "pls child override cardVisibleRefreshView method. widgetCode is ${data.widgetCode}")
        cardVisibleUpdateRefreshLayout(context, holderView, data)
    }

    open fun cardInVisibleRefreshView(context: Context, rootView: View, holderView: V, data: M) {
        DebugLog.d(TAG, "pls child override cardInVisibleRefreshView method. widgetCode is ${data.widgetCode}")
    }

    open fun cardViewBindRefreshItem(context: Context, bind: V, data: M) {
        DebugLog.d(TAG, "pls child override cardViewBindRefreshItem method. widgetCode is ${data.widgetCode}")
    }

    /**
     * Acts only on WeatherBaseCardBean data that is a location city with needShowRefreshItem set;
     * it stores in hasBackgroundLocation whether the engine app package holds
     * ACCESS_BACKGROUND_LOCATION, then passes the bean to cardViewBindRefreshItem.
     */
    fun cardVisibleUpdateRefreshLayout(context: Context, bind: V, data: M) {
        if (data is WeatherBaseCardBean) {
            val widgetCode = data.widgetCode
            DebugLog.d(TAG, "cardVisibleUpdateRefreshLayout widgetCode $widgetCode isLC ${data.isLocationCity} needShowRefreshItem ${data.needShowRefreshItem}")
            if (data.isLocationCity && data.needShowRefreshItem) {
                weatherCardEntity.bindContext(context, getMAppContext())
                val appContext = weatherCardEntity.getAppContext()
                val pkgName = appContext.packageName
                val hasPermission = WeatherCardUtils.isGranted(
                    context, Manifest.permission.ACCESS_BACKGROUND_LOCATION, pkgName
                )
                DebugLog.d(
                    TAG, "cardVisibleUpdateRefreshLayout check app pkgName " + appContext.packageName + " has hasPermission " + hasPermission
                )
                data.hasBackgroundLocation = hasPermission
                cardViewBindRefreshItem(context, bind, data)
            }
        }
    }

    /**
     * Called from cardDataBind for holders that are not BasicCardViewHolder; the default only
     * logs.
     */
    open fun bindOtherHolderData(context: Context, holder: BaseViewHolder) {
        // 净化卡片等需继承此函数处理数据显示
        DebugLog.i(TAG, "call bindOtherHolderData.")
    }
}
