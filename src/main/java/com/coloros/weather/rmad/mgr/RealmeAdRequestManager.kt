/*
 * Inserts up to two ads into each city's weather card list and keeps them in step with the page.
 * startRequestAd records a PageHolder per city code and, 2 s later on the main-thread handler,
 * asks AdRequestHelper to load. The helper reports back through onAdvertSuccess, which picks a
 * native or banner ad, maps its position to slot 1000281 (above the top card) or 1000282 (below
 * the bottom card), and has the PageHolder rebuild the list. A handler message then pushes the
 * rebuilt list to the RequestCallback, and a 60 s window measured from each ad's load time blocks
 * new requests unless the caller forces one. A package receiver, registered at construction and
 * removed in onDestroy, forwards installs and removals of advertised apps to AdDownloadManager.
 */
package com.coloros.weather.rmad.mgr

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.coloros.weather.WeatherApplication
import com.coloros.weather.main.data.Item
import com.coloros.weather.main.view.itemview.BottomCardItem
import com.coloros.weather.main.view.itemview.TopCardItem
import com.coloros.weather.rmad.item.AdItem
import com.coloros.weather.rmad.item.own.BannerAdItem
import com.coloros.weather.rmad.item.own.NativeAdItem
import com.coloros.weather.rmad.item.third.ThirdAdItem
import com.coloros.weather.rmad.callback.AdCallback
import com.coloros.weather.rmad.callback.RequestCallback
import com.coloros.weather.rmad.holder.AdHolder
import com.coloros.weather.rmad.log.AdLog
import com.ixtavio.overseas.ad.api.IBannerAd
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/**
 * Acts as the AdCallback for AdRequestHelper and for every ad item its holders create, so load
 * results, close clicks and close reports all come back to this class.
 */
class RealmeAdRequestManager(activity: AppCompatActivity) : LifecycleObserver, AdCallback {
    /**
     * One PageHolder per city code; entries are added by startRequestAd and are only removed, all
     * at once, in onDestroy.
     */
    private val pageHolders = HashMap<String, PageHolder>()
    /**
     * Slot id parsed from the most recent successful load, e.g. 1000281 from a position ending in
     * _1000281.
     */
    private var adPosition = ""
    private var lastCityCode = ""

    /**
     * Bound to the main looper, so the delayed request and both message types run on the main
     * thread.
     */
    private val handler = AdMessageHandler(Looper.getMainLooper())

