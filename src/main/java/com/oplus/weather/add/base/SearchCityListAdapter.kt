/*
 * Binds each CityInfoLocal to a row whose title is the highlighted city name and whose description
 * joins the distinct parent, province and country names. Clicks report the row's adapter position
 * through the single listener set on the adapter, if any.
 */
package com.oplus.weather.add.base

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal

/**
 * City search results: the city name, with the searched text in the theme colour, over its
 * province and country. Reads the caller's list, so changes to it show after a notify.
 */
class SearchCityListAdapter(
    private val context: Context,
    private val cities: List<CityInfoLocal>
) : RecyclerView.Adapter<SearchCityListAdapter.CityHolder>() {

    interface OnItemClickListener {
        fun onClick(view: View, position: Int)
    }

    /**
     * Read on each bind, so after a change rows show the new highlight only once they are rebound.
     */
    var currentSearchKey: String? = null

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Resolved from the theme on the first highlight and then kept.
     */
    private val themeColor: Int by lazy { COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0) }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Null for a position outside the list.
     */
    fun getItem(position: Int): Any? = cities.getOrNull(position)

    override fun getItemCount(): Int = cities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityHolder =
        CityHolder(LayoutInflater.from(context).inflate(R.layout.item_search_address, parent, false))

    override fun onBindViewHolder(holder: CityHolder, position: Int) {
        // Out-of-range positions leave the row as it was.
        val city = cities.getOrNull(position) ?: return
        holder.title.text = highlight(city.cityName.orEmpty())
        // Drops empty parts and any equal to the city name, then repeats. For city Paris with
        // parent Paris, province Ile-de-France and country France, the result is "Ile-de-France,
        // France".
        holder.desc.text = listOf(city.cityParent, city.cityProvince, city.cityCountry)
            .filter { !it.isNullOrEmpty() && it != city.cityName }
            .distinct()
            .joinToString(", ")
        holder.itemView.setOnClickListener {
            // Read at click time, so a row moved since binding reports its current position.
            // NO_POSITION, seen while the row is being removed, is skipped.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClickListener?.onClick(it, pos)
            }
        }
    }

    /** Colours the first occurrence of the search key, ignoring case. */
    private fun highlight(content: String): CharSequence {
        val key = currentSearchKey
        if (key.isNullOrEmpty()) return content
        // The match ignores case. For example, key "par" in "Paris" gives index 0, and the span
        // covers "Par".
        val index = content.indexOf(key, 0, true)
        if (index < 0) return content
        return SpannableStringBuilder(content).apply {
            setSpan(ForegroundColorSpan(themeColor), index, index + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    class CityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_address_title)
        val desc: TextView = itemView.findViewById(R.id.tv_address_desc)
    }
}
