/*
 * Shows place search results as rows with a name and an address, with a divider under every row
 * but the last, and forwards taps with the row's current adapter position. Items reach the adapter
 * through ListAdapter, which diffs them with SimpleDiffCallback. matchString colors the first
 * case-insensitive occurrence of a query inside a text. It uses the theme's primary color, which
 * is resolved lazily on first use and then reused.
 */
package com.oplus.weather.locationfeedback.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coloros.maplib.model.OppoPoiInfo
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.locationfeedback.utils.SimpleDiffCallback

/**
 * 搜索地点适配器
 */
class SearchPoiAdapter(val context: Context) :
    ListAdapter<OppoPoiInfo, SearchPoiAdapter.SearchLocationHolder>(SimpleDiffCallback()) {

    // 条目点击监听器
    var itemClickListener: ((View, Int) -> Unit)? = null

    // 将 RecyclerView 存为类成员变量
    private var recyclerView: RecyclerView? = null

    // 懒加载的主题色
    private val themeColor: Int by lazy { getThemeColorPrimary(context) }

    override fun onBindViewHolder(holder: SearchLocationHolder, position: Int) {
        // getItem returns null for an out-of-range position, so the text fields are set to null
        // instead of the bind throwing.
        val item = getItem(position)
        // The tag holds the position at bind time; clicks report the current adapter position.
        holder.itemView.tag = position
        holder.tvAddressTitle.text = item?.name
        holder.tvAddressDesc.text = item?.address

        holder.itemView.setOnClickListener {
            // Read at click time, because the position captured at bind time goes stale once rows
            // above this one are inserted or removed.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(it, pos)
            }
        }
    }

    /**
     * 匹配字符串颜色
     */
    private fun matchString(match: String?, content: String): CharSequence {
        // A null or empty query, or one not found in content, returns content unchanged with no
        // span.
        match ?: return content
        if (match.isEmpty()) return content
        // Searches case-insensitively for the first occurrence only. For example, "park" in
        // "Central Park Park" gives index 8, so the span covers indexes 8 until 12 and the second
        // "Park" stays uncolored.
        val index = content.indexOf(match, 0, true)
        if (index < 0) return content
        val result = SpannableStringBuilder(content)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the match
        // uncolored.
        result.setSpan(
            ForegroundColorSpan(themeColor),
            index,
            index + match.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return result
    }

    /**
     * Keeps the RecyclerView this adapter was most recently attached to.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 将 recyclerView 赋值给类成员变量
        this.recyclerView = recyclerView
    }

    /**
     * 获取主题色
     */
    private fun getThemeColorPrimary(context: Context): Int {
        return COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0)
    }

    // 搜索地点的ViewHolder
    inner class SearchLocationHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), COUIRecyclerView.ICOUIDividerDecorationInterface {
        val tvAddressTitle: TextView = itemView.findViewById(R.id.tv_address_title)
        val tvAddressDesc: TextView = itemView.findViewById(R.id.tv_address_desc)
        /**
         * Both divider insets use this one value, so the divider is indented equally from the
         * start and the end.
         */
        private val dividerDefaultHorizontalPadding: Int =
            context.resources.getDimensionPixelSize(R.dimen.dimen_16)
        var item: View? = itemView

        // 是否绘制分割线
        override fun drawDivider(): Boolean {
            // While the holder has no adapter position, the comparison fails and a divider is
            // drawn.
            return this@SearchPoiAdapter.itemCount - 1 != this.bindingAdapterPosition
        }

        // 设置开始边距
        override fun getDividerStartInset(): Int {
            return dividerDefaultHorizontalPadding
        }

        // 设置结束边距
        override fun getDividerEndInset(): Int {
            return dividerDefaultHorizontalPadding
        }
    }

    public override fun getItem(position: Int): OppoPoiInfo? {
        return if (position >= 0 && position < itemCount) {
            super.getItem(position)
        } else {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchLocationHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_address, parent, false)
        return SearchLocationHolder(view)
    }
}
