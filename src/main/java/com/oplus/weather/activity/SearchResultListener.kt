/*
 * Applies a finished city search to the result view. It hides the loading views, gives the search
 * key to the adapter, and then shows either the empty state with its animation or the refreshed
 * list. Statistics record which of the two occurred.
 */
package com.oplus.weather.activity

import android.view.View
import com.oplus.weather.R
import com.oplus.weather.databinding.ActivityColorSearchViewBelowToolbarBinding
import com.oplus.weather.ktx.show
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils

class SearchResultListener(
    private val binding: ActivityColorSearchViewBelowToolbarBinding,
    private val panel: AddCityPanel
) : (String, List<*>) -> Unit {
    override fun invoke(searchKey: String, searchResultList: List<*>) {
        DebugLog.d(
            "AddCityPanel",
            "search result >>>> search key = $searchKey , result size = ${searchResultList.size}"
        )
        with(binding.searchResultView) {
            loadingContainer.visibility = View.GONE
            // The loading view is told to hide only when the panel says it is shown.
            if (panel.isLoadingShow) {
                colorLoadingView.show(false)
            }
            // Emptiness is read from the view model, not from searchResultList, which is only
            // logged; a null view model takes the list branch.
            panel.searchCityListAdapter?.currentSearchKey = searchKey
            // 更新列表前判空
            if (panel.viewModel?.isSearchResultEmpty() == true) {
                // 空视图逻辑：显示空容器，隐藏列表
                resultList.visibility = View.GONE
                // The animation is set and started only when switching into the empty state, so
                // repeated empty results do not restart it.
                if (emptyContainer.visibility != View.VISIBLE) {
                    emptyContainer.visibility = View.VISIBLE
                    if (LocalUtils.isNightMode()) {
                        searchResultEmpty.emptyAnim.setAnimation(R.raw.no_search_result_dark)
                    } else {
                        searchResultEmpty.emptyAnim.setAnimation(R.raw.no_search_result)
                    }
                    searchResultEmpty.emptyAnim.playAnimation()
                }
                // Reports "0" here and "1" for a non-empty result.
                StatisticsUtils.reportCitySearchResult("0", "", 0)
            } else {
                // 非空视图逻辑：隐藏空容器，显示列表
                emptyContainer.visibility = View.GONE
                resultList.visibility = View.VISIBLE
                panel.searchCityListAdapter?.notifyDataSetChanged()
                StatisticsUtils.reportCitySearchResult("1", "", 0)
            }
        }
    }
}
