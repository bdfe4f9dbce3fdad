/*
 * Supplies the city pager's pages, each built by AndroidXLazyFragment.newInstance from the
 * inherited list entry at that position and the MiniWeatherFragment class.
 */
package com.oplus.weather.main.view.miniapp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.oplus.weather.main.base.AndroidXLazyFragment
import com.oplus.weather.main.view.CityPagerAdapter

class MiniCityPagerAdapter(private val fm: FragmentActivity) : CityPagerAdapter(fm) {

    override fun createFragment(position: Int): Fragment {
        return AndroidXLazyFragment.newInstance(
            list[position],
            MiniWeatherFragment::class.java
        )
    }

}
