/*
 * Implements a full-width home-screen list item that shows a looping banner of operations cards
 * and ads for one city. setIndexBannerData replaces bannerDataList and pushes it to a
 * BannerController, which is shared per cityId through a static registry so that it survives view
 * recycling. onBindViewHolder and onViewAttachedToWindow point that controller at the current
 * views, and a lifecycle observer starts, stops and finally releases it. The ad manager callbacks
 * (onRefreshAd, onAdClose, onAdClick) rebuild or prune the list and push it back through
 * safeUpdateBannerData, which reposts itself while the pager is dragging, scrolling or laying out.
 * Looping starts only when the hosting activity is showing this city.
 */
package com.oplus.weather.indexoperations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.weather.R
import com.oplus.weather.ad.OperationsCardAdManager
import com.oplus.weather.ad.OperationsCardAdRequestCallback
import com.oplus.weather.core.base.handler.IViewStateHandler
import com.oplus.weather.databinding.ItemIndexOperationsBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.statistics.StatisticsOperationUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils
import java.util.ConcurrentModificationException

/**
 * cityId keys both the shared controller registry and the check in allowAttachStartLoop;
 * locationKey and cityName select the ad manager instance.
 */
class IndexOperationsItem(
    period: Int,
    val cityName: String,
    val locationKey: String,
    val cityId: Int
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions, OperationsCardAdRequestCallback,
    IViewStateHandler {

    companion object {
        private const val TAG = "IndexOperationsItem"
        /**
         * The 400 ms height collapse runs together with the 200 ms fade, so the card is fully
         * transparent halfway through the fold.
         */
        private const val FOLD_DURATION = 400L
        private const val ALPHA_DURATION = 200L

        // 防重试机制：最大重试次数，防止无限循环
        private const val MAX_RETRY_COUNT = 5
    }

    /**
     * Its period is kept in step with the item's period by onPeriodChanged.
     */
    var options: IDynamicColorOptions.ColorOptions =
        IDynamicColorOptions.getDefaultOptions()
    /**
     * Taken from the cityId registry on every bind, so another item instance for the same city may
     * have created it; onDestroy releases it, removes it from the registry and sets it to null.
     */
    private var bannerController: BannerController? = null
    /**
     * Created once, on the first bind; bindLifecycleObserver registers it only when the view is
     * attached.
     */
    private var bannerLifecycleObserver: BannerLifecycleObserver? = null
    /**
     * The list that is currently shown. setIndexBannerData mutates it in place, so the tag set on
     * bind keeps referring to the same object.
     */
    var bannerDataList: ArrayList<IBannerItem> = ArrayList()
    /**
     * onRefreshAd rebuilds the shown list from this list, and it writes the ad ids onto the
     * cardType 6 entries here.
     */
    var originalBannerDataList: MutableList<IBannerItem> = ArrayList()
    /**
     * Items whose exposure has been reported. Clearing it in onPause lets each resume report them
     * again.
     */
    var reportedBannerDataList: ArrayList<IBannerItem> = ArrayList()
    /**
     * Saved on detach, or when a start is requested before a controller exists; used as the start
     * page on the next attach or rebind.
     */
    private var currBannerLoopPosition: Int = 0
    private var foldAnimation: ValueAnimator? = null
    private var alphaAnimation: ObjectAnimator? = null
    /**
     * One manager per locationKey/cityName. It may be null, in which case no ad callbacks are
     * registered.
     */
    val operationsCardAdManager: OperationsCardAdManager? =
        OperationsCardAdManager.getInstance(locationKey, cityName)
    /**
     * Set on bind and attach, cleared on detach. While it is null, safeUpdateBannerData runs
     * actions at once and refreshBannerWithCurrentPos does nothing.
     */
    private var itemBinding: ItemIndexOperationsBinding? = null

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    /**
     * Takes the whole row whatever the span count.
     */
    override fun getItemSpanSize(max: Int): Int {
        return max
    }

    override fun getLayoutResourceId(): Int = R.layout.item_index_operations

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int
    ) {
        // For example, a dimension of 8 px gives 8 px on the left and right, 16 px below and 0
        // above.
        val space = ResourcesUtils.getDimensionPixelSize(
            context,
            R.dimen.weather_notice_item_bottom_space
        )
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = space * 2
    }

    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        // Mirrors the new period into the color options that getColorOptions returns.
        options.period = newPeriod
    }

    override fun needToFromWindow(): Boolean = true

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        super.onBindViewHolder(binding, position)
        if (binding !is ItemIndexOperationsBinding) return
        DebugLog.d(
            TAG,
            "onBindViewHolder cityId: $cityId size:${bannerDataList.size} banner: ${binding.operationsBanner}"
        )
        // checkRefreshOperationData reads the shown list back from this tag on resume.
        binding.visibleClLayout.tag = bannerDataList
        itemBinding = binding
        // Close callbacks are attached to the current cardType 5 items before any data is pushed
        // to the pager.
        setOperationCardCallBack(binding)
        operationsCardAdManager?.setOperationsCardAdRequestCallback(this)

        //初始化bannerController
        bannerController = BannerController.getBannerController(cityId)
        if (bannerController == null) {
            val newController =
                BannerController(binding.operationsBanner, binding.indicator, cityId, cityName)
            //设置数据
            safeUpdateBannerData({
                // The data goes through safeUpdateBannerData because itemBinding is already set,
                // so the pager's drag, scroll and layout state is checked first.
                newController.setBannerData(bannerDataList)
            })
            //设置轮播时间
            newController.autoLoop = true
            newController.setLoopDuration(IndexOperationsManager.getOperationSwitchTime())
            BannerController.addBannerController(newController.cityId, newController)
            // Each page change stores the position for the city and reports an exposure for the
            // item on that page.
            newController.bannerItemChange = { key, itemPosition ->
                IndexOperationsRecordHelper.setIndexOperationBannerPos(key, itemPosition)
                reportOperationExposeEvent(itemPosition)
            }
            bannerController = newController
        } else {
            DebugLog.d(TAG, "onBindViewHolder cityId: $cityId pos: $currBannerLoopPosition")
            // The callback is replaced so that it captures this item instance and its lists, since
            // the registered controller may have been built by another instance.
            bannerController?.bannerItemChange = { key, itemPosition ->
                IndexOperationsRecordHelper.setIndexOperationBannerPos(key, itemPosition)
                reportOperationExposeEvent(itemPosition)
            }
            // A recycled holder may carry different views, so the controller is pointed at the
            // views bound now.
            bannerController?.banner = binding.operationsBanner
            bannerController?.indicator = binding.indicator
            //只更新数据，不设置循环时间间隔
            safeUpdateBannerData({
                // The reuse path restores currBannerLoopPosition; the creation path above starts
                // from the controller's default.
                bannerController?.setBannerData(
                    bannerDataList, currBannerLoopPosition
                )
            })
            // Looping is attached and started only when the hosting screen shows this city (see
            // allowAttachStartLoop).
            if (allowAttachStartLoop(binding.operationsBanner.context)) {
                bannerController?.attachLoopController()
                bannerController?.startLoop()
            }
        }
        val adapterSize = bannerController?.getAdapter()?.getRealCount()
        // The log on the export variant leaves out the city name.
        if (AppFeature.isExpVersion) {
            DebugLog.d(
                TAG,
                "onBindViewHolder cityId $cityId controllerCityId:${bannerController?.cityId} size:${bannerDataList.size} adapter Size:$adapterSize"
            )
        } else {
            DebugLog.d(
                TAG,
                "onBindViewHolder cityId $cityId controllerCityId:${bannerController?.cityId} $cityName size:${bannerDataList.size} adapter Size:$adapterSize"
            )
        }

        // Registration happens later, in onViewAttachedToWindow, once the view tree has a
        // lifecycle owner.
        if (bannerLifecycleObserver == null) {
            bannerLifecycleObserver = BannerLifecycleObserver(binding, locationKey)
        }
        dealLayoutParams(binding)
    }

    private fun dealLayoutParams(binding: ItemIndexOperationsBinding) {
        // Touches on the container are forwarded to the controller; with no controller the touch
        // counts as not handled.
        binding.visibleClLayout.dispatchTouchEvent = {
            bannerController?.dispatchTouchEvent(it) ?: false
        }
        //只有一个item时拦截其滑动
        binding.visibleClLayout.interceptionOneItemScroll =
            bannerController?.getAdapter()?.getRealCount() == 1
        // The card height is recomputed on every bind from the indicator view.
        binding.indexOperationsItemCard.updateLayoutParams<ViewGroup.LayoutParams> {
            DebugLog.d(
                TAG,
                "IndexOperationsItem text_fontScale ${ViewUtils.getViewFontScale()}"
            )
            height = ViewUtils.getHomeItemCardHeight(binding.indicator)
        }
        binding.indicator.updateLayoutParams<ViewGroup.LayoutParams> {
            // 字体适老化 间距问题
            if (this is ViewGroup.MarginLayoutParams) {
                // Only an exact font scale of 1 uses dimen_6; any other scale uses dimen_5.
                bottomMargin = if (binding.indicator.context.resources.configuration.fontScale == 1f) {
                    binding.indicator.resources.getDimensionPixelOffset(
                        R.dimen.dimen_6
                    )
                } else {
                    binding.indicator.resources.getDimensionPixelOffset(
                        R.dimen.dimen_5
                    )
                }
            }
        }
    }

    /**
     * Reports one show event per distinct card until onPause clears the record. Positions outside
     * 0..size-1 are only logged. A MinutelyRainBannerItem is deduplicated by cardType alone
     * against every reported item. A BannerItem is deduplicated by cardType plus its first- and
     * second-level titles, so two banners sharing all three are reported once.
     */
    private fun reportOperationExposeEvent(curPos: Int) {
        if (curPos < bannerDataList.size && curPos >= 0) {
            val curBanner = bannerDataList[curPos]
            //现在轮播卡片有降水的卡片会在一个轮播卡的viewpager，单次曝光
            if (curBanner is MinutelyRainBannerItem) {
                for (reportedBanner in reportedBannerDataList) {
                    if (reportedBanner.cardType == curBanner.cardType) {
                        return
                    }
                }
                (curBanner).reportOperationEvent("action_show")
                reportedBannerDataList.add(curBanner)
                return
            }
            // Item types other than these two are never reported here.
            if (curBanner !is BannerItem) {
                DebugLog.d(TAG, "it is not BannerItem, do not reportOperationEvent")
                return
            }
            //其他的广告和运营卡，需要控制去重
            for (reportedBanner in reportedBannerDataList) {
                if (reportedBanner is BannerItem) {
                    if (reportedBanner.operationCardData.cardType == curBanner.cardType
                        && reportedBanner.operationCardData.firstLevelTitle == (curBanner).operationCardData.firstLevelTitle
                        && reportedBanner.operationCardData.secondLevelTitle == (curBanner).operationCardData.secondLevelTitle
                    ) {
                        return
                    }
                }
            }
            (curBanner).reportOperationEvent(
                (curBanner).cardType, "action_show"
            )
            reportedBannerDataList.add(curBanner)
        } else {
            DebugLog.d(TAG, "reportOperationExposeEvent curPos illegal $curPos")
        }
    }

    private fun bindLifecycleObserver(binding: ItemIndexOperationsBinding) {
        // If the banner has no lifecycle owner in its view tree, nothing is registered.
        val lifecycle: Lifecycle? = ViewTreeLifecycleOwner.get(binding.operationsBanner)?.lifecycle
        DebugLog.d(
            TAG,
            "bindLifecycleObserver cityId $cityId $lifecycle $bannerLifecycleObserver"
        )
        bannerLifecycleObserver?.let {
            // Removing before adding prevents a second registration; because equality is by
            // locationKey, this also drops an earlier observer instance for the same key.
            lifecycle?.removeObserver(it)
            lifecycle?.addObserver(it)
        }
    }

    /**
     * 从第currItem个item开始轮播
     */
    fun startBannerLoop(context: Context?, currItem: Int = 0) {
        // The public entry point: it attaches the loop, jumps to currItem and starts looping, but
        // only when allowAttachStartLoop passes.
        DebugLog.d(TAG, "startBannerLoop currItem $currItem cityId: $cityId hashCode: ${hashCode()}")
        if (allowAttachStartLoop(context)) {
            // With no controller yet, the position is only stored; the next attach or reuse-path
            // bind passes it on.
            if (bannerController == null) {
                DebugLog.d(TAG, "startBannerLoop bannerController is null,lazy set.")
                currBannerLoopPosition = currItem
                return
            }
            // Failures while attaching, seeking or starting are logged rather than thrown to the
            // caller.
            runCatching {
                bannerController?.attachLoopController()
                bannerController?.setCurrentItem(currItem, false)
                bannerController?.startLoop()
            }.onFailure {
                DebugLog.e(TAG, "startBannerLoop attach and set current error ", it)
            }
        }
    }

    /**
     * Returns true for any WeatherPreviewActivity, and for WeatherMainActivity only when its
     * current city fragment has this cityId; any other or null context gives false. For example, a
     * main screen showing city 3 gives false for an item with cityId 5.
     */
    private fun allowAttachStartLoop(context: Context?): Boolean {
        val activity = context as? WeatherMainActivity
        val preActivity =
            context as? WeatherPreviewActivity
        val fragment = activity?.obtainCurrentCityFragment()
        val currCityId = fragment?.cityData?.cityId
        val isHome = preActivity != null ||
                (activity != null && currCityId == cityId)
        DebugLog.d(
            TAG,
            "allowAttachStartLoop flag: $isHome cityId: $cityId"
        )
        return isHome
    }

    /**
     * Pauses auto-rotation during a pull refresh and resumes it afterwards. The no-argument start
     * does nothing while the item is detached.
     */
    fun mainViewRefreshState(refreshing: Boolean) {
        if (AppFeature.isExpVersion) {
            DebugLog.d(
                TAG,
                "mainViewRefreshState $cityId $refreshing $bannerController"
            )
        } else {
            DebugLog.d(
                TAG,
                "mainViewRefreshState $cityId $cityName $refreshing $bannerController"
            )
        }
        if (refreshing) {
            bannerController?.stopLoop()
        } else {
            startBannerLoop()
        }
    }

    /**
     * Restores what detach cleared, registers the lifecycle observer, resumes from the saved page
     * and reports the show statistics on every attach.
     */
    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        super.onViewAttachedToWindow(binding)
        if (binding !is ItemIndexOperationsBinding) return
        binding.visibleClLayout.tag = bannerDataList
        itemBinding = binding
        operationsCardAdManager?.setOperationsCardAdRequestCallback(this)
        setOperationCardCallBack(binding)
        bindLifecycleObserver(binding)
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "onViewAttachedToWindow cityId $cityId")
        } else {
            DebugLog.d(TAG, "onViewAttachedToWindow cityId $cityId $cityName")
        }
        startBannerLoop(binding.operationsBanner.context, currBannerLoopPosition)
        StatisticsOperationUtils.reportOperationsShow(bannerDataList)
    }

    /**
     * Saves the current page so that the next attach resumes from it; a missing controller saves
     * 0.
     */
    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        super.onViewDetachedFromWindow(binding)
        if (binding !is ItemIndexOperationsBinding) return
        itemBinding = null
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "onViewDetachedFromWindow cityId $cityId")
        } else {
            DebugLog.d(TAG, "onViewDetachedFromWindow cityId $cityId $cityName")
        }
        bannerController?.stopLoop()
        currBannerLoopPosition = bannerController?.getCurrPosition() ?: 0
    }

    /**
     * Replaces the shown items in place, numbers their itemPosition 0..n-1 (three items get 0, 1,
     * 2) and pushes them to the controller at position. clear() runs before addAll, so callers
     * here build a separate list first.
     */
    @MainThread
    fun setIndexBannerData(dataList: List<IBannerItem>, position: Int = 0) {
        bannerDataList.clear()
        bannerDataList.addAll(dataList)
        var itemPosition = 0
        bannerDataList.forEach {
            it.itemPosition = itemPosition ++
        }
        bannerController?.setBannerData(bannerDataList, position)
    }

    /**
     * Only BannerItems with cardType 5 get a close callback, and each callback keeps the binding
     * passed at this moment.
     */
    private fun setOperationCardCallBack(itemBinding: ItemIndexOperationsBinding) {
        bannerDataList.forEach {
            // 5: 可关闭的运营卡
            if (it is BannerItem && it.cardType == 5) {
                it.operationCardCallBack = {
                    closeOperationMovableOrAdCard(it, itemBinding)
                }
            }
        }
    }

    /**
     * isCloseAd :是否是关闭广告，true 保存广告最新关闭时间到广告管理类里，false 保存运营卡关闭时间并删除过期记录
     */
    private fun closeOperationMovableOrAdCard(
        bannerItem: BannerItem,
        itemBinding: ItemIndexOperationsBinding?,
        isCloseAd: Boolean = false
    ) {
        // The loop stops before the data is replaced, and it is restarted only when items remain.
        bannerController?.stopLoop()
        // A copy without the closed item; remove() takes out the first entry equal to it.
        val bannerItems = ArrayList<IBannerItem>().apply {
            addAll(bannerDataList)
            remove(bannerItem)
        }
        DebugLog.d(
            TAG,
            "bannerItems ${bannerItems.size} ${bannerDataList.size}"
        )
        // Closing the last remaining card collapses the whole item instead of showing an empty
        // pager.
        if (bannerItems.isEmpty()) {
            doIndexOperationsItemDismissAnimation(itemBinding)
        } else {
            var currentPosition =
                bannerController?.getCurrPosition() ?: 0
            // Clamps the page to the new end. For example, with three items on page 2, closing one
            // leaves two items, and 2 >= 2 moves the page to 1.
            if (1 <= bannerItems.size && bannerItems.size <= currentPosition) {
                currentPosition = bannerItems.size - 1
            }
            DebugLog.d(
                TAG,
                "currentPosition：$currentPosition"
            )
            safeSetIndexBannerData(bannerItems, currentPosition)
            startBannerLoop()
        }
        // Closing an ad records the ad-close time; closing any other card records its mark so that
        // the card stays hidden and expired records are dropped.
        if (isCloseAd) {
            IndexOperationsManager.saveOperationsCardAdTime()
        } else {
            IndexOperationsManager.saveOperationsCloseTimeAndDeleteExpired(
                bannerItem.operationCardData.getOperationsCardMark()
            )
        }
    }

    /**
     * Runs on resume. It re-filters the list stored in the tag, which is either bannerDataList or
     * the list onRefreshAd built, removing cardType 6 items while ads are hidden and cardType 5
     * items whose mark is no longer visible. It returns early if the tag holds no list.
     */
    private fun checkRefreshOperationData(binding: ItemIndexOperationsBinding) {
        val currentList = binding.visibleClLayout.tag as? MutableList<IBannerItem> ?: return
        DebugLog.ds(
            TAG,
            "checkRefreshOperationData  $cityName ====${currentList.size}"
        )
        val bannerItems = ArrayList<IBannerItem>()
        bannerItems.addAll(currentList)

        //筛选可用的数据，6: 广告，5: 可关闭的运营卡
        bannerItems.removeIf { banner ->
            banner is BannerItem && (
                    (!IndexOperationsManager.getOperationsCardAdVisibility() && banner.cardType == 6) || (
                            banner.cardType == 5 && !IndexOperationsManager.getOperationsCardVisibility(
                                banner.operationCardData.getOperationsCardMark()
                            )
                            )
                    )
        }
        DebugLog.d(
            TAG,
            "checkRefreshOperationData newSize =${bannerItems.size}  currentSize =${currentList.size} ${IndexOperationsManager.getOperationsCardAdVisibility()}"
        )
        // A size difference is the only signal that something was filtered out; when nothing was
        // removed, the pager is left alone.
        if (bannerItems.size != currentList.size) {
            bannerController?.stopLoop()
            if (bannerItems.isEmpty()) {
                doIndexOperationsItemDismissAnimation(binding)
            } else {
                var currentPosition =
                    bannerController?.getCurrPosition() ?: 0
                if (1 <= bannerItems.size && bannerItems.size <= currentPosition) {
                    currentPosition = bannerItems.size - 1
                }
                DebugLog.d(
                    TAG,
                    "onHandleSinglePrivacy currentPosition ：$currentPosition"
                )
                safeSetIndexBannerData(bannerItems, currentPosition)
                startBannerLoop()
            }
        }
    }

    /**
     * 按照类型删除广告数据
     * 如果传入空的广告id，则按照类型全部删除
     */
    private fun removeADByAdUid(
        bannerItems: MutableList<IBannerItem>,
        adUid: String?,
        type: Int
    ): Boolean {
        // Removes every BannerItem of the given type whose adUid matches, or all of that type when
        // adUid is null, and returns whether anything was removed.
        var adRemoved = false
        if (!bannerItems.isNullOrEmpty()) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing from the list during iteration would cause.
            var itr = bannerItems.iterator()
            while (itr.hasNext()) {
                val item = itr.next()
                if (item is BannerItem
                    && (adUid == null || item.adUid == adUid)
                    && type == item.cardType
                ) {
                    itr.remove()
                    adRemoved = true
                }
            }
        }
        return adRemoved
    }

    /**
     * 运营卡片可见时上报广告曝光
     */
    override fun onViewVisible(containerView: View) {
        // Maps the pager's current index to a data index through getRealPosition, then reports an
        // ad show only for a cardType 6 item that meets its exposure threshold. Any missing
        // controller, adapter or item ends the method silently.
        val reLoopController = bannerController
        val currItem = reLoopController?.banner?.currentItem ?: return
        val adapter = reLoopController.getAdapter() ?: return
        val curPos = adapter.getRealPosition(currItem)
        val bindingItem = adapter.data.getOrNull(curPos) as BindingItem?
            ?: return
        when (bindingItem) {
            is BannerItem -> {
                if (bindingItem.cardType == 6 && bindingItem.ismMeetsExposureThreshold()) {
                    OperationsCardAdManager.getInstance(
                        bindingItem.locationKey,
                        bindingItem.cityName
                    )?.onReportShowAd()
                }
            }
        }
    }

    override fun onRefreshAd(emptyViewAdUid: String?) {
        DebugLog.ds(TAG, "onRefreshAd emptyViewAdUid:$emptyViewAdUid")
        // While ads are hidden, the list is left unchanged.
        if (!IndexOperationsManager.getOperationsCardAdVisibility()) {
            DebugLog.d(
                TAG,
                "canRequestAds Operation card advertisement has been closed for less than 24 hours"
            )
            return
        }
        // The same early exit applies when ad export is disabled.
        if (!IndexOperationsManager.getIsExportOperationAd()) {
            DebugLog.d(TAG, "onRefreshAd error! text scale != 1.0f")
            return
        }
        var adUids = operationsCardAdManager?.getOperationsCardAd()

        //emptyViewAdUid不为空时只删除对应的广告
        if (!emptyViewAdUid.isNullOrEmpty()) {
            DebugLog.d(TAG, "onRefreshAd the ad view is emptyView")
            removeADByAdUid(bannerDataList, emptyViewAdUid, 6)
            refreshBannerWithCurrentPos(bannerDataList)
            return
        }

        //以originalBannerDataList为基础刷新bannerDataList
        if (adUids != null) {
            // An empty id list removes every cardType 6 item from the shown list.
            if (adUids.isEmpty()) {
                //没有广告，删除广告
                DebugLog.d(TAG, "onRefreshAd not have ads")
                removeADByAdUid(bannerDataList, null, 6)
                refreshBannerWithCurrentPos(bannerDataList)
                return
            }
            // Hands out the ids in order to the cardType 6 entries of originalBannerDataList. For
            // example, entries [op, ad, op, ad] with ids [a, b] give a and b; with only [a], the
            // second ad keeps whatever adUid it had before. A null id list skips this step.
            var index = 0
            adUids.forEach {
                DebugLog.d(TAG, "onRefreshAd adUid:${it}")
                //依次给广告类型的数据设置广告id
                for (i in index until originalBannerDataList.size) {
                    val originalBannerItem = originalBannerDataList[i]
                    if (originalBannerItem is BannerItem &&
                        originalBannerItem.cardType == 6
                    ) {
                        originalBannerItem.adUid = it
                        index = i + 1
                        break
                    }
                }
            }
        }

        //刷新bannerDataList，去除无效的广告和关闭的运营卡数据
        val resultBannerItems = ArrayList<IBannerItem>()
        // The rebuild starts from the original list, so earlier prunes of bannerDataList do not
        // carry over.
        resultBannerItems.addAll(originalBannerDataList)

        //筛选可用的数据
        resultBannerItems.removeIf { banner ->
            banner is BannerItem &&
                    //判断广告是否可用
                    ((banner.cardType == 6 && (banner.adUid == null)) ||
                            //判断运营卡是否可用
                            (banner.cardType == 5 && !IndexOperationsManager.getOperationsCardVisibility(
                                banner.operationCardData.getOperationsCardMark()
                            ))
                    )
        }
        // The tag is updated so that the next checkRefreshOperationData compares against this
        // rebuilt list.
        itemBinding?.visibleClLayout?.tag = resultBannerItems

        refreshBannerWithCurrentPos(resultBannerItems)
    }

    /**
     * 广告关闭
     */
    override fun onAdClose(adUid: String) {
        // Closes each shown ad whose adUid matches, reporting a remove event first.
        DebugLog.ds(
            TAG,
            "onAdClose adUid:$adUid   ${bannerDataList.size}"
        )
        // The loop walks a copy because closeOperationMovableOrAdCard replaces the contents of
        // bannerDataList.
        val bannerItems = ArrayList<IBannerItem>()
        bannerItems.addAll(bannerDataList)
        bannerItems.forEach {
            if (it is BannerItem && it.cardType == 6) {
                if (it.adUid == adUid) {
                    //上报删除广告事件
                    it.reportOperationEvent(6, "aciton_remove")
                    DebugLog.d(TAG, "onAdClose itemBinding:$itemBinding")
                    //关闭当前广告
                    closeOperationMovableOrAdCard(it, itemBinding, true)
                    // return@forEach continues with the next element; it does not end the loop.
                    return@forEach
                }
            }
        }
    }

    /**
     * 广告点击
     */
    override fun onAdClick(adView: View, adUid: String, map: Map<String, String>?) {
        // Reports a click with event type 6 for shown BannerItems whose adUid matches.
        DebugLog.ds(TAG, "onAdClick adUid:$adUid")
        bannerDataList.forEach {
            if (it is BannerItem) {
                if (it.adUid == adUid) {
                    it.reportOperationEvent(
                        6,
                        "action_click"
                    )
                    return@forEach
                }
            }
        }
    }

    private fun refreshBannerWithCurrentPos(bannerDataList: List<IBannerItem>) {
        // Posting defers the update to the banner's message queue, and the list is copied only
        // when the post runs. While the item is detached, nothing is posted.
        itemBinding?.operationsBanner?.post {
            bannerController?.stopLoop()

            val bannerItems = ArrayList<IBannerItem>()
            bannerItems.addAll(bannerDataList)
            var currentPosition =
                bannerController?.getCurrPosition() ?: 0
            // Uses the same clamp as closeOperationMovableOrAdCard, keeping the current page
            // inside the new size.
            if (1 <= bannerItems.size && bannerItems.size <= currentPosition) {
                currentPosition = bannerItems.size - 1
            }
            DebugLog.d(
                TAG,
                "currentPosition：$currentPosition"
            )
            safeSetIndexBannerData(bannerItems, currentPosition)
            startBannerLoop()
        }
    }

    /**
     * Routes setIndexBannerData through the retry guard so that a busy pager is not modified
     * mid-layout or mid-scroll.
     */
    private fun safeSetIndexBannerData(bannerItems: List<IBannerItem>, currentPosition: Int) {
        safeUpdateBannerData({
            setIndexBannerData(bannerItems, currentPosition)
        })
    }

    /**
     * Collapses the card's height to 0 while fading it out, and sets it to GONE when the fold
     * ends. Any earlier fold or fade still running is cancelled first, and a null binding does
     * nothing.
     */
    private fun doIndexOperationsItemDismissAnimation(viewBinding: ItemIndexOperationsBinding?) {
        DebugLog.d(TAG, "doIndexOperationsItemDismissAnimation")
        viewBinding ?: return
        if (foldAnimation?.isRunning == true || foldAnimation?.isStarted == true) {
            foldAnimation?.cancel()
        }
        if (alphaAnimation?.isRunning == true || alphaAnimation?.isStarted == true) {
            alphaAnimation?.cancel()
        }
        val animatorSet = AnimatorSet()
        val startHeight = viewBinding.indexOperationsItemCard.height
        val endHeight = 0
        val heightAnima: Animator = ValueAnimator.ofInt(
            startHeight, endHeight
        ).apply {
            interpolator = COUIMoveEaseInterpolator()
            duration = FOLD_DURATION
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.indexOperationsItemCard.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    viewBinding.indexOperationsItemCard.visibility = View.VISIBLE
                }
            })
            addUpdateListener {
                // The height is written back each frame so that the layout reflows as the card
                // shrinks; a non-Int value gives 0.
                val params = viewBinding.indexOperationsItemCard.layoutParams
                params.height = (it.animatedValue as? Int) ?: 0
                viewBinding.indexOperationsItemCard.layoutParams = params
            }
        }
        // The animators are kept so that a second dismissal can cancel them.
        foldAnimation = heightAnima as ValueAnimator
        val alphaAnima: Animator = ObjectAnimator.ofFloat(
            viewBinding.indexOperationsItemCard, "alpha", 1f, 0f
        ).apply {
            duration = ALPHA_DURATION
        }
        alphaAnimation = alphaAnima as ObjectAnimator
        animatorSet.play(heightAnima).with(alphaAnima)
        animatorSet.start()
    }

    /**
     * Removes the first BannerItem with cardType 999, renumbers the rest and keeps the page inside
     * the shorter list; for example, removing index 2 of three items shows page 1. The loop is
     * restarted even when no such item exists.
     */
    fun removeRealTimeNotifyItem() {
        DebugLog.d(TAG, "removeRealTimeNotifyItem")
        bannerController?.stopLoop()
        // 999: 实时通知卡
        val realOperationItem =
            bannerDataList.firstOrNull { it is BannerItem && it.cardType == 999 }
        realOperationItem?.let { bannerItem ->
            //删除
            val selPosition = bannerDataList.indexOf(bannerItem)
            // This mutates bannerDataList directly instead of going through setIndexBannerData.
            bannerDataList.remove(bannerItem)
            if (selPosition >= 0) {
                val adjustedPosition = if (selPosition >= bannerDataList.size) bannerDataList.size - 1 else selPosition
                var index = 0
                bannerDataList.forEach {
                    it.itemPosition = index++
                }
                //更新界面
                safeUpdateBannerData({
                    bannerController?.setBannerData(bannerDataList, adjustedPosition)
                })
            }
        }
        startBannerLoop()

    }
    /**
     * 防重试机制：安全更新轮播数据，处理可能的竞态条件和异常
     * 防止无限循环导致的性能问题
     */
    fun safeUpdateBannerData(updateAction: () -> Unit, retryCount: Int = 0) {
        // 检查重试次数，防止无限循环
        if (retryCount > MAX_RETRY_COUNT) {
            // Attempts with retryCount 0 through 5 proceed, so at most six tries run; after that
            // the update is dropped.
            DebugLog.e(TAG, "safeUpdateBannerData: Max retry count exceeded, abort update")
            return
        }

        // With no bound view there is no pager state to wait for, so the action runs immediately.
        val banner = itemBinding?.operationsBanner
        if (banner == null) {
            updateAction()
            return
        }

        // 检查fake dragging状态，稍后重试
        if (banner.isFakeDragging) {
            // While the pager is fake dragging, the update is re-posted instead of run.
            DebugLog.d(TAG, "safeUpdateBannerData: ViewPager2 is fake dragging, retry later (count=$retryCount)")
            banner.post {
                safeUpdateBannerData(updateAction, retryCount + 1)
            }
            return
        }

        // 检查RecyclerView状态，布局计算或滚动中时稍后重试
        val child = banner.getChildAt(0)
        // The pager's first child is taken as its internal RecyclerView; if it is not one, the
        // checks below are skipped.
        val recyclerView = child as? RecyclerView
        if (recyclerView != null) {
            // RecyclerView throws IllegalStateException when its adapter is changed during layout,
            // so the update waits for a later message.
            if (recyclerView.isComputingLayout) {
                DebugLog.d(TAG, "safeUpdateBannerData: RecyclerView is computing layout, retry later (count=$retryCount)")
                banner.post {
                    safeUpdateBannerData(updateAction, retryCount + 1)
                }
                return
            }
            // Any state other than idle (dragging or settling) defers the update as well.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                DebugLog.d(TAG, "safeUpdateBannerData: RecyclerView is scrolling, retry later (count=$retryCount)")
                banner.post {
                    safeUpdateBannerData(updateAction, retryCount + 1)
                }
                return
            }
        }

        // 统一异常处理逻辑，避免重复代码
        fun handleException(e: Throwable, message: String) {
            // Shared retry path for the two exception types that can be transient: it logs, then
            // re-posts with the count raised by one.
            DebugLog.e(TAG, "$message (count=$retryCount)", e)
            // 统一的重试逻辑
            banner.post {
                safeUpdateBannerData(updateAction, retryCount + 1)
            }
        }

        // IllegalStateException and ConcurrentModificationException are retried;
        // ClassCastException, UnsupportedOperationException and IllegalArgumentException are
        // logged and the update is dropped. Any other exception propagates.
        try {
            updateAction()
        } catch (e: IllegalStateException) {
            handleException(e, "safeUpdateBannerData: Failed to update data, retry later")
        } catch (e: ConcurrentModificationException) {
            handleException(e, "safeUpdateBannerData: Concurrent modification, retry later")
        } catch (e: ClassCastException) {
            DebugLog.e(TAG, "safeUpdateBannerData: ClassCastException during update (count=$retryCount)", e)
            // 类型转换异常通常是编程错误，不应重试
        } catch (e: UnsupportedOperationException) {
            DebugLog.e(TAG, "safeUpdateBannerData: UnsupportedOperationException during update (count=$retryCount)", e)
            // 不支持的操作异常通常不应重试
        } catch (e: IllegalArgumentException) {
            DebugLog.e(TAG, "safeUpdateBannerData: IllegalArgumentException during update (count=$retryCount)", e)
            // 非法参数异常通常不应重试
        }
    }

    /**
     * Calls with no arguments resolve to this overload, not to the public one with a default. It
     * only starts the loop, without attaching it or changing the page, and does nothing while the
     * item is detached.
     */
    private fun startBannerLoop() {
        itemBinding?.operationsBanner?.context?.let {
            if (allowAttachStartLoop(it)) bannerController?.startLoop()
        }
    }


    /**
     * An inner class, so it reads and clears the outer item's controller. Its equals and hashCode
     * make observers for the same locationKey interchangeable for removeObserver.
     */
    inner class BannerLifecycleObserver(
        @JvmField val binding: ItemIndexOperationsBinding,
        @JvmField val locationKey: String
    ) : DefaultLifecycleObserver {

        /**
         * An observer added to an already-created lifecycle receives onCreate (and onResume if
         * resumed) at registration. Because bindLifecycleObserver re-adds it on every attach, this
         * callback registration also runs on every attach.
         */
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            DebugLog.d(
                TAG,
                "bindLifecycleObserver onCreate cityId $cityId $bannerController"
            )
            bannerController?.addRegisterPageChangeCallback()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            DebugLog.d(
                TAG,
                "bindLifecycleObserver onResume startLoop cityId $cityId $bannerController"
            )
            // Resuming restarts rotation and drops any cards that were closed or hidden while the
            // screen was away.
            bannerController?.startLoop()
            checkRefreshOperationData(binding)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            DebugLog.d(TAG, "bindLifecycleObserver onPause cityId $cityId")
            bannerController?.stopLoop()
            // Clearing the record makes each card count as a new exposure after the next resume.
            reportedBannerDataList.clear()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            DebugLog.d(TAG, "bindLifecycleObserver onStop stop cityId $cityId")
        }

        /**
         * Cuts the controller's callbacks to this item, releases it and removes it from the
         * registry, so the next bind builds a fresh controller; it also detaches from the ad
         * manager.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            DebugLog.d(
                TAG,
                "bindLifecycleObserver onDestroy release resource cityId $cityId"
            )
            bannerController?.bannerItemChange = { _, _ -> }
            binding.visibleClLayout.dispatchTouchEvent = null
            bannerController?.release()
            BannerController.removeBannerController(cityId)
            bannerController = null
            operationsCardAdManager?.setOperationsCardAdRequestCallback(null)
        }

        /**
         * Equality reduces to comparing the locationKey hash, so two observers built for the same
         * locationKey are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is BannerLifecycleObserver) {
                return other.hashCode() == hashCode()
            }
            return false
        }

        override fun hashCode(): Int {
            return locationKey.hashCode()
        }
    }


}
