/*
 * Builds the life-index group card for a city from the weather wrapper's index list, turning each
 * usable index entry into a child item. create() first checks for index data, then looks up a
 * per-city LifeIndexDataCache in a SparseArray keyed by city id. That cache parses again only when
 * it is handed a wrapper that differs from the one it last parsed. create() then gives each cached
 * child a sort value from the local life-advices config, paddings that depend on the device, and
 * an update flag. It sorts the children when a config exists and hands them to a new
 * LifeGroupItem, so the same child objects are reused and changed on every call.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.util.SparseArray
import android.view.View

import com.oplus.weather.R
import com.oplus.weather.ad.model.IndexVO
import com.oplus.weather.ad.model.IndexVOs
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

class LifeGroupItemCreator : BindingItemCreator<LifeGroupItem> {

    companion object {
        const val TAG = "LifeGroupItemCreator"
        const val ALLERGY = "过敏指数"
        const val CAR_WASH = "洗车指数"
        const val COLD = "感冒指数"
        const val DRESSING = "穿衣指数"
        const val FISHING = "钓鱼指数"
        const val MAKE_UP = "化妆指数"
        const val SPORT = "运动指数"
        const val SUN_PROTECTION = "防晒指数"
        const val TIDE = "潮汐"
        const val TOURISM = "旅游指数"
        const val TRAFFIC = "交通指数"

        const val LIFE_FONT_SCALE_ONE = 1.0
        const val LIFE_FONT_SCALE_TWO = 1.35

        const val DEFAULT_SORT = 10
    }

    /**
     * Holds the last wrapper parsed for one city and the child items derived from it;
     * parseLifeIndexData replaces both together.
     */
    class LifeIndexDataCache {
        var weatherWrapperCache : WeatherWrapper? = null
        var lifeGroupChildItemsCache: MutableList<LifeGroupChildItem> = ArrayList()

        /**
         * Entries whose name contains TIDE show the name itself as their description; all other
         * entries use info, which may be null.
         */
        private fun getIndexDescription(itemInfo: IndexVO) : String? {
            val infoDesc = itemInfo.info
            return if (itemInfo.name?.contains(TIDE) == true) {
                itemInfo.name
            } else {
                infoDesc
            }
        }


        /**
         * Clears the cached children first, so a wrapper without an index list leaves an empty
         * cache, which create() treats as nothing to show. weatherWrapperCache is set before that
         * early return, so create() does not parse the same wrapper again.
         */
        fun parseLifeIndexData(ww: WeatherWrapper, localLifeGroupChildItemArray: Array<String>) {
            weatherWrapperCache = ww
            lifeGroupChildItemsCache.clear()
            val cityId = ww.weatherInfoModel.mCityId
            val lifeIndexVOs: IndexVOs? = ww.lifeIndexVOs
            val lifeIndexList = lifeIndexVOs?.indexVOs
            // A missing index container gives env 0 to every child.
            val env: Int = lifeIndexVOs?.env ?: 0
            val period: Int = ww.period
            DebugLog.d(TAG, "parseLifeIndexData, env:" + lifeIndexVOs?.env)
            if (lifeIndexList == null) {
                DebugLog.w(TAG, "parseLifeIndexData(), indexVos is null.")
                return
            }

            val lifeDataList = lifeIndexList
            for (indexVO in lifeDataList) {
                DebugLog.ds(TAG, "indexVO:$indexVO")
                // Only entries of type 1 are kept; null entries and entries of any other type are
                // skipped.
                if (indexVO == null || indexVO.type != 1) {
                    DebugLog.w(TAG, "parseLifeIndexData(), indexVO is null.")
                    continue
                }

                // pos is 1-based and must fall within 1..array size. Entries outside that
                // range are skipped.
                if (indexVO.pos > localLifeGroupChildItemArray.size || indexVO.pos < 1) {
                    DebugLog.w(TAG, "current indexVos pos > 8, pos:" + indexVO.pos)
                    continue
                }

                // pos picks the child's key from the local array, e.g. pos 3 reads index 2; the
                // same pos also becomes the child's orderId.
                val lifeKey = localLifeGroupChildItemArray[indexVO.pos - 1]
                val lifeItemTitle = indexVO.name
                val icon = indexVO.icon
                val grayIcon = indexVO.grayIcon
                val parseUrl = LocalUtils.deleteSuffix(indexVO.adUrl)
                val content = getIndexDescription(indexVO)
                val orderId = indexVO.pos
                val locationKey = ww.locationKey ?: ""
                val dataCus = ww.weatherDataSource
                val lifeItem = LifeGroupChildItem(
                    cityId,
                    lifeKey,
                    lifeItemTitle,
                    parseUrl,
                    content,
                    icon,
                    grayIcon,
                    period,
                    orderId,
                    env,
                    cityCode = locationKey,
                    dataSource = dataCus
                )
                // Each child gets color options from the same wrapper as the group.
                lifeItem.options = IDynamicColorOptions.createColorOptions(ww)
                lifeGroupChildItemsCache.add(lifeItem)
            }
        }
    }

    /**
     * Keyed by city id. Nothing in this class removes entries, so one cache stays for each city id
     * seen for the creator's lifetime.
     */
    private val lifeIndexDataCache = SparseArray<LifeIndexDataCache>()

    /**
     * Returns null, with showGroupItem set to GONE, when the wrapper has no index container or
     * parsing kept no child. Otherwise it returns a visible group whose childList holds the cached
     * children. Row and column are set before either check.
     */
    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): LifeGroupItem? {
        val isChinese = LanguageCodeUtils.isChineseLanguage()
        val size = ww.lifeIndexVOs?.indexVOs?.size ?: 0
        DebugLog.d(TAG, "isChineseLanguage:$isChinese，lifeIndex size = $size weatherDataSource ${ww.weatherDataSource}")
        val period = ww.period
        val item = LifeGroupItem(period)
        BindingItemHelper.setRow(item, context, ww)
        BindingItemHelper.setColumn(item, context, ww)
        if (ww.lifeIndexVOs == null) {
            item.showGroupItem = View.GONE
            return null
        } else {
            item.showGroupItem = View.VISIBLE
        }

        // Reuse the parsed data of this city, parse again only when the weather data changed
        val cityId = ww.weatherInfoModel.mCityId
        val cachedData = this.lifeIndexDataCache.get(cityId)
        val lifeIndexDataCache: LifeIndexDataCache = if (cachedData != null) {
            // The check uses != and so relies on equals. When the wrappers match, the earlier
            // children are reused as they are, and the loop below then overwrites their sort and
            // padding values.
            if (cachedData.weatherWrapperCache != ww) {
                cachedData.parseLifeIndexData(ww, LifeGroupChildItem.lifeGroupChildItemArray)
            }
            cachedData
        } else {
            val lifeIndexCache = LifeIndexDataCache()
            lifeIndexCache.parseLifeIndexData(ww, LifeGroupChildItem.lifeGroupChildItemArray)
            this.lifeIndexDataCache.put(cityId, lifeIndexCache)
            lifeIndexCache
        }

        // Empty when the list was null or when every entry was null, of another type, or out of
        // range.
        if (lifeIndexDataCache.lifeGroupChildItemsCache.isEmpty()) {
            item.showGroupItem = View.GONE
            return null
        }
        val is15DayExpand = UIConfigManager.isAllow15DayExpand(ww)
        val paddingTopValue = getPaddingTopValue(context, is15DayExpand)
        val paddingBottomValue = getPaddingBottomValue(context, is15DayExpand)
        val localLifeAdvicesConfig = UIConfigManager.getLocalLifeAdvicesConfig()
        val lifeAdvicesConfigs = localLifeAdvicesConfig?.lifeAdvicesConfigVO
        for (lifeGroupChildItem in lifeIndexDataCache.lifeGroupChildItemsCache) {
            // The sort value comes from the first config entry whose type matches the child's
            // type. Children with no match get DEFAULT_SORT 10, and so do all children when the
            // config is absent. E.g. with configured sorts 2 and 5, those types come before
            // unconfigured ones at 10.
            lifeGroupChildItem.sort = lifeAdvicesConfigs?.firstOrNull { lifeGroupChildItem.type == it?.type }?.sort ?: DEFAULT_SORT
            lifeGroupChildItem.paddingTop = paddingTopValue
            lifeGroupChildItem.paddingBottom = paddingBottomValue
            // Set on every call, including for cached children that are reused unchanged.
            lifeGroupChildItem.needUpdateItem = true
        }

        // sortBy is stable, so children with equal sort keep their parse order, which follows the
        // index list. Without a config no sorting happens and the parse order stands.
        if (lifeAdvicesConfigs != null) {
            lifeIndexDataCache.lifeGroupChildItemsCache.apply {
                if (this.size > 1) {
                    sortBy { it.sort }
                }
            }
        } else {
            DebugLog.d(TAG, "LifeGroupItemCreator lifeAdvicesConfigs is null,use default config")
        }

        item.childList.addAll(lifeIndexDataCache.lifeGroupChildItemsCache)
        item.options = IDynamicColorOptions.createColorOptions(ww)
        return item
    }

    /**
     * Uses the larger dimension only when the tablet UI is on, 15-day expansion is allowed, and
     * the binding span count is 6; otherwise it uses dimen_9.
     */
    private fun getPaddingTopValue(context: Context?, is15DayExpand: Boolean): Int {
        return if (DisplayUtils.useTabletUI(context) && is15DayExpand && BindingItemHelper.getBindingSpanCount(context) == 6) {
            DebugLog.d(TAG, "getPaddingTopValue allow15DayExpand large screen")
            ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_20)
        } else {
            DebugLog.d(TAG, "getPaddingTopValue not support allow15DayExpand")
            ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_9)
        }
    }

    /**
     * Uses the same three-part test as getPaddingTopValue and picks dimen_32 or dimen_15.
     */
    private fun getPaddingBottomValue(context: Context?, is15DayExpand: Boolean): Int {
        return if (DisplayUtils.useTabletUI(context) && is15DayExpand && BindingItemHelper.getBindingSpanCount(context) == 6) {
            DebugLog.d(TAG, "getPaddingBottomValue allow15DayExpand large screen")
            ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_32)
        } else {
            DebugLog.d(TAG, "getPaddingBottomValue not support allow15DayExpand")
            ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_15)
        }
    }

    override fun cleanup() {
        super.cleanup()
    }
}
