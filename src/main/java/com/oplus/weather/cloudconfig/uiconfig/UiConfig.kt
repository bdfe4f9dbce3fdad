/*
 * Builds the ordered list of binding items for one weather page from an item configuration that a
 * subclass supplies, and caches the item creators it instantiates by reflection.
 * createAndAppendBingingItem either adds a single VirtualLocateCityItem or walks getItemConfig,
 * creating items through cached creators. fillEmbedBindingItem then moves the cards that sit
 * between the first EmbedBindingItem and the first BarrierItem into the embed item's child list,
 * packing them by grid area, and sortBindingItem reorders the leftover cards around the
 * meteorology cards. The creator cache is a ConcurrentHashMap guarded by a read-write lock plus a
 * volatile clearing flag, so lookups return null while clearItemCreatorCache runs. shouldReCreate
 * remembers the last layout type and reports when it changes.
 */
package com.oplus.weather.cloudconfig.uiconfig

import android.content.Context

import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.GridBindingItem
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.Item
import com.oplus.weather.main.utils.Param
import com.oplus.weather.main.view.itemview.BarrierItem
import com.oplus.weather.main.view.itemview.EmbedBindingItem
import com.oplus.weather.main.view.itemview.LifeGroupItem
import com.oplus.weather.main.view.itemview.MeteorologyItem
import com.oplus.weather.main.view.itemview.MoonViewItem
import com.oplus.weather.main.view.itemview.SunViewItem
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * Subclasses supply getItemConfig and onMeteorologicalChanged; item assembly, embedding,
 * reordering and the creator cache are shared here.
 */
abstract class UiConfig {
    companion object {
        const val NUM_8 = 8
        const val NUM_9 = 9
        const val TAG = "UiConfig"
    }

    /**
     * Starts as UNSPECIFIED, which shouldReCreate never computes, so the first call always returns
     * true.
     */
    private var lastItemConfigType = LayoutType.UNSPECIFIED

    /**
     * Keyed by the class name taken from Item.type; one creator instance per type is reused across
     * calls until clearItemCreatorCache empties it.
     */
    private val itemCreatorCache = ConcurrentHashMap<String, BindingItemCreator<*>>()
    /**
     * 线程安全的读写锁
     * 读操作（查询）使用共享锁（readLock），可以并发执行
     * 写操作（写入、清空缓存）使用独占锁（writeLock），会阻塞所有其他操作
     */
    private val readWriteLock = ReentrantReadWriteLock()
    private val readLock = readWriteLock.readLock()
    private val writeLock = readWriteLock.writeLock()

    /**
     * 标志位：指示缓存是否正在清理中
     * 当为 true 时，getBindingItemCreator 会返回 null，避免创建新的资源
     */
    @Volatile
    private var isClearingCache = false

    /**
     * 判断是否需要重新创建UiConfig
     *
     * @param context 上下文对象
     * @param ww 天气包装对象
     * @return 如果需要重新创建返回true，否则返回false
     */
    fun shouldReCreate(context: Context?, ww: WeatherWrapper?): Boolean {
        // On tablet UI, TABLET_DAY_15 needs a non-null ww that allows the 15-day expand; a null ww
        // on a tablet gives TABLET.
        val type = if (DisplayUtils.useTabletUI(context)) {
            if (ww != null && UIConfigManager.isAllow15DayExpand(ww)) {
                LayoutType.TABLET_DAY_15
            } else {
                LayoutType.TABLET
            }
        } else {
            LayoutType.PHONE
        }
        val currentType = lastItemConfigType
        // The new type is stored on every call, so each call compares against the previous call:
        // two identical calls in a row return true, then false.
        lastItemConfigType = type
        val should = type != currentType
        DebugLog.d(TAG, "shouldReCreate: $should")
        return should
    }

    /**
     * 获取并创建绑定项，将创建的项添加到列表中
     *
     * @param context 上下文对象
     * @param itemList 绑定项列表
     * @param ww 天气包装对象
     */
    fun createAndAppendBingingItem(context: Context? = null, itemList: MutableList<BindingItem>, ww: WeatherWrapper) {
        // The early return only happens when the city is virtual and the guide type is non-zero;
        // the list then gets exactly one item and no configured cards.
        if (ww.isVirtualLocationCity && GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context) != 0) {
            DebugLog.d(TAG, "createAndAppendBingingItem isVirtualLocationCity or need guide,add virtual locate city")
            itemList.add(VirtualLocateCityItem())
            return
        }
        // With neither hourly nor future data, nothing is appended and the embed fill is skipped
        // too.
        if (ww.hourlyWeather == null && ww.futures == null) {
            DebugLog.d(TAG, "createAndAppendBingingItem ww is null return")
            return
        }

