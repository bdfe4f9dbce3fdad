/*
 * Sends search view text changes to the panel. In the normal state the edits are only logged;
 * otherwise each new text calls searchAndSwitchStateBySearchKey with false.
 */
package com.oplus.weather.activity

import androidx.appcompat.widget.SearchView
import com.oplus.weather.databinding.ActivityColorSearchViewBelowToolbarBinding
import com.oplus.weather.utils.DebugLog

class HotCitySearchQueryListener(
    private val binding: ActivityColorSearchViewBelowToolbarBinding,
    private val panel: AddCityPanel
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        // 0 is the search view's normal (non-searching) state
        if (binding.searchView.searchState == 0) {
            DebugLog.d(
                "AddCityPanel",
                "onQueryTextChange : current in normal state"
            )
            return true
        }
        // Returning true marks the change as handled in both branches.
        panel.searchAndSwitchStateBySearchKey(newText, false)
        return true
    }

    /**
     * Returning false leaves the SearchView's default submit handling in place.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

}
