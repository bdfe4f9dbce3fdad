/*
 * Builds a two-slot preview card that shows two cities' small weather cards side by side.
 * createViewHolder fixes the slot sizes and starts both slots empty. After that,
 * bindCityOneDataDirect and bindCityTwoDataDirect either show a slot's empty placeholder or
 * inflate a small weather card into it once. Each slot has its own BaseWeatherCardEntity, backed
 * by a WeatherSmallQuickCard binder, and the data bind is posted to it. localContext comes from
 * injectAppContext and is read only when a slot is first inflated, so it must be injected before
 * the first direct bind to take effect. cardViewModel's currentCityLocationIndex decides which
 * slot may be flagged as the location city, and the lifecycle methods forward to each slot's
 * entity.
 */
package com.oplus.weather.quickcard.setting.doublecity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.view.updateLayoutParams

import com.oplus.weather.R
import com.oplus.weather.quickcard.CardUtils
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BaseWeatherCardEntity
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean
import com.oplus.weather.quickcard.bind.BindCardDataImpl
import com.oplus.weather.quickcard.card.BaseQuickCard
import com.oplus.weather.quickcard.card.CardBackgroundDrawable
import com.oplus.weather.quickcard.card.WeatherSmallQuickCard
import com.oplus.weather.quickcard.setting.CardSettingViewModel
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.getDp
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.widget.CardBackgroundImageView

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own real binder through getRealCardBind, and hands basic-info and background binding
 * to a BindCardDataImpl.
 */
