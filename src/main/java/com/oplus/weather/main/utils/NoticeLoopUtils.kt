/*
 * Keeps lists of NoticeChildItem in step and swaps a ViewPager2's layout manager for a
 * NoticeViewPager2LayoutManager. The list helpers are marked @Synchronized, so calls through this
 * object run one at a time, and each treats a null list as nothing to do. The swap wraps the
 * pager's existing LinearLayoutManager, installs the wrapper on the inner RecyclerView, then
 * rewrites private fields so the pager and its transformer and scroll-event adapters point at the
 * wrapper.
 */
package com.oplus.weather.main.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.adloop.NoticeViewPager2LayoutManager
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.quickcard.utils.DebugLog
import java.lang.ref.WeakReference
import kotlin.comparisons.compareValues
import kotlin.jvm.JvmStatic

object NoticeLoopUtils {
    const val TAG = "ArrayListUtilsLog"

    /**
     * 判断两个数组是否相同
     */
    @Synchronized
    @JvmStatic
    fun isSameList(newList: List<NoticeChildItem>, oldList: List<NoticeChildItem>?): Boolean {
        // A missing old list never matches, so it counts as changed.
        if (oldList == null) {
            DebugLog.d(TAG, "oldList is null")
            return false
        }

        // Checking sizes first keeps newList[i] in bounds below; two empty lists fall through and
        // count as same.
        if (newList.size != oldList.size) {
            DebugLog.d(TAG, "newList oldList size not same")
            return false
        }

        var i = 0
        for (item in oldList) {
            val info = newList[i]
            // Items are compared by position with equals, so order matters: [a, b] against [b, a]
            // returns false.
            if (item != newList[i]) {
                DebugLog.d(TAG, "newList !=oldList :$item----$info")
                return false
            }
            i++
        }
        DebugLog.d(TAG, "newList oldList is same")
        return true
    }

    /**
     * 删除指定类型data值
     */
    @Synchronized
    @JvmStatic
    fun removeDataByType(list: MutableList<NoticeChildItem>?, noticeType: String): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }

        val iterator = list?.iterator()
        var isRemoveOk = false
        // The iterator's remove deletes during the walk, and every item of the matching type goes,
        // not just the first.
        while (iterator?.hasNext() == true) {
            val item = iterator.next()
            if (item.noticeType == noticeType) {
                iterator.remove()
                // For types [x, y, x] and "x" the list becomes [y] and the result is true; for "z"
                // nothing changes and it is false.
                isRemoveOk = true
            }
        }
        return isRemoveOk
    }

    /**
     * mutableList clear
     */
    @Synchronized
    @JvmStatic
    fun clear(list: MutableList<NoticeChildItem>?) {
        list?.clear()
    }

    /**
     * data sort
     */
    @Synchronized
    @JvmStatic
    fun dataSort(list: MutableList<NoticeChildItem>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        synchronized(NoticeLoopUtils) {
            if (list.size > 1) {
                // compareValues sorts ascending and puts a null before any value; equal keys keep
                // their order, so sortNum 3, 1, 1 becomes 1, 1, 3 with the two 1s unswapped.
                list.sortWith { o1, o2 -> compareValues(o1.sortNum, o2.sortNum) }
            }
        }
    }

    /**
     * forEach
     */
    @Synchronized
    @JvmStatic
    fun forEach(list: MutableList<NoticeChildItem>?, action: (NoticeChildItem) -> Unit) {
        list?.forEach {
            action(it)
        }
    }


    /**
     * Replaces the ViewPager2 layout manager with a NoticeViewPager2LayoutManager
     * and rewires the internal references to it via reflection.
     */
    @JvmStatic
    fun initNoticeViewPager2LayoutManager(noticeView: WeakReference<ViewPager2>) {
        try {
            val viewPager2 = noticeView.get()
            if (viewPager2 != null) {
                // The first child of ViewPager2 is its RecyclerView; a failed cast or missing
                // field below lands in the catch and only logs, so the swap may stop partway.
                val recyclerView = viewPager2.getChildAt(0) as RecyclerView
                val orgLayoutManager = recyclerView.layoutManager
                val linearLayoutManager = orgLayoutManager as LinearLayoutManager
                val noticeLayoutManager = NoticeViewPager2LayoutManager(noticeView, linearLayoutManager)
                recyclerView.layoutManager = noticeLayoutManager
                var field = RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView")
                field.isAccessible = true
                // Setting a new manager detaches the old one and clears its RecyclerView
                // reference, so it is set back on the LinearLayoutManager the wrapper was built
                // from.
                field.set(linearLayoutManager, recyclerView)

                // ViewPager2 keeps its own layout manager reference apart from the RecyclerView,
                // so it is pointed at the wrapper too.
                field = ViewPager2::class.java.getDeclaredField("mLayoutManager")
                field.isAccessible = true
                field.set(viewPager2, noticeLayoutManager)

                field = ViewPager2::class.java.getDeclaredField("mPageTransformerAdapter")
                field.isAccessible = true
                val pageTransformerAdapter = field.get(viewPager2)
                // The transformer adapter here and the scroll event adapter below each hold their
                // own layout manager field; a null adapter is skipped.
                if (pageTransformerAdapter != null) {
                    val transformerLayoutManagerField = pageTransformerAdapter.javaClass.getDeclaredField("mLayoutManager")
                    transformerLayoutManagerField.isAccessible = true
                    transformerLayoutManagerField.set(pageTransformerAdapter, noticeLayoutManager)
                }
                field = ViewPager2::class.java.getDeclaredField("mScrollEventAdapter")
                field.isAccessible = true
                val scrollEventAdapter = field.get(viewPager2)
                if (scrollEventAdapter != null) {
                    val scrollLayoutManagerField = scrollEventAdapter.javaClass.getDeclaredField("mLayoutManager")
                    scrollLayoutManagerField.isAccessible = true
                    scrollLayoutManagerField.set(scrollEventAdapter, noticeLayoutManager)
                }
            } else {
                // The weak reference is empty once the pager is gone, and nothing is changed then.
                DebugLog.e(TAG,
                    "initNoticeViewPager2LayoutManager view is null")
            }
        } catch (e: Exception) {
            DebugLog.e(TAG,
                "initNoticeViewPager2LayoutManager exception message : ${e.message}")
        }
    }
}
