/*
 * Supplies ViewPager2 with one page per city in list, each a WeatherFragment wrapped by
 * AndroidXLazyFragment. setCityInfoLocals replaces the list only when ids or city codes differ.
 * getItemId turns each city into a Long id, and containsItem maps an id back to a city, so
 * FragmentStateAdapter can decide which saved fragments to keep. getFragmentByPosition finds a
 * live page by the "f" + itemId tag that FragmentStateAdapter gives its fragments.
 */
package com.oplus.weather.main.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.base.AndroidXLazyFragment
import com.oplus.weather.utils.DebugLog

open class CityPagerAdapter(private val fm: FragmentActivity): FragmentStateAdapter(fm) {

    companion object {
        private const val TAG = "CityPagerAdapter"

        /***
         * Can't overlap itemId
         * Make sure id never the same
         * [getItemId]
         */
        private const val DEFAULT_ITEM_ID = Long.MAX_VALUE

        // Item id of a local city that has no city code yet
        private const val LOCAL_ITEM_ID = 4611686018427387903L
    }

    val list: ArrayList<CityInfoLocal> = ArrayList()

    /**
     * Sizes equal and every position matching on id and cityCode means no reset, so pages are not
     * rebuilt. Any difference clears and refills the list and redraws everything, such as a local
     * city gaining a cityCode.
     */
    fun setCityInfoLocals(data: ArrayList<CityInfoLocal>) {
        DebugLog.d(TAG, "setCityInfoLocals:$data")
        if (list.size == data.size) {
            val equals = list.indices.all {
                list[it].id == data[it].id && list[it].cityCode == data[it].cityCode
            }
            if (equals) {
                DebugLog.d(TAG, "setCityInfoLocals: data unchanged, skip notifyDataSetChanged")
                return
            }
        }
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun getFragmentByPosition(position: Int): Fragment? {
        // Positions at or past list.size return null without touching the fragment manager.
        return if (position < list.size) {
            fm.supportFragmentManager.findFragmentByTag("f${this.getItemId(position)}")
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return AndroidXLazyFragment.newInstance(list[position],WeatherFragment::class.java)
    }

    /**
     * DEFAULT_ITEM_ID always counts as present. Any id at or above LOCAL_ITEM_ID matches whichever
     * city is local, whatever its cityCode. Other ids need a city whose id equals them.
     */
    override fun containsItem(itemId: Long): Boolean {
        if (itemId == DEFAULT_ITEM_ID) {
            return true
        }
        var item: CityInfoLocal?
        if (itemId >= LOCAL_ITEM_ID) {
            item = list.find { it.isLocalCity }
        } else {
            item = list.find { it.id.toLong() == itemId }
        }
        return item != null
    }

    /**
     * Examples: a local city with an empty code gives LOCAL_ITEM_ID, a local city with id 12 and a
     * code gives 12, and a city with id -1 gives DEFAULT_ITEM_ID. A position outside the list
     * gives -1L.
     */
    override fun getItemId(position: Int): Long {
        val item = list.getOrNull(position)
        if (item != null) {
            return if (item.isLocalCity) {
                val itemId = if (item.cityCode.isNullOrEmpty()) {
                    LOCAL_ITEM_ID
                } else {
                    // A local city with a city code uses its own id
                    if (item.id != -1) item.id.toLong() else DEFAULT_ITEM_ID
                }
                DebugLog.d(TAG, "getItemId LocalCity itemId $itemId")
                itemId
            } else {
                if (item.id == -1) DEFAULT_ITEM_ID else item.id.toLong()
            }
        }
        return -1L
    }
}
