/*
 * Pager adapter with two fixed pages, a day list and a chart. Each page is inflated from its own
 * layout and wrapped in its views holder. Those holders are exposed through listPageViews and
 * chartPageViews, which stay null until the matching page has been created. Binding does nothing,
 * so page contents are filled through those holders.
 */
package com.oplus.weather.main.view.itemview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R

class FutureDayPagerAdapter : RecyclerView.Adapter<FutureDayPagerAdapter.PageViewHolder>() {

	/**
	 * Always the most recently created page, because a recreated holder replaces the earlier
	 * reference.
	 */
	private var listViews  : ListPageViews?  = null
	private var chartViews : ChartPageViews? = null

	/**
	 * The view type is the position itself: 0 gives the list page, and any other type gives the
	 * chart.
	 */
	override fun getItemViewType(position: Int): Int = position

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return if (viewType == PAGE_LIST) {
			val itemView = inflater.inflate(R.layout.page_future_day_list, parent, false)
			listViews = ListPageViews(itemView)
			PageViewHolder(itemView)
		} else {
			val itemView = inflater.inflate(R.layout.page_future_day_chart, parent, false)
			chartViews = ChartPageViews(itemView)
			PageViewHolder(itemView)
		}
	}

	override fun onBindViewHolder(holder: PageViewHolder, position: Int) {}

	override fun getItemCount(): Int = PAGE_COUNT

	val listPageViews: ListPageViews? get() = listViews
	val chartPageViews: ChartPageViews? get() = chartViews

	companion object {
		const val PAGE_LIST = 0

		const val PAGE_CHART = 1

		private const val PAGE_COUNT = 2
	}

	class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
