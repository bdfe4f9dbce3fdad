/*
 * Renders a quick card that shows the weather for one city at a time from a list of cities, and
 * switches cities with a vertical swipe on the weather-effect background. Parsed JSON becomes a
 * multi-city bean. cardDataBindToView picks the current entry by index, re-anchored to the last
 * shown city code, and bindCurrentDataToView fills the views and starts the texture-view effect. A
 * swipe runs through startChangeCity and bindAnimDataToView, which fill duplicate outgoing views
 * and play one AnimatorSet; its end callback, changeCityEnd, moves mCurrentIndex and applies any
 * data that arrived during the animation. A main-looper Handler fades the page indicator out a
 * fixed delay after each swipe.
 */
package com.oplus.weather.quickcard.card

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.oplus.smartengine.annotation.CustomEntityTag
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BasicCardViewHolder
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyMultiCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.DragonflyAnimationsUtils
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.widget.VerticaIndicator
import com.oplus.weathereffect.AdditionInfo
import com.oplus.weathereffect.PhoneFoldState
import com.oplus.weathereffect.TimeInfo
import com.oplus.weathereffect.WeatherTextureView
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

/**
 * Card entity registered under the "WeatherDragonflyCardView" tag. The binding interface is
 * delegated to BindCardDataImpl, and getRealCardBind hands back this instance, so the base class
 * calls the overrides below. All mutable fields are touched from view callbacks and animator
 * listeners on the main thread.
 */
