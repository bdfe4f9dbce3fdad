/*
 * Generic RecyclerView adapter that inflates layoutResId with data binding for each row, hands
 * each item and its binding to onBindItem, and then flushes the bindings. setData swaps in a whole
 * new list and refreshes every row.
 */
package com.oplus.weather.main.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class BaseBindingRcyAdapter<M, B : ViewDataBinding> :
    RecyclerView.Adapter<BaseBindingViewHolder<B>>() {
    /**
     * setData stores the caller's list reference, and getData returns that same list.
     */
    private var items: List<M> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<B> {
        // inflate binding
        val binding = DataBindingUtil.inflate<B>(
            LayoutInflater.from(parent.context),
            layoutResId, parent, false
        )
        return BaseBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<B>, position: Int) {
        val bean = items[position]
        onBindItem(holder.itemBinding, bean, position)
        // Applies the binding changes now, so a recycled row shows its new values before it is
        // drawn.
        holder.itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(newItems: List<M>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    fun getData(): List<M> {
        return items
    }

    @get:LayoutRes
    abstract val layoutResId: Int

    /**
     * When called from onBindViewHolder, binding is the holder's binding and is not null.
     */
    abstract fun onBindItem(binding: B?, bean: M, position: Int)
}