@Keep
class DoubleCityQuickCard :
    BaseQuickCard<DoubleCityQuickCard.ViewHolder, DoubleCityCardBean>(),
    IBindCardData<DoubleCityQuickCard.ViewHolder, DoubleCityCardBean> {

    companion object {
        const val TAG = "DoubleCityQuickCard"

        /**
         * The slots are 158 dp wide with a 4 dp gap between them, so the row is 158 + 4 + 158 =
         * 320 dp wide.
         */
        private const val PREVIEW_CELL_SIDE_DP = 158
        private const val PREVIEW_CELL_GAP_DP = 4

        /**
         * 两格预览使用固定像素尺寸，densityDpi 最高按 480 计算。
         */
        private fun applyFixedPreviewCellMetrics(root: View) {
            // Example: a 560 dpi device is converted at 480, so the cells keep their 480-dpi pixel
            // size, while a 320 dpi device is converted at 320. A missing context or configuration
            // also falls back to 480.
            val densityDpi = minOf(root.context?.resources?.configuration?.densityDpi ?: 480, 480)
            val sidePx = WeatherCardUtils.dpToPxByDensityDpi(PREVIEW_CELL_SIDE_DP, densityDpi).toInt()
            val gapPx = WeatherCardUtils.dpToPxByDensityDpi(PREVIEW_CELL_GAP_DP, densityDpi).toInt()
            // updateLayoutParams casts to LinearLayout.LayoutParams, so both slots must sit
            // directly inside a LinearLayout in the preview layout, or the cast throws.
            root.findViewById<View>(R.id.slot_city_one).updateLayoutParams<LinearLayout.LayoutParams> {
                width = sidePx
                height = sidePx
            }
            root.findViewById<View>(R.id.slot_city_two).updateLayoutParams<LinearLayout.LayoutParams> {
                width = sidePx
                height = sidePx
                // Only the second slot gets a start margin, so the gap lies between the slots.
                // Because it is a start margin, it mirrors under RTL.
                marginStart = gapPx
            }
        }
    }

    /**
     * The four containers are looked up eagerly. The card views and their holders stay null until
     * a slot's first real data bind inflates them.
     */
    class ViewHolder(view: View) : BaseViewHolder(view) {
        val cityOneCardContainer: FrameLayout = view.findViewById(R.id.card_city_one)
        val cityOneEmptyContainer: FrameLayout = view.findViewById(R.id.empty_city_one)
        val cityTwoCardContainer: FrameLayout = view.findViewById(R.id.card_city_two)
        val cityTwoEmptyContainer: FrameLayout = view.findViewById(R.id.empty_city_two)

        /**
         * A null card view means the slot's small card has not been inflated yet. The direct bind
         * methods check this so each slot inflates only once per holder.
         */
        var cityOneCardView: View? = null
        var cityTwoCardView: View? = null
        var cityOneViewHolder: WeatherSmallQuickCard.ViewHolder? = null
        var cityTwoViewHolder: WeatherSmallQuickCard.ViewHolder? = null

        init {
            // 用 view 自己的 context 取 densityDpi，取不到时按 480 处理
            densityDpi = view.context?.resources?.configuration?.densityDpi ?: 480
        }
    }

    private val bindCardDataImpl = BindCardDataImpl<ViewHolder, DoubleCityCardBean>()

    /**
     * Set by injectAppContext and returned by getAppContext. When non-null it is passed to the
     * entities and real binds in place of the slot context, but only at inflation time, so a later
     * injection does not reach slots that already exist.
     */
    private var localContext: Context? = null

    private var cardViewModel: CardSettingViewModel? = null

    /**
     * Each slot gets the binder of its own WeatherSmallQuickCard instance, cast to the base
     * generic types. The cast is unchecked because of type erasure.
     */
    private var cityOneRealBind: IBindCardData<BaseViewHolder, WeatherBaseCardBean>? = null
    private var cityTwoRealBind: IBindCardData<BaseViewHolder, WeatherBaseCardBean>? = null

    /**
     * The entities are created lazily, one per slot, so each slot keeps its own binder and
     * lifecycle state.
     */
    private val cityOneCardEntity: BaseWeatherCardEntity<BaseViewHolder, WeatherBaseCardBean> by lazy {
        BaseWeatherCardEntity()
    }
    private val cityTwoCardEntity: BaseWeatherCardEntity<BaseViewHolder, WeatherBaseCardBean> by lazy {
        BaseWeatherCardEntity()
    }

    override fun layoutId(context: Context): Int {
        return R.layout.double_city_card_preview
    }

    /**
     * The slot metrics are applied before the holder is built, and both slots start on their
     * placeholder so a fresh card never shows a blank container.
     */
    override fun createViewHolder(view: View): ViewHolder {
        applyFixedPreviewCellMetrics(view)
        val holder = ViewHolder(view)
        val context = view.context
        showEmptyCitySlot(context, holder, 0)
        showEmptyCitySlot(context, holder, 1)
        return holder
    }

    @Throws(JSONException::class)
    override fun parseCardData(context: Context, jsonObject: JSONObject): DoubleCityCardBean {
        val cardBean = DoubleCityCardBean()
        cardBean.cardSizeType = 6
        cardBean.parseJsonToBean(context, jsonObject)
        return cardBean
    }

    fun getCardViewModel(): CardSettingViewModel? {
        return cardViewModel
    }

    fun setCardViewModel(cardViewModel: CardSettingViewModel?) {
        this.cardViewModel = cardViewModel
    }

    /**
     * Computed when the instance is constructed. It is used for the outer corners of both real and
     * empty slots, which are the corners away from the gap.
     */
    val outerRadius = getDp(20f)

    override fun cardDataBindToView(
        context: Context,
        bind: ViewHolder,
        data: DoubleCityCardBean,
        resizeLayoutUpdate: Boolean
    ) {
        // Only logs. Slot content is set by the two direct bind methods instead.
        DebugLog.d(TAG, "cardDataBindToView")
    }

    @Suppress("UNCHECKED_CAST")
    private fun initCityOneCard(context: Context, bind: ViewHolder) {
        // The card is inflated with the container as parent so it gets FrameLayout params, but it
        // is not attached there. It is added explicitly just below.
        bind.cityOneCardView = LayoutInflater.from(context)
            .inflate(R.layout.weather_quick_card_small, bind.cityOneCardContainer, false)

        bind.cityOneCardView?.let { cardView ->
            bind.cityOneCardContainer.addView(cardView)

            bind.cityOneViewHolder = WeatherSmallQuickCard.ViewHolder(cardView)
            // The holder is stored in the view tag, where onCardVisible, onCardInVisible and
            // onCardRelease read it back.
            cardView.tag = bind.cityOneViewHolder

            // The entity receives both the slot context and the injected context, falling back to
            // the slot context when nothing was injected.
            cityOneCardEntity.bindContext(context, localContext ?: context)

            // A throwaway WeatherSmallQuickCard is created only to obtain its binder, which then
            // drives this slot's entity.
            cityOneRealBind = WeatherSmallQuickCard().realCardBind as IBindCardData<BaseViewHolder, WeatherBaseCardBean>
            cityOneRealBind?.injectAppContext(localContext ?: context)

            cityOneRealBind?.let { realBind ->
                cityOneCardEntity.bindRealCardBind(realBind)
            }
        }
        DebugLog.d(TAG, "initCityOneCard completed")
    }

    @Suppress("UNCHECKED_CAST")
    private fun initCityTwoCard(context: Context, bind: ViewHolder) {
        // Mirrors initCityOneCard for the second container, holder fields and entity.
        bind.cityTwoCardView = LayoutInflater.from(context)
            .inflate(R.layout.weather_quick_card_small, bind.cityTwoCardContainer, false)

        bind.cityTwoCardView?.let { cardView ->
            bind.cityTwoCardContainer.addView(cardView)

            bind.cityTwoViewHolder = WeatherSmallQuickCard.ViewHolder(cardView)
            cardView.tag = bind.cityTwoViewHolder

            cityTwoCardEntity.bindContext(context, localContext ?: context)

            cityTwoRealBind = WeatherSmallQuickCard().realCardBind as IBindCardData<BaseViewHolder, WeatherBaseCardBean>
            cityTwoRealBind?.injectAppContext(localContext ?: context)

            cityTwoRealBind?.let { realBind ->
                cityTwoCardEntity.bindRealCardBind(realBind)
            }
        }
        DebugLog.d(TAG, "initCityTwoCard completed")
    }

    /**
     * 统一的城市数据绑定逻辑（左右城市通用）
     */
    private fun bindCityData(
        context: Context,
        bind: ViewHolder,
        cityData: WeatherSmallCardBean,
        isLocation: Boolean,
        isLeftCard: Boolean
    ) {

        // isLeftCard true always selects the city-one slot, its holder and its entity.
        val viewHolder = if (isLeftCard) bind.cityOneViewHolder else bind.cityTwoViewHolder
        val cardEntity = if (isLeftCard) cityOneCardEntity else cityTwoCardEntity

        // Returns silently if the slot's card was never inflated. The direct bind methods inflate
        // it first, so they reach this point with a holder.
        if (viewHolder == null) return

        // 获取公共边距
        val cornerRadiusOuter = context.resources.getDimensionPixelSize(
            com.oplus.weather.quickcard.R.dimen.weather_quick_card_common_margin_4_dp
        ).toFloat()
        // 统一日志输出
        val cityCode = cityData.cityCode
        val cityName = cityData.cityName
        DebugLog.d(TAG, "bindCityOneData: $cityCode,cityName: $cityName, isLocation: $isLocation, isLeftCard:$isLeftCard, currentCityLocationIndex:${cardViewModel?.currentCityLocationIndex}")

        // Example: with currentCityLocationIndex 0 and isLocation true, the left card is flagged
        // and the right card is not. With index 1 only the right card can be flagged. A null view
        // model flags neither.
        cityData.isLocationCity = ((isLeftCard && cardViewModel?.currentCityLocationIndex == 0) || (!isLeftCard && cardViewModel ?.currentCityLocationIndex == 1)) && isLocation
        // cardSizeType and isLocationCity are written onto the bean before the bind is posted, so
        // the deferred bind sees them.
        cityData.cardSizeType = 6
        (viewHolder.backgroundResView as? CardBackgroundImageView)?.setDualCityCornerRadii(
            outerRadius,cornerRadiusOuter, isLeftCard)

        // 绑定数据
        viewHolder.main.post{
            // The bind runs later on the card's message queue, not inside this call.
            cardEntity.cardDataBindToView(
                context,
                viewHolder as BaseViewHolder,
                cityData
            )
        }

        // UI处理
        handleLocationCityUI(viewHolder, isLocation)
    }

    /**
     * 统一的位置城市UI处理
     */
    private fun handleLocationCityUI(
        viewHolder: WeatherSmallQuickCard.ViewHolder,
            isLocation: Boolean) {
            // The icon follows the isLocation argument directly, not the isLocationCity value
            // computed in bindCityData.
            viewHolder.ivCityLocation.visibility = if (isLocation) View.VISIBLE else View.GONE
        // 预览模式下不显示刷新按钮
        viewHolder.ivRefresh.visibility = View.GONE
        viewHolder.ivWarnRefresh.visibility = View.GONE
        // The hot spot is made unclickable so that taps on the preview do not start a refresh.
        viewHolder.flRefreshHotSpot.setClickable(false)
    }

    /**
     * Forwards the dpi to each slot that has been inflated. Slots still showing their placeholder
     * are skipped.
     */
    override fun resizeLayout(holder: ViewHolder, dpi: Int) {
        DebugLog.d(TAG, "resizeLayout dpi: $dpi")
        holder.cityOneViewHolder?.resizeBasicLayout(dpi)
        holder.cityTwoViewHolder?.resizeBasicLayout(dpi)
    }

    override fun injectAppContext(context: Context) {
        DebugLog.d(TAG, "injectAppContext: ${context.packageName}")
        localContext = context
    }

    /**
     * 重写刷新状态设置（预览模式下不显示刷新按钮）
     */
    override fun cardViewBindRefreshItem(
        context: Context,
        bind: ViewHolder,
        data: DoubleCityCardBean
    ) {
        // The location icon is decided from the card bean's per-city flags, not from the
        // bindCityData computation.
        DebugLog.d(TAG, "cardViewBindRefreshItem - hiding refresh buttons for preview mode")
        // 预览模式下不显示刷新按钮
        // 但需要处理定位城市图标的显示
        bind.cityOneViewHolder?.let { viewHolder ->
            viewHolder.let { vh ->
                val isLocation = data.isCityOneLocationCity
                handleLocationCityUI(vh, isLocation)
            }
        }
        bind.cityTwoViewHolder?.let { viewHolder ->
            viewHolder.let { vh ->
                val isLocation = data.isCityTwoLocationCity
                handleLocationCityUI(vh, isLocation)
            }
        }
    }


    /**
     * displayCode 1 always counts as empty, and so does a small-card bean with a null or empty
     * cityCode. Other bean types count as non-empty here, but the direct bind methods then drop
     * them because they are not WeatherSmallCardBean.
     */
    private fun isNoCityData(cityData: WeatherBaseCardBean): Boolean {
        if (cityData.displayCode == 1) return true
        return when (cityData) {
            is WeatherSmallCardBean -> cityData.cityCode.isNullOrEmpty()
            else -> false
        }
    }


    /**
     * cityIndex 0 is city one and 1 is city two. Any other value returns without changing
     * anything.
     */
    private fun showEmptyCitySlot(context: Context, bind: ViewHolder, cityIndex: Int) {
        val emptyContainer: FrameLayout
        val cardContainer: FrameLayout
        val emptyTextRes: Int
        val cityOneCard: Boolean
        when (cityIndex) {
            0 -> {
                emptyContainer = bind.cityOneEmptyContainer
                cardContainer = bind.cityOneCardContainer
                emptyTextRes = R.string.no_city_one
                cityOneCard = true
            }
            1 -> {
                emptyContainer = bind.cityTwoEmptyContainer
                cardContainer = bind.cityTwoCardContainer
                emptyTextRes = R.string.no_city_two
                cityOneCard = false
            }
            else -> return
        }
        // Only the container is hidden, and any inflated small card is kept, so a later real bind
        // just flips visibility back and reuses it.
        cardContainer.visibility = View.GONE
        emptyContainer.visibility = View.VISIBLE
        // 多次调用时勿重复 addView，已有子 View 时只更新文案
        if (emptyContainer.childCount == 0) {
            val emptyView = LayoutInflater.from(context)
                .inflate(R.layout.double_city_card_empty_slot, emptyContainer, false)
            val cornerRadiusOuter = context.resources.getDimensionPixelSize(
                com.oplus.weather.quickcard.R.dimen.weather_quick_card_common_margin_4_dp).toFloat()
            // A temporary bean used only to carry the background colors that CardUtils sets for an
            // empty slot.
            val smallCardBean = WeatherSmallCardBean().apply {
                cardSizeType = 6
            }.also {
                CardUtils.setDoubleCityEmptySlotBackground(it)
            }
            val emptyBackground = emptyView.findViewById<CardBackgroundImageView>(
                R.id.double_city_empty_bg
            )
            // The layout direction is read from the resources configuration and decides which
            // corners become outer ones.
            emptyBackground.background = getEmptyCardDrawable(
                smallCardBean,
                context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL,
                cityOneCard,
                cornerRadiusOuter,
            )
            val emptyText = emptyView.findViewById<TextView>(R.id.double_city_empty_text)
            emptyText.text = context.getString(emptyTextRes)
            emptyContainer.addView(emptyView)
        } else {
            emptyContainer.getChildAt(0)?.findViewById<TextView>(R.id.double_city_empty_text)?.let { tv ->
                tv.text = context.getString(emptyTextRes)
            }
        }
        DebugLog.d(TAG, "showEmptyCitySlot cityIndex=$cityIndex")
    }

    /**
     * Builds a gradient background whose outer corners use outerRadius and whose corners next to
     * the gap use cornerRadiusInner. Example: for LTR city one, the left corners are outer and the
     * right corners inner. Under RTL city one swaps to outer corners on the right.
     */
    private fun getEmptyCardDrawable(
        cityWeatherCardBean: WeatherSmallCardBean,
        isRtl: Boolean,
        isCityOneCard: Boolean,
        cornerRadiusInner: Float//内角标准圆角
    ): CardBackgroundDrawable {
        val backgroundDrawable = CardBackgroundDrawable()
        backgroundDrawable.setWeatherColors(
            cityWeatherCardBean.backgroundColors, cityWeatherCardBean.backgroundColorsOffset
        )
        val topLeftRadius: Float
        val topRightRadius: Float
        val bottomRightRadius: Float
        val bottomLeftRadius: Float
        if (isRtl && isCityOneCard){//RTL，左城市
            topLeftRadius = cornerRadiusInner
            topRightRadius = outerRadius
            bottomRightRadius = outerRadius
            bottomLeftRadius = cornerRadiusInner
        }else if (isRtl && !isCityOneCard){//RTL，右城市
            topLeftRadius = outerRadius
            topRightRadius = cornerRadiusInner
            bottomRightRadius = cornerRadiusInner
            bottomLeftRadius = outerRadius
        }else if(isCityOneCard){//LTR，左城市
            topLeftRadius = outerRadius
            topRightRadius = cornerRadiusInner
            bottomRightRadius = cornerRadiusInner
            bottomLeftRadius = outerRadius
        }else{//LTR，右城市
            topLeftRadius = cornerRadiusInner
            topRightRadius = outerRadius
            bottomRightRadius = outerRadius
            bottomLeftRadius = cornerRadiusInner
        }

        // Each radius is repeated as an x/y pair, in the order top-left, top-right, bottom-right,
        // bottom-left.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        backgroundDrawable.setCornerRadii(radii)
        return backgroundDrawable
    }


    /**
     * 直接绑定城市 1 数据
     */
    fun bindCityOneDataDirect(
        context: Context,
        holder: ViewHolder,
        data: WeatherBaseCardBean,
        isLocationCity: Boolean
    ) {
        // The empty check runs before the type check, so an empty bean of any type shows the
        // placeholder. A non-empty bean of another type returns and leaves the slot as it was.
        if (isNoCityData(data)) {
            showEmptyCitySlot(context, holder, 0)
            return
        }
        if (data !is WeatherSmallCardBean) return
        holder.cityOneEmptyContainer.visibility = View.GONE
        holder.cityOneCardContainer.visibility = View.VISIBLE

        // The card is inflated only on the first real bind. Later binds reuse the same view,
        // holder and entity.
        if (holder.cityOneCardView == null) {
            initCityOneCard(context, holder)
        }

        bindCityData(context, holder, data, isLocationCity, true)
    }

    /**
     * 直接绑定城市 2 数据
     */
    fun bindCityTwoDataDirect(
        context: Context,
        holder: ViewHolder,
        data: WeatherBaseCardBean,
        isLocationCity: Boolean
    ) {
        // Same flow as bindCityOneDataDirect, applied to the city-two slot.
        if (isNoCityData(data)) {
            showEmptyCitySlot(context, holder, 1)
            return
        }
        if (data !is WeatherSmallCardBean) return
        holder.cityTwoEmptyContainer.visibility = View.GONE
        holder.cityTwoCardContainer.visibility = View.VISIBLE

        if (holder.cityTwoCardView == null) {
            initCityTwoCard(context, holder)
        }

        bindCityData(context, holder, data, isLocationCity, false)
    }

    /**
     * Each inflated slot's entity gets its card view and the holder stored in the tag. Slots never
     * inflated are skipped.
     */
    fun onCardVisible(holder: ViewHolder) {
        holder.cityOneCardView?.let {
            (it.tag as? BaseViewHolder)?.let { viewHolder ->
                cityOneCardEntity.onVisible(it, viewHolder)
            }
        }

        holder.cityTwoCardView?.let {
            (it.tag as? BaseViewHolder)?.let { viewHolder ->
                cityTwoCardEntity.onVisible(it, viewHolder)
            }
        }
    }

    /**
     * Same per-slot forwarding as onCardVisible, for the invisible callback.
     */
    fun onCardInVisible(holder: ViewHolder) {
        holder.cityOneCardView?.let {
            (it.tag as? BaseViewHolder)?.let { viewHolder ->
                cityOneCardEntity.onInVisible(it, viewHolder)
            }
        }

        holder.cityTwoCardView?.let {
            (it.tag as? BaseViewHolder)?.let { viewHolder ->
                cityTwoCardEntity.onInVisible(it, viewHolder)
            }
        }
    }

    /**
     * Same per-slot forwarding, for release. The holders and entities are not cleared here.
     */
    fun onCardRelease(holder: ViewHolder) {
        holder.cityOneCardView?.let {
            (it.tag as? BaseViewHolder)?.let { viewHolder ->
                cityOneCardEntity.onRelease(it, viewHolder)
            }
        }

        holder.cityTwoCardView?.let {
            (it.tag as? BaseViewHolder)?.let { viewHolder ->
                cityTwoCardEntity.onRelease(it, viewHolder)
            }
        }

        DebugLog.d(TAG, "onCardRelease completed")
    }

    override fun bindCardBasicInfo(holder: BaseViewHolder, data: WeatherBasicCardBean) {
        bindCardDataImpl.bindCardBasicInfo(holder, data)
    }

    override fun bindCardBg(holder: BaseViewHolder, data: WeatherBaseCardBean) {
        bindCardDataImpl.bindCardBg(holder, data)
    }

    /**
     * Returns itself, so this card is its own binder for both the ViewHolder and
     * DoubleCityCardBean types.
     */
    override fun getRealCardBind(): IBindCardData<ViewHolder, DoubleCityCardBean> {
        return this
    }

    /**
     * Null until injectAppContext has been called.
     */
    override fun getAppContext(): Context? {
        return localContext
    }
}
