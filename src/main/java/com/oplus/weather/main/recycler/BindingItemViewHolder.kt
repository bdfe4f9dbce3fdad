/*
 * Holds a data binding for a recycler row and binds each BindingItem to it, then runs pending
 * bindings immediately.
 */
package com.oplus.weather.main.recycler

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingItemViewHolder(val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindData(item: BindingItem) {
        // 绑定布局中的 item 变量
        binding.setVariable(4, item)
        binding.executePendingBindings()
    }
}