        getItemConfig(context, ww).forEach {
            DebugLog.d(TAG, "getItemConfig it: ${it.type}")
            // Each configured item is isolated, so one failing creator only logs and the remaining
            // items are still built.
            runCatching {
                createAndAppendBingingItemImpl(context, itemList, ww, it)
            }.onFailure { e ->
                DebugLog.e(TAG, "createAndAppendBingingItemImpl err:" + e.message)
            }
        }
        // Runs last because it looks up the embed and barrier positions in the fully built list.
        fillEmbedBindingItem(context, itemList, UIConfigManager.isAllow15DayExpand(ww))
    }

    /**
     * 填充嵌入式绑定项
     *
     * @param context 上下文对象
     * @param itemList 绑定项列表
     * @param isAllow15DayExpand 是否允许15天展开
     */
    private fun fillEmbedBindingItem(context: Context? = null, itemList: MutableList<BindingItem>, isAllow15DayExpand: Boolean) {
        val start = itemList.indexOfFirst {
            it is EmbedBindingItem
        }
        val end = itemList.indexOfFirst {
            it is BarrierItem
        }
        // A missing barrier gives end = -1, and a barrier before the embed item also makes the gap
        // negative, so both return here; e.g. embed at 3 and barrier at 11 leave 7 cards and
        // continue, while a barrier at 10 leaves 6 and returns.
        if ( (start < 0) || (end - start - 1) < 7) { // 没有嵌入式卡片或其后的卡片少于 7 个时不处理
            DebugLog.d(TAG, "invalid embed:$start, barrier:$end, when fillEmbedBindingItem")
            return
        }
        // subList is a live view of itemList, so it is fully read before removeAll below changes
        // the backing list.
        val dataList =  itemList.subList(start + 1, end)
        val sunViewItemIndex = itemList.indexOfFirst {
            it is SunViewItem
        }
        DebugLog.d(TAG, "dataList:" + dataList)

        val hasLifeItem = dataList.filterIsInstance<LifeGroupItem>().isNotEmpty()
        val moonViewItemIndex = itemList.indexOfFirst {
            it is MoonViewItem
        }
        // A moon card takes priority over a sun card; if neither exists, getOrNull(-1) yields null
        // and fixEmbedColumn is called on a null receiver. It runs before the area sum below,
        // which reads row and column of the grid items.
        if (moonViewItemIndex >= 0) {
            val moonViewItem = itemList.getOrNull(moonViewItemIndex)

            with(BindingItemHelper) { (moonViewItem as? GridBindingItem).fixEmbedColumn(context, dataList.size, isAllow15DayExpand, hasLifeItem) }
        } else {
            val sunViewItem = itemList.getOrNull(sunViewItemIndex)
            with(BindingItemHelper) { (sunViewItem as? GridBindingItem).fixEmbedColumn(context, dataList.size, isAllow15DayExpand, hasLifeItem) }
        }
        (itemList.getOrNull(start) as? EmbedBindingItem)?.let {
            // Capacity of the embed item in grid cells, e.g. 2 rows by 4 columns gives 8.
            var embedSize = it.row * it.column

            var sumSize = 0
            val embedBindingItems = arrayListOf<BindingItem>()
            val notEmbedBindingItems = mutableListOf<BindingItem>()
            // Greedy running total in list order: with capacity 8 and card areas 2, 2, 4, 2 the
            // sums are 2, 4, 8, 10, so the first three are embedded and the fourth is not.
            // Non-grid cards add 0, so they follow whichever side the total is on at that point.
            dataList.forEach { item ->
                if (item !is BarrierItem) {
                    (item as? GridBindingItem)?.let { childItem ->
                        sumSize += (childItem.row * childItem.column)
                    }
                    if (sumSize <= embedSize) {
                        embedBindingItems.add(item)
                    } else {
                        notEmbedBindingItems.add(item)
                    }
                }
            }
            // The child list is replaced on each call, not merged.
            it.childList = embedBindingItems

            // Embedded cards leave the top-level list so they appear only inside the embed item.
            val status = itemList.removeAll(embedBindingItems)
            DebugLog.d(TAG, "remove embedBindingItems " + if (status) "success" else "failed")
            // Only the cards that did not fit are reordered.
            sortBindingItem(context, itemList, notEmbedBindingItems)
        }
    }

    /**
     * 排序绑定项
     *
     * @param context 上下文对象
     * @param itemList 绑定项列表
     * @param additionalList 附加项列表
     */
    private fun sortBindingItem(context: Context? = null, itemList: MutableList<BindingItem>, additionalList: List<BindingItem>) {
        val embedSpanSize = BindingItemHelper.getEmbedSpanSize(context)
        // 嵌入跨度不为 2 时跳过
        if (embedSpanSize != 2) {
            DebugLog.d(TAG, "skip sort binding item by embedSpanSize:$embedSpanSize.")
            return
        }
        val meteorologyItems = additionalList.filterIsInstance<MeteorologyItem>()
        // 暂不处理气象卡片个数为奇数的情况
        if (meteorologyItems.isEmpty() || (meteorologyItems.size % 2) > 0) {
            DebugLog.w(TAG, "skip sort binding item by ${meteorologyItems.size} meteItems.")
            return
        }
        // 以间隔卡片为例子, 仅处理1组或2组气象卡片的情况
        // 气象卡片2个  ->  气象 气象 卡X 卡Y
        // 气象卡片4个  ->  气象 气象 卡X 气象 气象 卡Y
        when (meteorologyItems.size) {
            2 -> {
                moveBindingItemOnce(itemList, additionalList, meteorologyItems)
            }
            4 -> {
                moveBindingItemTwice(itemList, additionalList, meteorologyItems)
            }
            else -> {
                DebugLog.w(TAG, "skip sort binding item by ${meteorologyItems.size} meteItems")
            }
        }

    }

    /**
     * 移动一次绑定项
     *
     * @param itemList 绑定项列表
     * @param additionalList 附加项列表
     * @param meteorologyItems 气象项列表
     */
    private fun moveBindingItemOnce(
        itemList: MutableList<BindingItem>,
        additionalList: List<BindingItem>,
        meteorologyItems: List<MeteorologyItem>
    ) {
        // 气象卡片2个
        val indexFirstMete = itemList.indexOf(meteorologyItems.first())
        // Example: leftovers M1, M2, X, Y at positions 10 to 13; indexFirstMete is 10, X is
        // removed from 12 and inserted at 10, giving X, M1, M2, Y.
        val firstNotMeteItem =
            additionalList.firstOrNull { it !is MeteorologyItem } // 气象卡、气象卡、间隔卡
        firstNotMeteItem?.let {
            itemList.remove(it)
            // The index was taken before the removal, which keeps it valid only while the moved
            // card comes after the first meteorology card.
            itemList.add(indexFirstMete, it)
        }
    }

    /**
     * 移动两次绑定项
     *
     * @param itemList 绑定项列表
     * @param additionalList 附加项列表
     * @param meteorologyItems 气象项列表
     */
    private fun moveBindingItemTwice(
        itemList: MutableList<BindingItem>,
        additionalList: List<BindingItem>,
        meteorologyItems: List<MeteorologyItem>
    ) {
        // Needs at least six leftovers, that is the four meteorology cards plus two others.
        if (additionalList.size <= 5) {
            DebugLog.d(TAG, "skip sort binding item by 5 additionalItems and 4 meteItems")
            return
        }

        // 气象卡片4个
        val notMeteItems = mutableListOf<BindingItem>()
        additionalList.forEach { bindingItem ->
            if (bindingItem !is MeteorologyItem) {
                notMeteItems.add(bindingItem)
            }
        }
        // Example: leftovers M1, M2, M3, M4, X, Y at 20 to 25; X goes before M1, giving X, M1, M2,
        // M3, M4, Y.
        val firstNotMeteItem = notMeteItems.getOrNull(0) // 气象卡、气象卡、间隔卡
        firstNotMeteItem?.let {
            val indexFirstMete = itemList.indexOf(meteorologyItems.first())
            itemList.remove(it)
            itemList.add(indexFirstMete, it)
        }
        // Continuing the example, M3 is now at 23, Y is removed from 25 and inserted there, giving
        // X, M1, M2, Y, M3, M4.
        val thirdNotMeteItem = notMeteItems.getOrNull(1) // 放到第三个气象卡之前
        thirdNotMeteItem?.let {
            // Indexes are looked up again after the first move, because that move shifted
            // positions.
            val indexFirstMete = itemList.indexOf(meteorologyItems[2])
            itemList.remove(it)
            itemList.add(indexFirstMete, it)
        }
    }

    /**
     * 气象配置回调
     *
     * @param meteorologicalSetting 气象配置字符串
     */
    abstract fun onMeteorologicalChanged(meteorologicalSetting: String)

    /**
     * 获取项配置列表
     *
     * @param context 上下文对象
     * @param ww 天气包装对象
     * @return 项配置列表
     */
    abstract fun getItemConfig(context: Context? = null, ww: WeatherWrapper? = null): List<Item>

    /**
     * 创建并添加绑定项实现
     *
     * @param context 上下文对象
     * @param itemList 绑定项列表
     * @param ww 天气包装对象
     * @param itemConfig 项配置
     */
    private fun createAndAppendBingingItemImpl(context: Context?, itemList: MutableList<BindingItem>, ww: WeatherWrapper, itemConfig: Item) {
        // A null creator (empty type, cache being cleared, or failed reflection) means this config
        // entry adds nothing.
        getBindingItemCreator(itemConfig.type)?.let { creator ->
            if (itemConfig.repeatParamValue.isNullOrEmpty()) {
                creator.create(context, ww)?.let {
                    if (it is SunViewItem) {
                        // 位置为已添加的气象卡片数加一
                        val meteorologyItems = itemList.filterIsInstance<MeteorologyItem>()
                        val meteorologyItemSize = meteorologyItems.size
                        // Depends on config order: with three meteorology cards already appended,
                        // the sun card gets position 4.
                        it.elementPosition = meteorologyItemSize + 1
                    }
                    itemList.add(it)
                }
                return
            }

            // One creator call per parameter group; each entry's value is passed as a vararg in
            // iteration order, and an empty or null group passes a single null argument.
            itemConfig.repeatParamValue?.forEach { params ->
                val parageParams = mutableListOf<Any?>()
                var creatorBindingItem: BindingItem? = null
                if (!params.isNullOrEmpty()) {
                    params.forEach {
                        parageParams.add(it.value)
                    }
                    creatorBindingItem = creator.create(context, ww, *(parageParams.toTypedArray()))
                } else {
                    creatorBindingItem = creator.create(context, ww, null)
                }
                creatorBindingItem?.let { binding ->
                    itemList.add(binding)
                }
            }
        }
    }

    /**
     * 获取绑定项创建器，使用缓存
     *
     * 线程安全：使用读写锁实现
     *
     * @param type 项类型
     * @return 绑定项创建器
     */
    fun getBindingItemCreator(type: String?) : BindingItemCreator<*>? {
        // Null or empty types return null without touching the lock or cache.
        if (type.isNullOrEmpty()) return null

        // 检查是否正在清理缓存，如果是则返回 null
        if (isClearingCache) {
            DebugLog.w(TAG, "getBindingItemCreator: cache is being cleared, returning null for type: $type")
            return null
        }

        // 读操作：使用共享锁，允许并发读取
        readLock.withLock {
            // The return leaves the inline withLock block, which still releases the read lock on
            // the way out.
            itemCreatorCache[type]?.let { return it }
        }

        // 读锁已释放，创建前再次检查是否正在清理缓存
        if (isClearingCache) {
            DebugLog.w(TAG, "getBindingItemCreator: cache is being cleared during creation, returning null for type: $type")
            return null
        }
        return try {
            // The type must name a class with a public no-argument constructor that implements
            // BindingItemCreator; otherwise the exception is caught below and null is returned.
            // Creation runs outside any lock, so two threads can each build a creator for the same
            // type.
            val creator = Class.forName(type).newInstance() as BindingItemCreator<*>
            // 写操作：需要获取写锁来安全地修改缓存
            writeLock.withLock {
                // 再次检查是否正在清理缓存（在获取写锁后）
                if (isClearingCache) {
                    DebugLog.w(TAG, "getBindingItemCreator: cache is being cleared before adding, returning null for type: $type (creator will be cleaned up)")
                    // 如果缓存正在清理，清理新创建的 creator 并返回 null
                    try {
                        creator.cleanup()
                    } catch (e: Exception) {
                        DebugLog.e(TAG, "Error cleaning up un-cached creator: ${creator::class.java.simpleName}", e)
                    }
                    return null
                }
                // 再次检查缓存（避免重复创建）
                val existing = itemCreatorCache[type]
                // Another thread won the race; the extra instance is cleaned up and the cached one
                // is returned so every caller shares a single creator per type.
                if (existing != null) {
                    // 如果已经有缓存，清理新创建的 creator 并返回已有的
                    try {
                        creator.cleanup()
                    } catch (e: Exception) {
                        DebugLog.e(TAG, "Error cleaning up duplicate creator: ${creator::class.java.simpleName}", e)
                    }
                    return existing
                }
                itemCreatorCache[type] = creator
            }
            creator
        } catch (exception: Exception) {
            DebugLog.e(TAG, "creator parse error.", exception)
            null
        }
    }

    /**
     * 清理绑定项创建器缓存
     *
     * 调用每个 creator 的 cleanup() 方法进行清理，然后清空缓存
     * 线程安全：使用写锁保护所有缓存修改操作
     *
     * 设计说明：
     * - 在清理过程中设置 isClearingCache 标志位，让 getBindingItemCreator 返回 null
     * - 分批处理：先获取当前快照，然后清理
     * - 在写锁保护下获取快照并清空缓存
     * - 在清理完成后再次检查缓存，处理在清理期间新添加的 creator
     * - 循环清理直到缓存为空，确保所有类型的 creator 都被清理
     * - 每次清空缓存都获取写锁，避免竞态条件
     * - 使用最大迭代次数限制，防止无限循环
     */
    fun clearItemCreatorCache() {
        // 先获取当前缓存大小用于日志
        val initialSize = itemCreatorCache.size
        DebugLog.d(TAG, "clearItemCreatorCache: clearing $initialSize cached creators")

        val failedCleanups = mutableListOf<String>()
        // At most two snapshot-and-clean passes.
        var maxIterations = 2 // 限制循环次数，防止无限循环

        // 在清理过程中设置标志位，防止新的 creator 被添加
        // 这样在调用 cleanup() 时，getBindingItemCreator 就不会添加新的 creator
        isClearingCache = true
        try {
            while (itemCreatorCache.isNotEmpty() && maxIterations > 0) {
                maxIterations--

                // 在写锁保护下获取快照并清空缓存
                val listeners: List<BindingItemCreator<*>> = writeLock.withLock {
                    // 获取当前快照（作为局部变量，不会受后续 clear() 影响）
                    val snapshot = itemCreatorCache.values.toList()
                    itemCreatorCache.clear()
                    snapshot
                }

                // 在不持有锁的情况下清理 creators
                for (listener in listeners) {
                    try {
                        listener.cleanup()
                    } catch (e: Exception) {
                        failedCleanups.add(listener::class.java.simpleName)
                        DebugLog.e(TAG, "Error cleaning up creator: ${listener::class.java.simpleName}", e)
                        // 继续清理其他 creators
                    }
                }

                // 检查在清理期间是否有新的 creator 被添加
                // 注意：由于设置了 isClearingCache 标志位，这种情况应该不会发生
                // 但为了安全起见，我们仍然检查并清理
                if (itemCreatorCache.isNotEmpty()) {
                    DebugLog.w(TAG, "clearItemCreatorCache: found ${itemCreatorCache.size} new entries after cleanup (unexpected), will clean again")
                    // 继续循环处理新添加的 creators
                }
            }

            // 如果达到最大迭代次数但缓存仍未清空，记录错误并强制清空
            if (itemCreatorCache.isNotEmpty()) {
                DebugLog.e(TAG, "clearItemCreatorCache: cache still has ${itemCreatorCache.size} entries after max iterations, forcing clear")
                writeLock.withLock {
                    itemCreatorCache.clear()
                }
            }
        } finally {
            // 清除清理标志位
            isClearingCache = false
        }

        if (failedCleanups.isNotEmpty()) {
            DebugLog.w(TAG, "clearItemCreatorCache: ${failedCleanups.size} creators failed to cleanup: $failedCleanups")
        }

        DebugLog.d(TAG, "clearItemCreatorCache: cache cleared")
    }

    /**
     * Layout variant tracked by shouldReCreate; UNSPECIFIED is only the initial value.
     */
    enum class LayoutType {
        UNSPECIFIED,
        PHONE,
        TABLET,
        TABLET_DAY_15,
    }
}
