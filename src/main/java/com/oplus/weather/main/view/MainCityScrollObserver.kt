/*
 * Keeps a city page's list scrolled to match the activity's state whenever the observed data
 * changes, for pages other than the one currently shown. On each change it checks the activity's
 * current city position against this observer's index, then either restores the vertical position
 * of the second page or returns the list to the top. The activity and the list are held only
 * weakly, so each call first checks that both still exist and stops with a log entry if either is
 * gone.
 */
package com.oplus.weather.main.view

import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.oplus.weather.widget.WeatherRecyclerView
import java.lang.ref.WeakReference

class MainCityScrollObserver(
    activity: WeatherMainActivity,
    view: WeatherRecyclerView,
    currentIndex: Int
) : Observer<Any> {

    /**
     * Weak references keep this observer from holding the activity or list in memory, and
     * onChanged returns early once either is cleared.
     */
    private val weakActivity: WeakReference<WeatherMainActivity> = WeakReference(activity)
    private val weakRecyclerView: WeakReference<WeatherRecyclerView> = WeakReference(view)
    /**
     * A var so the caller can change it after construction. onChanged compares it with the
     * activity's currCityPosition to decide whether to act.
     */
    var currentIndex = currentIndex

    override fun onChanged(value: Any?) {
        val currActivity: WeatherMainActivity
        val recyclerView: WeatherRecyclerView
        val currActivity1 = weakActivity.get()
        if (currActivity1 == null) {
            Log.e(TAG, "onChanged: activity == null")
            return
        }
        currActivity = currActivity1
        // The page the user is looking at keeps its own scroll state, so only other city pages are
        // reset.
        if (this.currentIndex == currActivity.currCityPosition) {
            return
        }
        val recyclerView1 = weakRecyclerView.get()
        if (recyclerView1 == null) {
            Log.e(TAG, "onChanged: recyclerView == null")
            return
        }
        recyclerView = recyclerView1
        val layoutManager = recyclerView.layoutManager
        // Any other layout manager gives null here, which skips the pageHeight correction below.
        val mGridLayoutManger = if (layoutManager is GridLayoutManager)
            layoutManager
        else
            null
        if (currActivity.isSecondPage) {
            recyclerView.scrollToPosition(currActivity.getVerticalPos())
            val findFirstCompletelyVisibleItemPosition = if (mGridLayoutManger != null)
                mGridLayoutManger.findFirstVisibleItemPosition()
            else
                null
            if (findFirstCompletelyVisibleItemPosition != null) {
                // If item 0 is still the first visible item after the jump, the list scrolls a
                // further pageHeight pixels. For example, a getVerticalPos() of 0 leaves item 0
                // first, so the list moves down by one page height.
                if (findFirstCompletelyVisibleItemPosition == 0) {
                    recyclerView.scrollBy(0, currActivity.pageHeight)
                }
            }
        } else {
            // When the activity is not on its second page, every other city's list is returned to
            // the top.
            recyclerView.scrollToPosition(0)
        }
    }

    companion object {
        const val TAG = "MainCityScrollObserver"
    }
}
