/*
 * Holds a row's data binding and uses its root view as the item view.
 */
package com.oplus.weather.main.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BaseBindingViewHolder<B : ViewDataBinding>(
    val itemBinding: B
) : RecyclerView.ViewHolder(itemBinding.root)