@Keep
@CustomEntityTag(tag = "WeatherDragonflyCardView")
class WeatherDragonflyCard : BaseQuickCard<WeatherDragonflyCard.ViewHolder,
        WeatherDragonflyMultiCardBean>(), IBindCardData<WeatherDragonflyCard.ViewHolder, WeatherDragonflyMultiCardBean>
        by BindCardDataImpl()
{

    /**
     * City code of the entry on screen. fixCurrentIndex uses it to find that city again after new
     * data arrives; changeCityEnd sets it to "" when no entry could be resolved.
     */
    private var mCurrentCity: String? = ""

    /**
     * Position of the shown city in dataList. Every read goes through getDataByIndex or an
     * explicit clamp, so a stale value past the list end resolves to the last entry.
     */
    private var mCurrentIndex = 0

    /**
     * A resource id used only as the key for View.setTag(key, value), under which the
     * set*AnimatorValue methods record a translation for each animated view.
     */
    private var mMoveTranslationY = R.id.weather_quick_card_switch_move_distance

    /**
     * Pixel offsets converted from the MOVE_* dp constants on every cardDataBindToView; they stay
     * 0 until the first bind.
     */
    private var mMoveNegative80: Float = 0.0f

    private var mMovePositive30: Float = 0.0f

    private var mMove20: Float = 0.0f


    /**
     * Set when new data is bound while a switch animation is running; changeCityEnd then does a
     * full bindCurrentDataToView instead of only refreshing the background, and clears it.
     */
    private var mNeedRebindData: Boolean = false

    /**
     * Set by cardVisibleRefreshView so the cardDataBindToView that follows keeps index 0 instead
     * of re-locating the previous city; cleared after one use.
     */
    private var mCardVisibleRefresh: Boolean = false


    /**
     * Animator for the city switch that is running or was last started; its end listener drives
     * changeCityEnd.
     */
    private var mSwitchAnimatorSet: AnimatorSet? = null
    private var mIndicatorInAnimator : Animator?=null

    /**
     * Created per ViewHolder in createViewHolder; it delays the indicator fade-out message.
     */
    private var mIndicatorHandler: Handler? = null
    private var mIndicatorAnimator : Animator? =null

    override fun layoutId(context: Context): Int {
        return R.layout.weather_quick_card_dragonfly_main
    }

    override fun getRealCardBind(): IBindCardData<ViewHolder, WeatherDragonflyMultiCardBean> {
        return this
    }

    /**
     * Wires the swipe listener and a Handler bound to the main looper. The handler captures this
     * holder, so the delayed fade-out always targets the indicator of the latest created holder.
     */
    override fun createViewHolder(view: View): ViewHolder {
        val holder = ViewHolder(view)
        setTouchListener(holder)
        mIndicatorHandler = object :Handler(view.context.mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == INDICATOR_HIDE_ANIMATION) {
                    // The delayed message replaces mIndicatorAnimator so
                    // cancelIndicatorHideAnimator can end the fade if a new swipe or an invisible
                    // callback arrives.
                    mIndicatorAnimator = DragonflyAnimationsUtils.pageIndicatorAlphaAnimatorValue(
                        holder.cityIndicatorView,
                        0L,
                        true
                    )
                    mIndicatorAnimator?.start()
                }
            }

        }
        return holder
    }

    /**
     * JSONException from the bean's parser propagates to the caller rather than producing a
     * partial bean.
     */
    @Throws(JSONException::class)
    override fun parseCardData(context: Context, jsonObject: JSONObject): WeatherDragonflyMultiCardBean {
        val bean = WeatherDragonflyMultiCardBean()
        bean.parseJsonToBean(context, jsonObject)
        return bean
    }

    /**
     * Paints the gradient only for a single-city bean on a basic holder; any other type returns
     * untouched.
     */
    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        DebugLog.i(TAG, "bindCardBg cardSizeType is : ${data.cardSizeType}")
        if(holder !is BasicCardViewHolder) return
        if(data !is WeatherDragonflyCardBean) return
        DebugLog.d(TAG, "start handler dragonfly card bg.")
        // In this case bindCurrentDataToView shows the WeatherTextureView effect, so the colored
        // drawable is not drawn.
        if(data.hasCityInfo && data.weatherEffectInfo.hasEffectInfo){
            DebugLog.d(TAG,"dragonfly card has city info and has effectInfo,skip bg color draw.")
            return
        }
        var drawable: Drawable? = holder.main.background
        // Reuses an existing CardBackgroundDrawable and only updates its colors; any other
        // background is replaced by a new one.
        if(drawable is CardBackgroundDrawable){
            drawable.setWeatherColor(data.backgroundStartColor, data.backgroundEndColor)
        } else {
            drawable = CardBackgroundDrawable().apply {
                setWeatherColor(data.backgroundStartColor, data.backgroundEndColor)
            }
        }
        holder.main.background = drawable
    }

    /**
     * Called when the card leaves the screen: cancels the switch (whose end callback may still
     * move the index), then resets index, city and rebind flag, so the next show starts at the
     * first city. The indicator is hidden at once and the effect view paused.
     */
    override fun cardInVisibleRefreshView(context: Context, view: View, bind: ViewHolder, data: WeatherDragonflyMultiCardBean) {
        super.cardInVisibleRefreshView(context, view, bind, data)
        stopSwitchAnimator()
        mCurrentIndex = 0
        mCurrentCity = ""
        mNeedRebindData = false
        cancelIndicatorHideAnimator()
        bind.cityIndicatorView.alpha = 0f
        bind.cityIndicatorView.visibility = View.GONE
        bind.backgroundView?.onPause()
    }

    /**
     * Called when the card comes back: the cancel runs first because a cancelled AnimatorSet still
     * fires onAnimationEnd and changeCityEnd would move the index; setting mCurrentIndex to 0
     * afterwards overrides that. The first city is bound and the effect resumed.
     */
    override fun cardVisibleRefreshView(context: Context, view: View, bind: ViewHolder, data: WeatherDragonflyMultiCardBean) {
        super.cardVisibleRefreshView(context, view, bind, data)
        stopSwitchAnimator()
        mCurrentIndex = 0
        mCardVisibleRefresh = true
        bind.cityIndicatorView.setCurrentPosition(mCurrentIndex)
        bind.backgroundView?.onResume()
        val currentData = getDataByIndex(mCurrentIndex, data).second
        currentData?.let {
            bindCurrentDataToView(context, bind, it)
            mCurrentCity = it.cityCode
        }
    }

    /**
     * Binds fresh data. Unless a visibility refresh just reset the index, the index is moved to
     * wherever the previous city now sits. Example: shown city B at index 1 in [A, B, C]; new list
     * [B, C] gives index 0. If B is gone, index 1 stays and getDataByIndex keeps it or clamps it.
     */
    override fun cardDataBindToView(context: Context, bind: ViewHolder, data: WeatherDragonflyMultiCardBean, resizeLayoutUpdate: Boolean) {
        DebugLog.d(TAG, "cardDataBindToView data size:${data.dataList.size}")
        if (!mCardVisibleRefresh) {
            mCurrentIndex = fixCurrentIndex(mCurrentIndex)
        }
        mCardVisibleRefresh = false
        // While a switch is running, views are mid-animation, so binding is deferred to
        // changeCityEnd through mNeedRebindData; the dot count and offsets below are still
        // updated.
        if (mSwitchAnimatorSet != null && mSwitchAnimatorSet!!.isRunning) {
            mNeedRebindData = true
        } else {
            val pair = getDataByIndex(mCurrentIndex, data)
            val currentIndex = pair.first
            val currentData = pair.second
            mCurrentIndex = currentIndex
            DebugLog.d(TAG, "cardDataBindToView currentIndex currentData:$currentIndex")
            currentData?.let {
                bindCurrentDataToView(context, bind, it)
                mCurrentCity = it.cityCode
            }
            bind.cityIndicatorView.setCurrentPosition(mCurrentIndex)
        }
        bind.cityIndicatorView.setDotsCount(data.dataList.size)
        // Offsets are recomputed with a fixed density argument of 296, not the bean's
        // defaultDensityDpi, so they do not follow the data.
        mMove20 = WeatherCardUtils.dpToPxByDensityDpi(MOVE_20, 296)
        mMovePositive30 = WeatherCardUtils.dpToPxByDensityDpi(MOVE_30, 296)
        mMoveNegative80 = -WeatherCardUtils.dpToPxByDensityDpi(MOVE_80, 296)
    }

    /**
     * Clamps index into the list and returns the clamped index with its entry. Example with three
     * entries: 5 gives (2, third entry), -1 gives (0, first entry); an empty list gives (0, null).
     */
    @VisibleForTesting
    fun getDataByIndex(index: Int, data: WeatherDragonflyMultiCardBean): Pair<Int, WeatherDragonflyCardBean?> {
        return if (data.dataList.isEmpty()) {
            DebugLog.e(TAG, "getDataByIndex no data to bind!")
            0 to null
        } else {
            val dataList = data.dataList
            DebugLog.d(TAG, "getDataByIndex index:$index, size:${dataList.size}")
            val currentIndex = if (index >= dataList.size) {
                dataList.size - 1
            } else if (index < 0) {
                0
            } else {
                index
            }
            currentIndex to dataList[currentIndex]
        }
    }

    /**
     * Looks up mCurrentCity in the base class's cardWeatherData and returns its position; if
     * several entries share the code, the last one wins. When the city is absent, or there is no
     * data, index comes back unchanged.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun fixCurrentIndex(index: Int): Int {
        val cardWeatherData = this.cardWeatherData
        return if (cardWeatherData?.dataList?.isNullOrEmpty() == false) {
            var currentIndex = index
            cardWeatherData?.dataList?.forEachIndexed { dataIndex, dragonflyCardBean ->
                if (TextUtils.equals(dragonflyCardBean.cityCode, mCurrentCity)) {
                    currentIndex = dataIndex
                }
            }
            DebugLog.d(TAG, "fixCurrentIndex ${index} $currentIndex")
            currentIndex
        } else {
            index
        }
    }

    /**
     * Entry one step up or down from mCurrentIndex, clamped by getDataByIndex; it is null only
     * when there is no data at all.
     */
    private fun getNextData(isPrevious: Boolean): WeatherDragonflyCardBean? {
        val nextData: WeatherDragonflyCardBean?
        val index = if (isPrevious) mCurrentIndex - 1 else mCurrentIndex + 1
        nextData = cardWeatherData?.let { getDataByIndex(index, it).second }
        return nextData
    }

    /**
     * Swipe handling on the background view. Gesture state lives in closure variables shared by
     * all events of one touch sequence. The listener always returns true, so it consumes every
     * event, but acts only when there are at least two cities.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener(bind: ViewHolder) {
        var startX = 0f
        var startY = 0f
        var isPrevious = false
        var canMove = false
        var isMulti = false
        // backgroundView may be null, in which case no swipe listener is installed and the card
        // cannot switch cities.
        bind.backgroundView?.setOnTouchListener { view, motionEvent ->
            val data =
                cardWeatherData
            if (data?.dataList != null && data.dataList!!.size >= 2) {
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = motionEvent.x
                        startY = motionEvent.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val disX: Float = motionEvent.x - startX
                        val disY: Float = motionEvent.y - startY
                        // A swipe counts only when it is more vertical than horizontal and longer
                        // than MOVE_TRIGGER_DISTANCE raw pixels. A downward finger move (disY > 0)
                        // selects the previous city. Once canMove is set it stays set until
                        // ACTION_UP or ACTION_CANCEL, so later moves in the same gesture can still flip the
                        // direction.
                        if (abs(disX) < abs(disY) && abs(disY) > MOVE_TRIGGER_DISTANCE) {
                            isPrevious = disY > 0
                            canMove = true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // A second finger sets isMulti, so a gesture that ever had two pointers
                        // does not switch, even if the qualifying move happened first.
                        if (!isMulti && canMove) {
                            DebugLog.d(TAG, "isPrevious = $isPrevious")
                            startChangeCity(view.context, bind, isPrevious)
                        }
                        isMulti = false
                        canMove = false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        isMulti = false
                        canMove = false
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        isMulti = true
                    }
                }
            }
            true
        }
    }

    /**
     * Restarts the fade-out timer: any pending message or running fade is dropped first, so the
     * indicator hides INDICATOR_HIDE_DELAY ms after the last swipe.
     */
    private fun hideIndicator() {
        cancelIndicatorHideAnimator()
        mIndicatorHandler?.sendEmptyMessageDelayed(INDICATOR_HIDE_ANIMATION, INDICATOR_HIDE_DELAY)
    }

    /**
     * Removes the delayed hide message and jumps a running fade to its end state instead of
     * leaving it half faded.
     */
    private fun cancelIndicatorHideAnimator(){
        if(mIndicatorHandler?.hasMessages(INDICATOR_HIDE_ANIMATION) == true){
            mIndicatorHandler?.removeMessages(INDICATOR_HIDE_ANIMATION)
        }
        if(mIndicatorAnimator?.isRunning == true){
            mIndicatorAnimator?.end()
        }
    }

    /**
     * Entry point for a swipe. At the first city with a previous swipe, or at the last city with a
     * next swipe, the indicator is only faded in and no switch happens. Example: three cities,
     * index 2, next swipe: 2 + 1 == 3, so only the indicator shows.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun startChangeCity(context: Context, bind: ViewHolder, isPrevious: Boolean) {
        stopSwitchAnimator()
        hideIndicator()
        DebugLog.d(TAG, "startChangeCity $isPrevious")
        if (isPrevious && mCurrentIndex == 0) {
            startIndicatorInAnimator(bind)
            return
        }
        if (!isPrevious && mCurrentIndex + 1 == (cardWeatherData?.dataList?.size ?: 0)) {
            startIndicatorInAnimator(bind)
            return
        }
        val currentData = cardWeatherData?.let { getDataByIndex(mCurrentIndex, it).second }
        currentData?.let {
            // The set was cancelled just above; dropping the reference makes isRunning checks
            // false until bindAnimDataToView assigns a new set.
            mSwitchAnimatorSet = null
            bindAnimDataToView(context, bind, it, isPrevious)
        }
    }

    /**
     * Runs from the switch set's end listener, also on cancel. Steps the index and clamps it to
     * [0, count - 1]; with no data, count - 1 is -1 and the second clamp gives 0.
     */
    internal fun changeCityEnd(context: Context, bind: ViewHolder, isPrevious: Boolean) {
        DebugLog.d(TAG, "changeCityEnd previous:$isPrevious")
        if (isPrevious) {
            mCurrentIndex--
        } else {
            mCurrentIndex++
        }
        val count = cardWeatherData?.dataList?.size ?: 0
        if (count <= mCurrentIndex) {
            mCurrentIndex = count - 1
        }
        if (mCurrentIndex < 0) mCurrentIndex = 0
        DebugLog.d(
            TAG,
            "size = $count,  currentIndex = $mCurrentIndex"
        )
        cardWeatherData?.let { data ->
            val currentData = getDataByIndex(mCurrentIndex, data).second
            if (currentData == null) {
                mCurrentCity = ""
                return
            }
            // Data that arrived mid-animation gets a full bind now. Otherwise the animators
            // already filled the views, so only the background effect is updated.
            if (mNeedRebindData) {
                bindCurrentDataToView(context, bind, currentData)
                mNeedRebindData = false
            } else {
                refreshWeatherBackground(bind, currentData)
            }
            mCurrentCity = currentData.cityCode
        } ?: run { mCurrentCity = "" }
    }

    /**
     * Fades the indicator in only when it is not fully opaque, so repeated swipes at an edge do
     * not restart it.
     */
    private fun startIndicatorInAnimator(bind: ViewHolder) {
        if(bind.cityIndicatorView.alpha < 1f) {
            bind.cityIndicatorView.visibility = View.VISIBLE
            mIndicatorInAnimator = DragonflyAnimationsUtils.pageIndicatorAlphaAnimatorValue(
                bind.cityIndicatorView,
                0L
            )
            mIndicatorInAnimator?.start()
        }
    }

    /**
     * Full, non-animated bind of one city: click handling, hourly list, refresh button,
     * background, texts, location and warning, plus the texture effect when the card is visible.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindCurrentDataToView(context: Context, bind: ViewHolder, data: WeatherDragonflyCardBean) {
        getAppContext()?.let { appContext ->
            DebugLog.d(TAG, "bindCurrentDataToView(isAuthorityRequired:${data.isAuthorityRequired}).")
            // When authorization is needed, a tap on the card opens the main weather activity
            // flow; otherwise the click listener is removed so older handlers do not linger.
            if (data.isAuthorityRequired) {
                bind.clMain.setOnClickListener {
                    WeatherCardUtils.weatherMainActivityContinue(appContext)
                }
            } else {
                bind.clMain.setOnClickListener(null)
            }
            // The hourly list gets the multi-card bean's defaultDensityDpi; it is skipped when the
            // base class holds no data.
            cardWeatherData?.let {
                data.hourCardDataBind(context, appContext, bind, it.defaultDensityDpi, 3)
            }

            refreshRefreshButton(context, bind, data)
        }?: DebugLog.e(TAG, "hourCardDataBind appContext not bind.")
        bindCardBg(bind, data)
        bind.weatherCityName.text = data.cityName
        if (mCurrentIndex == 0) {
            bind.disappearAnimWeatherCity.text = data.cityName
        }

        // The last raw animation id is kept in the view tag, so rebinding the same weather type
        // does not restart the animation; an untagged view compares as -1.
        if(bind.cityWeatherTypeAnimView.visibility == View.VISIBLE) {
            val tempRawIds = WeatherCardUtils.getWeatherTypeAnim(data.cityWeatherTypeCode,
                data.isNightMode, data.period)
            val oldRawIds = if(bind.cityWeatherTypeAnimView.getTag() is Int) bind.cityWeatherTypeAnimView.getTag() else -1
            DebugLog.i(TAG, "bindCurrentDataToView type anim rawIds $tempRawIds oldRawIds $oldRawIds" )
            if(oldRawIds != tempRawIds) {
                bind.cityWeatherTypeAnimView.tag = tempRawIds
                bind.cityWeatherTypeAnimView.setAnimation(tempRawIds)
                bind.cityWeatherTypeAnimView.playAnimation()
            } else {
                DebugLog.i(TAG, "bindCurrentDataToView type anim rawIds $tempRawIds == last id $oldRawIds,skip anim")
            }
        }
        var tmpTemp = ""
        // In a right-to-left locale other than Arabic or Farsi, the value is prefixed with the
        // Unicode left-to-right embedding mark and the unit moves to the RTL unit view. In Arabic
        // or Farsi it gets the right-to-left embedding mark and the normal unit view.
        if(WeatherCardLocalUtils.isRtl() && !WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()) {
            tmpTemp = "\u202a" + WeatherCardLocalUtils.convertNumberToLocal(data.cityWeatherTemp)
        } else {
            if (WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()) {
                tmpTemp = "\u202b" + WeatherCardLocalUtils.convertNumberToLocal(data.cityWeatherTemp)
            } else {
                tmpTemp = WeatherCardLocalUtils.convertNumberToLocal(data.cityWeatherTemp)
            }
        }
        // INVISIBLE rather than GONE keeps the normal unit's space in the layout while the RTL
        // unit view is shown.
        bind.cityWeatherTempUnit.visibility = if(WeatherCardLocalUtils.isRtl() && !WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()) View.INVISIBLE else View.VISIBLE
        bind.cityWeatherRTLTempUnit.visibility = if(WeatherCardLocalUtils.isRtl() && !WeatherCardLocalUtils.currentLanguageIsArabOrFarsi()) View.VISIBLE else View.GONE
        bind.cityWeatherTemp.text = tmpTemp
        WeatherCardUtils.weatherCardTempTextSize(bind.cityWeatherTemp, data.cityWeatherTemp)
        bind.cityWeatherTempUnit.text = WeatherCardLocalUtils.convertNumberToLocal(data.cityWeatherTempUnit)
        bind.tvWeatherType.text = data.cityWeatherType
        bind.tvWeatherMaxMinTemp.text = data.cityWeatherMaxMinTemp
        DebugLog.d(TAG, "bindCurrentDataToView location ${bind.ivLocation.alpha}, ${bind.ivLocation.translationY}")
        // Resets any offset or fade left by a switch animation on the location icon.
        bind.ivLocation.apply {
            visibility = if (data.isLocationCity) View.VISIBLE else View.GONE
            translationY = 0f
            alpha = 1f
            DebugLog.d(TAG, "bindCurrentDataToView location $visibility, $translationY, ${alpha}")
        }
        bind.llWarnContainer.visibility = if (data.hasWarn) View.VISIBLE else View.GONE
        bind.tvWarnInfo.text = data.warnDesc
        // Overwrites the line set a few lines above; with city info the range is prefixed by the
        // date text.
        if (data.hasCityInfo) {
            bind.tvWeatherMaxMinTemp.text = "${data.dateDesc} ${data.cityWeatherMaxMinTemp}"
        } else {
            bind.tvWeatherMaxMinTemp.text = "${data.cityWeatherMaxMinTemp}"
        }
        bind.tvAirQuality.apply {
            text = data.airQualityDesc
            // The air-quality line collapses when its text is empty.
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
        bind.tvAuthorizeRequired.apply {
            if (data.isAuthorityRequired) {
                bind.tvAuthorizeRequired.text = data.authorityRequiredDesc
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        // The effect view is shown only when both city info and effect info exist, the same case
        // in which bindCardBg leaves the gradient undrawn.
        if(!data.hasCityInfo || !data.weatherEffectInfo.hasEffectInfo){
            bind.backgroundView?.visibility = View.GONE
        }else{
            bind.backgroundView?.visibility = View.VISIBLE
        }
        DebugLog.d(TAG, "bindCurrentDataToView(), cardVisible:${cardVisible}")
        if(cardVisible) {
            bind.backgroundView?.let {
                // The effect update is posted to the view's queue, so it runs after the current
                // binding pass on the UI thread.
                it.post {
                    changeSurfaceViewAnim(it, data)
                }
            }
        }
    }

    /**
     * Rebinds only the refresh item of the current city; the rest of the card stays as bound.
     */
    override fun cardViewBindRefreshItem(context: Context, bind: ViewHolder, data: WeatherDragonflyMultiCardBean) {
        getAppContext()?.let { appContext ->
            getDataByIndex(mCurrentIndex, data).second?.let {
                bind.cardViewBindRefreshItem(context, appContext, it)
            }
        } ?: run {
            DebugLog.e(TAG, "cardViewBindRefreshItem appContext not bind.")
        }
    }


    /**
     * Builds the effect parameters from the bean's effect info, with the fold state always set to
     * FOLDED and a fixed page height, then asks the texture view to update to the city's weather
     * type code.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun changeSurfaceViewAnim(view: WeatherTextureView, data: WeatherDragonflyCardBean) {
        val adInfo = AdditionInfo()
        adInfo.phoneFoldState = PhoneFoldState.FOLDED
        val time = TimeInfo()
        time.sunriseTime = data.weatherEffectInfo.sunriseTime
        time.sunsetTime = data.weatherEffectInfo.sunsetTime
        time.currentTime = data.weatherEffectInfo.getCurrentTime()
        adInfo.timeInfo = time
        adInfo.windLevel = data.weatherEffectInfo.getWindLevel()
        adInfo.pmValue = data.weatherEffectInfo.pmValue
        adInfo.windDirection = data.weatherEffectInfo.getWindDirection()
        adInfo.sunsetType = data.weatherEffectInfo.sunsetType
        view.setPageHeight(PAGE_HEIGHT)
        view.doWeatherUpdateAnim(data.cityWeatherTypeCode, adInfo, 0)
    }

    /**
     * Builds and starts the switch animation. Outgoing values go into the disappear* duplicate
     * views, incoming values into the normal views at alpha 0, and the lists collect which views
     * fade out and which fade in. Nothing happens when there is no next entry.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private fun bindAnimDataToView(context: Context, bind: ViewHolder, currentData: WeatherDragonflyCardBean, isPrevious: Boolean) {
        val nextData: WeatherDragonflyCardBean? = getNextData(isPrevious)
        if (nextData == null) {
            DebugLog.d(TAG, "nextData is null")
            return
        }
        val currentAlphaViews = ArrayList<View>()
        val incomingAlphaViews = ArrayList<View>()
        setCityNameAnimatorValue(currentData, nextData, bind, isPrevious)
        currentAlphaViews.add(bind.disappearAnimCityLocation)
        incomingAlphaViews.add(bind.weatherCityName)
        setLocationAnimatorValue(currentData, nextData, bind, isPrevious)
        if (nextData.isLocationCity) {
            incomingAlphaViews.add(bind.ivLocation)
        }
        setWeatherWarnAnimatorValue(currentData, nextData, bind, isPrevious)
        if (nextData.hasWarn) {
            incomingAlphaViews.add(bind.llWarnContainer)
        }
        // The outgoing warning fades only if the current city had one, since
        // setWeatherWarnAnimatorValue shows that duplicate only then.
        if (currentData.hasWarn) {
            currentAlphaViews.add(bind.disappearAnimWarnContainer)
        }
        currentAlphaViews.add(bind.disappearAnimWeatherType)
        setWeatherTypeAnimatorValue(currentData, nextData, bind, isPrevious)
        val currentAlphaAnimator = DragonflyAnimationsUtils.moveAlphaAnimatorValue(currentAlphaViews, 517L, 0L)
        val currentMoveAlphaAnimator = getOutAlphaAnimator(bind)
        val incomingAlphaAnimator = DragonflyAnimationsUtils.moveAlphaAnimatorValue(incomingAlphaViews, 700L, 183L)
        val incomingTypeAlphaAnimator = DragonflyAnimationsUtils.moveAlphaAnimatorValue(listOf<View>(bind.tvWeatherType), 517L, 183L)
        // Temperatures that are null or not integers, such as "--", animate from or to 0.
        val tempFrom = try {
            currentData.cityWeatherTemp?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
        val tempTo = try {
            nextData.cityWeatherTemp?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
        val tempNumAnimatorValue = DragonflyAnimationsUtils.temperatureNumAnimatorValue(bind.cityWeatherTemp, tempFrom, tempTo)
        val animList = ArrayList<Animator>()
        animList.add(currentMoveAlphaAnimator)
        animList.add(currentAlphaAnimator)
        animList.add(incomingAlphaAnimator)
        animList.add(incomingTypeAlphaAnimator)
        animList.add(tempNumAnimatorValue)
        // The enter animator also fills the incoming texts and hourly list when it starts.
        animList.add(getSwitchAlphaAnimator(context, bind, nextData))
        // A partly or fully hidden indicator is set to alpha 0 and faded in with the switch.
        if(bind.cityIndicatorView.alpha < 1f) {
            bind.cityIndicatorView.visibility = View.VISIBLE
            bind.cityIndicatorView.alpha = 0f
            val cityIndicatorAlphaAnimator = DragonflyAnimationsUtils.pageIndicatorAlphaAnimatorValue(
                bind.cityIndicatorView,
                133L
            )
            animList.add(cityIndicatorAlphaAnimator)
        }
        mSwitchAnimatorSet = AnimatorSet()
        mSwitchAnimatorSet!!.playTogether(animList)
        // onAnimationStart moves the indicator dot to the new position; onAnimationEnd commits the
        // index through changeCityEnd. Because cancel also reaches onAnimationEnd, a cancelled
        // switch still advances the index.
        mSwitchAnimatorSet!!.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator) {
                bind.cityIndicatorView.onSwitchIndicator(isPrevious)
            }

            override fun onAnimationEnd(animation: Animator) {
                changeCityEnd(context, bind, isPrevious)
            }
        })
        mSwitchAnimatorSet!!.start()
    }

    /**
     * Restarts the texture effect for the given city only while the card is visible, posted like
     * in bindCurrentDataToView.
     */
    @VisibleForTesting
    private fun refreshWeatherBackground(bind: ViewHolder, data: WeatherDragonflyCardBean) {
        if(cardVisible){
            bind.backgroundView?.let {
                it.post {
                    changeSurfaceViewAnim(it, data)
                }
            }
        }
    }

    /**
     * Rebinds the refresh item for the given city only while the card is visible; a null bean does
     * nothing.
     */
    @VisibleForTesting
    fun refreshRefreshButton(context: Context, bind: ViewHolder, data: WeatherDragonflyCardBean?) { //  NOSONAR
        if (!cardVisible) {
            return
        }
        data?.let {
            getAppContext()?.let { appContext ->
                bind.cardViewBindRefreshItem(context, appContext, it)
            }?: DebugLog.e(TAG, "refreshRefreshButton appContext not bind.")

        }
    }

    /**
     * Cancels the switch set and the indicator fade-in. The delayed fade-out is handled separately
     * by cancelIndicatorHideAnimator.
     */
    @VisibleForTesting
    fun stopSwitchAnimator() {
        if(mSwitchAnimatorSet?.isRunning == true){
            mSwitchAnimatorSet?.cancel()
        }

        if(mIndicatorInAnimator?.isRunning == true){
            mIndicatorInAnimator?.cancel()
        }
    }

    companion object {
        const val TAG = "WeatherDragonflyCard"
        /**
         * Passed to WeatherTextureView.setPageHeight before each effect update.
         */
        const val PAGE_HEIGHT = 720


        /**
         * Minimum vertical finger travel, in raw touch pixels, before a move counts as a swipe.
         */
        private const val MOVE_TRIGGER_DISTANCE = 48

        /**
         * Dp values converted to the mMove* pixel offsets; MOVE_80 feeds the negative offset and
         * MOVE_30 the positive one.
         */
        private const val MOVE_80 = 22

        private const val MOVE_30 = 8

        private const val MOVE_20 = 6

        /**
         * Milliseconds after the last swipe before the indicator fades out.
         */
        private const val INDICATOR_HIDE_DELAY = 2000L
        /**
         * Message what code for the indicator fade-out on mIndicatorHandler.
         */
        private const val INDICATOR_HIDE_ANIMATION = 1
    }

    /**
     * The outgoing name goes into a duplicate view at full alpha and no offset; the new name
     * starts transparent in the real view. For previous the outgoing block is tagged to move down
     * and the incoming one starts above (negative offset); for next the directions are swapped.
     */
    private fun setCityNameAnimatorValue(
        currentData: WeatherDragonflyCardBean,
        switchData: WeatherDragonflyCardBean,
        bind: ViewHolder,
        isPrevious: Boolean
    ) {
        bind.disappearAnimWeatherCity.visibility = View.VISIBLE
        bind.disappearAnimWeatherCity.text = currentData.cityName
        bind.disappearAnimCityLocation.visibility = View.VISIBLE
        bind.disappearAnimCityLocation.alpha = 1f
        bind.disappearAnimCityLocation.translationY = 0f
        bind.weatherCityName.alpha = 0f
        bind.weatherCityName.text = switchData.cityName
        DebugLog.d(TAG, "data setCityNameAnimatorValue:" + mCurrentIndex + " " + mMoveNegative80 + " , " + mMovePositive30)
        if (isPrevious) {
            bind.disappearAnimCityLocation.setTag(mMoveTranslationY, mMovePositive30)
            bind.weatherCityName.setTag(mMoveTranslationY, mMoveNegative80)
            bind.weatherCityName.translationY = mMoveNegative80
        } else {
            bind.disappearAnimCityLocation.setTag(mMoveTranslationY, mMoveNegative80)
            bind.weatherCityName.setTag(mMoveTranslationY, mMovePositive30)
            bind.weatherCityName.translationY = mMovePositive30
        }
    }

    /**
     * The outgoing location icon is visible only if the current city is a location city. For an
     * incoming location city the icon is always tagged with the negative offset and starts there
     * for previous, or at 0 for next, always transparent; otherwise it is hidden.
     */
    private fun setLocationAnimatorValue(
        currentData: WeatherDragonflyCardBean,
        switchData: WeatherDragonflyCardBean,
        bind: ViewHolder,
        isPrevious: Boolean
    ) {
        var imgInitTranslationY = 0f
        if (currentData.isLocationCity) {
            bind.disappearAnimLocation.alpha = 1f
        } else {
            bind.disappearAnimLocation.alpha = 0f
        }
        if (switchData.isLocationCity) {
            bind.ivLocation.setTag(mMoveTranslationY, mMoveNegative80)
            if (isPrevious) {
                imgInitTranslationY = mMoveNegative80
                bind.ivLocation.translationY = imgInitTranslationY
            } else {
                imgInitTranslationY = 0f
                bind.ivLocation.translationY = imgInitTranslationY
            }
            bind.ivLocation.alpha = 0f
            bind.ivLocation.visibility = View.VISIBLE
        } else {
            bind.ivLocation.alpha = 0f
            bind.ivLocation.visibility = View.GONE
        }
    }

    /**
     * Prepares the incoming warning with the new text, hidden and offset by direction, and the
     * outgoing duplicate with the old text at full alpha, tagged to move the opposite way. Neither
     * side is touched when its city has no warning, except that the incoming container is set
     * GONE.
     */
    private fun setWeatherWarnAnimatorValue(
        currentData: WeatherDragonflyCardBean,
        switchData: WeatherDragonflyCardBean,
        bind: ViewHolder,
        isPrevious: Boolean
    ) {
        var warnInitTran = 0f
        if (switchData.hasWarn) {
            bind.llWarnContainer.alpha = 0f
            bind.tvWarnInfo.text = switchData.warnDesc
            if (isPrevious) {
                bind.llWarnContainer.setTag(mMoveTranslationY, mMoveNegative80)
                warnInitTran = mMoveNegative80
                bind.llWarnContainer.translationY = warnInitTran
            } else {
                bind.llWarnContainer.setTag(mMoveTranslationY, mMovePositive30)
                warnInitTran = mMovePositive30
                bind.llWarnContainer.translationY = warnInitTran
            }
            bind.llWarnContainer.visibility = View.VISIBLE
        } else {
            bind.llWarnContainer.visibility = View.GONE
        }
        if (currentData.hasWarn) {
            bind.disappearAnimWarnContainer.visibility = View.VISIBLE
            bind.disappearAnimWarnContainer.alpha = 1f
            bind.disappearAnimWarnContainer.translationY = 0f
            bind.disappearAnimWarnInfo.text = currentData.warnDesc
            if (isPrevious) {
                bind.disappearAnimWarnContainer.setTag(mMoveTranslationY, mMovePositive30)
            } else {
                bind.disappearAnimWarnContainer.setTag(mMoveTranslationY, mMoveNegative80)
            }
        }
    }

    /**
     * Weather type text uses the smaller mMove20 offset, mirrored by direction: for previous the
     * old text is tagged +mMove20 and the new one starts at -mMove20, and the reverse for next.
     */
    private fun setWeatherTypeAnimatorValue(
        currentData: WeatherDragonflyCardBean,
        switchData: WeatherDragonflyCardBean,
        bind: ViewHolder,
        isPrevious: Boolean
    ) {
        bind.disappearAnimWeatherType.visibility = View.VISIBLE
        bind.disappearAnimWeatherType.alpha = 1f
        bind.disappearAnimWeatherType.text = currentData.cityWeatherType
        bind.disappearAnimWeatherType.translationY = 0f
        bind.tvWeatherType.alpha = 0f
        bind.tvWeatherType.text = switchData.cityWeatherType
        if (isPrevious) {
            bind.disappearAnimWeatherType.setTag(mMoveTranslationY, mMove20)
            bind.tvWeatherType.setTag(mMoveTranslationY, -mMove20)
            bind.tvWeatherType.translationY = -mMove20
        } else {
            bind.disappearAnimWeatherType.setTag(mMoveTranslationY, -mMove20)
            bind.tvWeatherType.setTag(mMoveTranslationY, mMove20)
            bind.tvWeatherType.translationY = mMove20
        }
    }

    /**
     * Fade-out for the detail views, including ivRefresh when present; the elvis falls back to the
     * three-view variant when ivRefresh is null or the four-view call yields null.
     */
    private fun getOutAlphaAnimator(bind: ViewHolder): Animator {
        val ivRefresh = bind.ivRefresh
        return (if (ivRefresh != null) {
            DragonflyAnimationsUtils.outAlphaAnimatorValue(
                bind.tvWeatherMaxMinTemp, bind.tvAirQuality, bind.rvHourWeather, ivRefresh
            )
        } else {
            null
        }) ?: DragonflyAnimationsUtils.outAlphaAnimatorValue(
            bind.tvWeatherMaxMinTemp, bind.tvAirQuality, bind.rvHourWeather
        )
    }

    /**
     * Fade-in for the same detail views. Its start listener fills them with the switched city's
     * values before they fade in.
     */
    private fun getSwitchAlphaAnimator(context: Context, bind: ViewHolder, switchData: WeatherDragonflyCardBean) : Animator {
        val ivRefresh = bind.ivRefresh
        val inAnimator = (if (ivRefresh != null) {
            DragonflyAnimationsUtils.enterAlphaAnimatorValue(
                bind.tvWeatherMaxMinTemp, bind.tvAirQuality, bind.rvHourWeather, ivRefresh
            )
        } else {
            null
        })?: DragonflyAnimationsUtils.enterAlphaAnimatorValue(
            bind.tvWeatherMaxMinTemp, bind.tvAirQuality, bind.rvHourWeather
        )
        inAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (switchData.hasCityInfo) {
                    bind.tvWeatherMaxMinTemp.text =
                        "${switchData.dateDesc} ${switchData.cityWeatherMaxMinTemp}"
                } else {
                    bind.tvWeatherMaxMinTemp.text = switchData.cityWeatherMaxMinTemp
                }
                bind.tvAirQuality.apply {
                    text = switchData.airQualityDesc
                    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                }
                bind.cityWeatherTempUnit.text = switchData.cityWeatherTempUnit
                if (bind.ivRefresh != null) {
                    refreshRefreshButton(context, bind, switchData)
                }
                getAppContext()?.let { appContext ->
                    cardWeatherData?.let {
                        switchData.hourCardDataBind(
                            context, appContext, bind,
                            it.defaultDensityDpi, 3
                        )
                    }
                } ?: DebugLog.e(TAG, "bindCurrentDataToView appContext not bind.")
                // The detail views are set to alpha 0 here so the enter animator fades them in
                // from transparent.
                bind.rvHourWeather.alpha = 0f
                bind.tvWeatherMaxMinTemp.alpha = 0f
                bind.tvAirQuality.alpha = 0f
                // Disables RecyclerView item animations so rebinding the hourly list does not run
                // its own change animation over the fade.
                bind.rvHourWeather.itemAnimator = null
            }
        })
        return inAnimator
    }
    /**
     * Adds the dragonfly card's views to the middle card holder, including the disappear*
     * duplicates that show the outgoing city during a switch.
     */
    class ViewHolder(view: View) : WeatherMiddleQuickCard.ViewHolder(view) {

        /**
         * Nullable because the layout lookup may find no such view; every use goes through a safe
         * call.
         */
        val backgroundView: WeatherTextureView? = view.findViewById(R.id.backgroundView)
        val ivLocation: ImageView = view.findViewById(R.id.iv_location)
        val llWarnContainer: LinearLayout = view.findViewById(R.id.ll_warn_container)
        val tvWarnInfo: TextView = view.findViewById(R.id.tv_warn_info)
        val tvAirQuality: TextView = view.findViewById(R.id.tv_air_quality)
        val tvAuthorizeRequired: TextView = view.findViewById(R.id.tv_authorize_required)
        val clMain: ConstraintLayout = view.findViewById(R.id.main)

        var isNeedChangeSurfaceViewAnim: Boolean = false

        init {
            // Marks this holder with card size type 3.
            cardSizeType = 3
        }
        val cityWeatherRTLTempUnit: TextView = view.findViewById(R.id.current_unit_text_rtl)
        val cityIndicatorView: VerticaIndicator = view.findViewById(R.id.weather_city_indicator)
        val disappearAnimWeatherCity: TextView = view.findViewById(R.id.weather_city_name_anim_disappear)
        val disappearAnimWarnContainer: LinearLayout = view.findViewById(R.id.warn_container_anim_disappear)
        val disappearAnimWarnIcon: ImageView = view.findViewById(R.id.iv_warn_icon_anim_disappear)
        val disappearAnimWarnInfo: TextView = view.findViewById(R.id.tv_warn_info_anim_disappear)
        val disappearAnimWeatherType: TextView = view.findViewById(R.id.tv_weather_type_anim_disappear)
        val disappearAnimCityLocation: View = view.findViewById(R.id.city_location_anim_disappear)
        val disappearAnimLocation: View = view.findViewById(R.id.iv_location_anim_disappear)
    }
}