    /**
     * Package broadcasts carry a package:<name> URI, so schemeSpecificPart yields the bare package
     * name that is matched against advertised packages.
     */
    private val mAppInstallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            AdLog.log(TAG, "onReceive action =$action")
            if (Intent.ACTION_PACKAGE_ADDED == action) {
                val data = intent.data ?: return
                val packageName = data.schemeSpecificPart
                onPackageAdded(packageName)
            } else if (Intent.ACTION_PACKAGE_REMOVED == action) {
                val removeData = intent.data ?: return
                val removePackageName = removeData.schemeSpecificPart
                onPackageRemoved(removePackageName)
            }
        }
    }

    private val adHelper: AdRequestHelper

    /**
     * The receiver is registered on the application context, so it stays active past the activity
     * until onDestroy unregisters it.
     */
    init {
        registerReceiver2(WeatherApplication.getAppContext())
        adHelper = AdRequestHelper(this)
    }

    companion object {
        private const val TAG = "RealmeAdRequestManager"
        /**
         * Posted by PageHolder.showAd about 10 ms after a successful insert; handling it pushes
         * the rebuilt list to the callback.
         */
        private const val MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD = 1
        /**
         * Scheduled AD_TIME after a list push or after a failed load.
         */
        private const val MESSAGE_MORE_TIME = 2
        /**
         * 60000 ms window: used by verifyMapData to decide whether loaded ads are still fresh, and
         * as the delay of MESSAGE_MORE_TIME.
         */
        private const val AD_TIME = 60000L
        /**
         * Wait between accepting a request and calling AdRequestHelper.requestAd.
         */
        private const val REQUEST_DELAY_TIME = 2000L
        /**
         * Slot id of the ad shown directly above each TopCardItem.
         */
        private const val ID_TAG_1 = "1000281"
        /**
         * Slot id of the ad shown directly below each BottomCardItem.
         */
        private const val ID_TAG_2 = "1000282"
    }

    /**
     * Runs from the handler for MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD: hands the holder's current
     * list, already rebuilt by PageHolder.showAd, to its RequestCallback and schedules
     * MESSAGE_MORE_TIME for the same city 60 s later. An empty code, missing holder or null list
     * ends the call quietly; the callback is asserted non-null, which no longer holds once
     * PageHolder.destroy has run.
     */
    private fun showAd(cityCode: String?) {
        if (TextUtils.isEmpty(cityCode)) {
            AdLog.log(TAG, "showAd pageHolder cityCode null, return")
            return
        }
        val pageHolder = pageHolders[cityCode]
        if (pageHolder == null) {
            AdLog.log(TAG, "showAd pageHolder is null, return")
            return
        }
        if (pageHolder.dataList == null) {
            AdLog.log(TAG, "showAd pageHolder DataList is null, return")
            return
        }
        pageHolder.requestCallback!!.onDataListChanged(pageHolder.dataList!!)
        val msg = Message.obtain()
        msg.what = MESSAGE_MORE_TIME
        msg.obj = cityCode
        handler.sendMessageDelayed(msg, AD_TIME)
    }

    fun startRequestAd(dataList: MutableList<Item>, cityCode: String, adRequestCallback: RequestCallback,
            mustRequestAd: Boolean) {
        AdLog.log(TAG, "startRequestAd mustRequestAd:$mustRequestAd")
        // verifyMapData also stores the new list and callback in an existing holder, so even a
        // blocked call leaves the holder current; mustRequestAd bypasses only this gate, not the
        // checks below.
        if (verifyMapData(dataList, cityCode, adRequestCallback) && !mustRequestAd) {
            AdLog.log(TAG, "not allow request ad, return")
            return
        }
        // Fewer than 15 items counts as an incomplete weather list; no new holder is created and
        // no request is posted.
        if (dataList.size < 15) {
            AdLog.log(TAG, "weather data size not available, wait next")
            return
        }
        // Prevents overlapping loads for one city while AdRequestHelper reports one in flight.
        if (adHelper.isRequesting(cityCode)) {
            AdLog.log(TAG, "is requesting return")
            return
        }
        // Reusing the holder keeps its loaded ads and their closed flags across list refreshes.
        var pageHolder = pageHolders[cityCode]
        if (pageHolder == null) {
            pageHolder = PageHolder(cityCode, dataList, this, adRequestCallback, handler)
            pageHolders[cityCode] = pageHolder
        } else {
            pageHolder.dataList = dataList
            pageHolder.requestCallback = adRequestCallback
        }
        lastCityCode = cityCode
        // The load starts 2 s later on the main thread, and its result arrives through
        // onAdvertSuccess.
        handler.postDelayed({
            adHelper.requestAd(cityCode)
        }, REQUEST_DELAY_TIME)
    }

    /**
     * 插入广告数据
     *
     * @param resource 之前数据
     * @param dest     插入后数据
     * @return 插入后数据
     */
    fun getAdItem(resource: List<Item>?, dest: List<Item>?): List<Item> {
        // Carries ads from an old list into a new one: the last AdItem in resource with slot
        // 1000281 goes right before every TopCardItem of dest, and the last with slot 1000282
        // right after every BottomCardItem. Without such ads dest is returned unchanged, and a
        // null dest gives an empty list. Example: resource holds a 1000281 ad and dest is
        // [TopCardItem, A, BottomCardItem], so the result is [ad, TopCardItem, A, BottomCardItem].
        AdLog.log(TAG, "getAdItem")
        var hasAdItem = false
        var topItem: Item? = null
        var bottomItem: Item? = null
        if (resource != null) {
            AdLog.log(TAG, "getAdItem resource.size = " + resource.size)
            for (item in resource) {
                if (item is AdItem) {
                    if (item.adPosition == ID_TAG_1) {
                        topItem = item
                        hasAdItem = true
                    } else if (item.adPosition == ID_TAG_2) {
                        bottomItem = item
                        hasAdItem = true
                    }
                }
            }
        }
        if (!hasAdItem) {
            //无广告展示
            if (dest != null) {
                return dest
            }
        }
        val newDataList: MutableList<Item> = ArrayList()
        if (dest != null) {
            AdLog.log(TAG, "getAdItem dest.size = " + dest.size)
            for (item in dest) {
                if (item is TopCardItem && topItem != null) {
                    newDataList.add(topItem)
                    newDataList.add(item)
                } else if (item is BottomCardItem && bottomItem != null) {
                    newDataList.add(item)
                    newDataList.add(bottomItem)
                } else {
                    newDataList.add(item)
                }
            }
        }
        return newDataList
    }

    /**
     * Called by the receiver for each installed package. Only holders with a native ad in either
     * slot are checked. For each holder the first slot's AdData package is tested, and the second
     * only if the first did not match, so one holder triggers at most one install call. The match
     * is a substring test: an ad package com.a.b matches an installed com.a.
     */
    fun onPackageAdded(pkgName: String) {
        AdLog.log(TAG, "installPkg package:$pkgName")
        if (pageHolders.size <= 0) {
            return
        }
        val needPageHolders: MutableMap<String, PageHolder> = LinkedHashMap()
        for ((key, value) in pageHolders) {
            if ((value.firstAd != null && value.firstAd!!.nativeAd != null) ||
                (value.secondAd != null && value.secondAd!!.nativeAd != null)) {
                needPageHolders[key] = value
            }
        }

        for ((_, pageHolder) in needPageHolders) {
            var isInstalled = false
            val bean = pageHolder.firstAd?.nativeAd?.rawData as AdData?
            if (bean != null) {
                val pkg = bean.getPkg()
                if (!TextUtils.isEmpty(pkg) && pkg.contains(pkgName)) {
                    //刚刚下载完成的内容
                    AdDownloadManager.getInstance().install(pkg)
                    isInstalled = true
                }
            }
            if (!isInstalled) {
                val bean2 = pageHolder.secondAd?.nativeAd?.rawData as AdData?
                if (bean2 != null) {
                    val pkg = bean2.getPkg()
                    if (!TextUtils.isEmpty(pkg) && pkg.contains(pkgName)) {
                        //刚刚下载完成的内容
                        AdDownloadManager.getInstance().install(pkg)
                        isInstalled = true
                    }
                }
            }
            if (isInstalled) {
                AdLog.log(TAG, "is installing package:$pkgName")
            } else {
                AdLog.log(TAG, "is installing package:$pkgName failed")
            }
        }
    }

    /**
     * Mirrors onPackageAdded for removals: the same holder filter, the same first-then-second slot
     * order and the same substring match, but it calls uninstall.
     */
    fun onPackageRemoved(pkgName: String) {
        AdLog.log(TAG, "unInstallPkg package:$pkgName")
        if (pageHolders.size <= 0) {
            return
        }
        val needPageViews: MutableMap<String, PageHolder> = LinkedHashMap()
        for ((key, value) in pageHolders) {
            if ((value.firstAd != null && value.firstAd!!.nativeAd != null) ||
                (value.secondAd != null && value.secondAd!!.nativeAd != null)) {
                needPageViews[key] = value
            }
        }

        for ((_, value) in needPageViews) {
            var isUnInstalled = false
            var bean = value.firstAd?.nativeAd?.rawData as AdData?
            if (bean != null) {
                val pkg = bean.getPkg()
                if (!TextUtils.isEmpty(pkg) && pkg.contains(pkgName)) {
                    AdDownloadManager.getInstance().uninstall(pkg)
                    isUnInstalled = true
                }
            }
            if (!isUnInstalled) {
                bean = value.secondAd?.nativeAd?.rawData as AdData?
                if (bean != null) {
                    val pkg = bean.getPkg()
                    if (!TextUtils.isEmpty(pkg) && pkg.contains(pkgName)) {
                        AdDownloadManager.getInstance().uninstall(pkg)
                        isUnInstalled = true
                    }
                }
            }
            if (isUnInstalled) {
                AdLog.log(TAG, "is unInstalling package:$pkgName")
            } else {
                AdLog.log(TAG, "is unInstalling package:$pkgName failed")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Destroys every holder's ads and clears its list, empties the map, drops pending
        // list-push messages, then unregisters the receiver and releases AdDownloadManager.
        AdLog.log(TAG, "onDestroy")
        if (pageHolders.size > 0) {
            for ((key, value) in pageHolders) {
                value.destroy()
            }
            pageHolders.clear()
        }
        // removeMessages without an object removes pending messages for every city code.
        if (handler.hasMessages(MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD)) {
            handler.removeMessages(MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD)
        }
        unregisterReceiver2(WeatherApplication.getAppContext())
        AdDownloadManager.getInstance().release()
    }

    /**
     * Ignores results for city codes that have no holder. The slot id is the text after the first
     * underscore, e.g. pos_1000282 gives 1000282; with no underscore indexOf returns -1, so the
     * whole string is used. Ids other than the two slots are dropped. A new AdHolder replaces the
     * slot's previous one but keeps its isClosed flag, so an ad the user closed stays hidden after
     * a reload.
     */
    private fun onAdLoadSuccess(cityCode: String?, position: String?, nativeAd: INativeAd?,
                                bannerAd: IBannerAd?) {
        AdLog.log(TAG, "loadSuccess, position:$position")
        if (pageHolders.containsKey(cityCode)) {
            val pageHolder = pageHolders[cityCode]
            adPosition = position!!.substring(position.indexOf('_') + 1)
            AdLog.log(TAG, "loadSuccess, position ad:$adPosition, adPosition:$adPosition")
            if (!TextUtils.equals(adPosition, ID_TAG_1) &&
                !TextUtils.equals(adPosition, ID_TAG_2)) {
                AdLog.log(TAG, "loadSuccess, but ad position id is wrong return")
                return
            }
            // The current time stored here is the showTime from which verifyMapData measures the
            // 60 s window.
            val adHolder = AdHolder(adPosition, nativeAd, bannerAd, System.currentTimeMillis())
            if (TextUtils.equals(adPosition, ID_TAG_1)) {
                if (pageHolder!!.firstAd != null) {
                    adHolder.isClosed = pageHolder.firstAd!!.isClosed
                }
                pageHolder.firstAd = adHolder
            } else if (TextUtils.equals(adPosition, ID_TAG_2)) {
                if (pageHolder!!.secondAd != null) {
                    adHolder.isClosed = pageHolder.secondAd!!.isClosed
                }
                pageHolder.secondAd = adHolder
            }
            pageHolder!!.showAd()
        }
    }

    /**
     * The parameter shadows the field of the same name; callers pass the adKey of the failed load.
     * A MESSAGE_MORE_TIME for that code is queued 60 s out only if none carrying the same object
     * is already pending.
     */
    private fun onAdLoadError(lastCityCode: String?, position: String?, error: String) {
        AdLog.log(TAG, "loadError, position:$position error:$error")
        if (!handler.hasMessages(MESSAGE_MORE_TIME, lastCityCode)) {
            val msg = Message.obtain()
            msg.what = MESSAGE_MORE_TIME
            msg.obj = lastCityCode
            handler.sendMessageDelayed(msg, AD_TIME)
        }
    }

    /**
     * Returns true when the caller should skip a new request. For an existing holder it first
     * stores the new list and callback. It blocks when the first ad is closed and the second is
     * absent or closed, or when the first ad was loaded under 60 s ago and the second is absent or
     * also under 60 s old. Example: first loaded 30 s ago and second 70 s ago gives false, so a
     * request goes out. With no holder, or no first ad, it never blocks.
     */
    private fun verifyMapData(dataList: MutableList<Item>, cityCode: String,
                              requestCallback: RequestCallback): Boolean {
        AdLog.log(TAG, "verifyMapData")
        val pageHolder = pageHolders[cityCode]
        if (pageHolder != null) {
            pageHolder.dataList = dataList
            pageHolder.requestCallback = requestCallback
            var isClicked = pageHolder.firstAd != null && pageHolder.firstAd!!.isClosed
            if (pageHolder.secondAd != null) {
                isClicked = isClicked && pageHolder.secondAd!!.isClosed
            }
            if (isClicked) {
                AdLog.log(TAG, "ad clicked close don't show")
                return true
            }

            var is60Running = (pageHolder.firstAd != null
                    && System.currentTimeMillis() - pageHolder.firstAd!!.showTime < AD_TIME)
            if (pageHolder.secondAd != null) {
                is60Running =
                    is60Running && System.currentTimeMillis() - pageHolder.secondAd!!.showTime < AD_TIME
            }
            if (is60Running) {
                AdLog.log(TAG, "60s not allow to request ad again,show exist ad")
                return true
            }
        }
        return false
    }

    /**
     * Per-city state: the weather list as last built, the ads for the two slots and the callback
     * that receives rebuilt lists; adCallback is handed to every ad item it creates.
     */
    class PageHolder(private val cityCode: String?, dataList: MutableList<Item>,
            private var adCallback: AdCallback?, resultCallback: RequestCallback,
                             private val handler: AdMessageHandler) {
        var dataList: MutableList<Item>? = null
        var firstAd: AdHolder? = null
        var secondAd: AdHolder? = null
        var requestCallback: RequestCallback? = null
        /**
         * Size of dataList before the latest showAd rebuild, kept for logging.
         */
        var originalSize = 0

        init {
            this.dataList = dataList
            requestCallback = resultCallback
        }

        /**
         * Reached through dismissAd. It rebuilds the list without AdItems of the given slot,
         * pushes the result straight to the callback, then marks that slot closed so showAd skips
         * it and verifyMapData can block new requests. A rebuilt list that ends up empty is
         * neither stored nor sent.
         */
        fun dismissAdView(adPosition: String?) {
            AdLog.log(TAG, "dismissAdView")
            val itemListNew: MutableList<Item> = ArrayList()
            if (dataList != null) {
                for (item in dataList!!) {
                    if (item is AdItem && (item as AdItem).adPosition == adPosition) {
                        continue
                    }
                    itemListNew.add(item)
                }
            }
            if (itemListNew.size > 0) {
                dataList = itemListNew
                requestCallback?.onDataListChanged(itemListNew)
            }
            if (adPosition != null) {
                if (adPosition == ID_TAG_1) {
                    if (firstAd != null) {
                        firstAd!!.isClosed = true
                    }
                } else if (adPosition == ID_TAG_2) {
                    if (secondAd != null) {
                        secondAd!!.isClosed = true
                    }
                }
            }
        }

        /**
         * Rebuilds dataList from scratch. Existing AdItems are dropped, the first slot's ad goes
         * before each TopCardItem and the second slot's after each BottomCardItem, each only when
         * loaded and not closed. Only when an insert added an item is the new list kept and one
         * list-push message queued 10 ms later for this city, replacing any pending one. Otherwise
         * dataList keeps its old items, old ads included.
         */
        fun showAd() {
            AdLog.log(TAG, "showAd")
            if (firstAd == null && secondAd == null) {
                AdLog.log(TAG, "all ad holder is empty, return")
                return
            }
            val newDataList: MutableList<Item> = ArrayList()
            var insertSuccess = false
            if (dataList != null) {
                originalSize = dataList!!.size
                for (item in dataList!!) {
                    if (item is AdItem) {
                        AdLog.log(TAG, "showExistAd item:$item is ignore")
                        continue
                    } else if (item is TopCardItem) {
                        //插入广告
                        if (firstAd != null && !firstAd!!.isClosed) {
                            insertSuccess = insertAd(newDataList, item, firstAd, ID_TAG_1)
                        }
                        newDataList.add(item)
                    } else if (item is BottomCardItem) {
                        if (secondAd != null && !secondAd!!.isClosed) {
                            newDataList.add(item)
                            // The || keeps an earlier top-slot success from being lost when the
                            // bottom insert adds nothing.
                            insertSuccess = insertAd(newDataList, item, secondAd, ID_TAG_2) || insertSuccess
                        } else {
                            newDataList.add(item)
                        }
                    } else {
                        newDataList.add(item)
                    }
                }
                if (insertSuccess) {
                    val size = newDataList.size
                    dataList = newDataList
                    AdLog.log(TAG, "insertAdSuccess original size:$originalSize last Size:$size")
                    val msg = Message.obtain()
                    msg.what = MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD
                    msg.obj = cityCode
                    // The pending message is matched by this holder's own cityCode object, the
                    // same one put into msg.obj.
                    if (handler.hasMessages(MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD, cityCode)) {
                        handler.removeMessages(MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD, cityCode)
                    }
                    handler.sendMessageDelayed(msg, 10)
                }
            }
        }

        /**
         * Appends items for the holder's ads at the current end of newDataList and reports whether
         * any was added. A native ad becomes a NativeAdItem when its channel is 5 and a
         * ThirdAdItem otherwise, in both cases only for creative 1, 2 or 8. A banner ad is always
         * added, so a holder with both gets two items, native first.
         */
        private fun insertAd(newDataList: MutableList<Item>, item: Item,
                             adHolder: AdHolder?, adPosition: String): Boolean {
            AdLog.log(TAG, "insertAd weather item:$item， ad item:$adHolder")
            var succeed = false
            if (adHolder != null) {
                if (adHolder.nativeAd != null) {
                    val nativeAd = adHolder.nativeAd
                    if (nativeAd!!.channel == 5) {
                        val mCreative = nativeAd.creative
                        if (mCreative == 1 || mCreative == 2 || mCreative == 8) {
                            val nativeAdItem = NativeAdItem(nativeAd, adCallback!!,
                                cityCode)
                            nativeAdItem.adPosition = adPosition
                            newDataList.add(nativeAdItem)
                            AdLog.log(TAG, "add nativeBanner")
                            succeed = true
                        }
                    } else {
                        val mCreative = nativeAd.creative
                        if (mCreative == 1 || mCreative == 2 || mCreative == 8) {
                            val thirdAdItem = ThirdAdItem(nativeAd, adCallback!!,
                                cityCode)
                            thirdAdItem.adPosition = adPosition
                            newDataList.add(thirdAdItem)
                            AdLog.log(TAG, "add thirdBanner")
                            succeed = true
                        }
                    }
                }
                if (adHolder.bannerAd != null) {
                    val bannerAd = adHolder.bannerAd
                    AdLog.log(TAG, "bannerAd.creative:" + bannerAd!!.creative)
                    val bannerAdItem = BannerAdItem(bannerAd, adCallback!!, cityCode)
                    bannerAdItem.adPosition = adPosition
                    newDataList.add(bannerAdItem)
                    succeed = true
                }
            }
            return succeed
        }

        /**
         * Releases both slots' native and banner ads and empties dataList. Until the first
         * successful showAd, that list is the same object passed in by startRequestAd. Then both
         * callbacks are dropped.
         */
        fun destroy() {
            AdLog.log(TAG, "Page destroy ")
            if (firstAd != null) {
                if (firstAd?.bannerAd != null) {
                    firstAd?.bannerAd?.destroy()
                }
                firstAd?.nativeAd?.destroy()
            }
            if (secondAd != null) {
                if (secondAd?.nativeAd != null) {
                    secondAd?.nativeAd?.destroy()
                }
                secondAd?.bannerAd?.destroy()
            }
            if (dataList != null) {
                dataList!!.clear()
            }
            requestCallback = null
            adCallback = null
        }
    }

    /**
     * Result of a load for adKey, which serves as the city code. A valid native ad wins, and the
     * banner is used only when no native ad was passed on. A channel-5 native ad with type code 2
     * is rejected through onAdLoadError when its store type is not 2 and AdDownloadManager cannot
     * download; that path returns early. Any exception, or having nothing usable, also ends in
     * onAdLoadError.
     */
    override fun onAdvertSuccess(adKey: String?, multipleAd: IMultipleAd) {
        val adType = multipleAd.adType
        AdLog.log(TAG, "onAdvertSuccess adType:$adType")
        var successAdReturned = false
        try {
            val nativeAd = multipleAd.nativeAd
            if (nativeAd != null && nativeAd.isAdValid) {
                var dataBean: AdData? = null
                // Only channel 5 payloads are read as AdData here; for other channels dataBean
                // stays null and the download check is skipped.
                if (nativeAd.rawData != null && nativeAd.channel == 5) {
                    dataBean = nativeAd.rawData as AdData
                }
                if (dataBean != null && TextUtils.equals("2",
                        dataBean.getTypeCode())) {
                    if (dataBean.getStoreType() != 2
                                && !AdDownloadManager.getInstance().isDownloadSupported()) {
                        AdLog.log(TAG, "nativeAd not support download! typeCode:$dataBean.typeCode ad no show!")
                        onAdLoadError(adKey, null, "AdDownloadManager not support download")
                        return
                    }
                }
                val position = nativeAd.posId
                onAdLoadSuccess(adKey, position, nativeAd, null)
                successAdReturned = true
            }
            val bannerAd = multipleAd.bannerAd
            if (bannerAd != null && !successAdReturned) {
                val position = bannerAd.posId
                onAdLoadSuccess(adKey, position, null, bannerAd)
                successAdReturned = true
            }
        } catch (e: Exception) {
            AdLog.log(TAG, "onAdvertSuccess load ad exception :$e")
        }
        if (!successAdReturned) {
            onAdLoadError(adKey, null, "load ad failed")
        }
    }

    override fun dismissAd(lastCityCode: String?, adPosition: String?) {
        AdLog.log(TAG, "dismiss")
        // Expects a holder for the given city code; with no entry, the cast of null to PageHolder
        // throws.
        val pageHolder = pageHolders[lastCityCode] as PageHolder
        pageHolder.dismissAdView(adPosition)
    }

    override fun reportAdClose(nativeAd: INativeAd) {
        // Only channel 5 ads report the close, through their AdData; other channels are not
        // reported here.
        val channel = nativeAd.channel
        if (channel == 5) {
            val data: AdData = nativeAd.rawData as AdData
            data.reportClose(WeatherApplication.getAppContext())
        }
    }

    override fun onLoadError(msg: String?) {
        // Logs only; no retry or message is scheduled from here.
        AdLog.log(TAG, "onLoadError, error info:$msg")
    }

    private fun registerReceiver2(mContext: Context) {
        val intentFilter = IntentFilter()
        // The package data scheme is required: package broadcasts carry a package: URI, and a
        // filter without that scheme does not match them.
        intentFilter.addDataScheme("package")
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        WeatherApplication.getAppContext().registerReceiver(mAppInstallReceiver, intentFilter)
    }

    private fun unregisterReceiver2(mContext: Context) {
        // Pairs with the registration in init; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        WeatherApplication.getAppContext().unregisterReceiver(mAppInstallReceiver)
    }

    inner class AdMessageHandler(looper: Looper) : Handler(looper) {
        /**
         * Overrides dispatchMessage rather than handleMessage; calling super afterwards still runs
         * posted Runnables, such as the delayed requestAd, whose what is 0 and matches neither
         * branch.
         */
        override fun dispatchMessage(msg: Message) {
            if (msg.what == MESSAGE_IMMEDIATELY_REQUEST_NEXT_AD) {
                val cityCode = msg.obj as String
                showAd(cityCode)
            } else if (msg.what == MESSAGE_MORE_TIME) {
                var cityCode = msg.obj as String
            }
            super.dispatchMessage(msg)
        }
    }
}
