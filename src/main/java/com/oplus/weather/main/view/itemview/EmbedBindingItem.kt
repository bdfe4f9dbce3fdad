/*
 * Shows a list of child binding items inside a nested RecyclerView that sits within this item's
 * own layout. When the item is bound, childList is handed to the nested view. When it is attached
 * to the window, an observer is registered on the view tree's lifecycle. On destroy, that observer
 * releases the nested adapter's async layout cache and unbinds the binding. itemDecoration sets
 * the spacing of each nested child by asking that child, when it implements ItemSpacing, to fill
 * the offsets itself.
 */
package com.oplus.weather.main.view.itemview

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemEmbedBindingBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.EmbedBindingAdapter
import com.oplus.weather.main.recycler.PeriodBindingItem

class EmbedBindingItem(period: Int) : PeriodBindingItem(period) {
	companion object {
		const val TAG = "EmbedBindingItem"
	}

	/**
	 * The data given to the nested view; itemDecoration looks children up here by adapter
	 * position, so it must stay in step with what onBindViewHolder passed in.
	 */
	var childList = arrayListOf<BindingItem>()

	/**
	 * Lifecycle and observer from the latest attach, kept so the next attach can detach the old
	 * observer before adding a new one.
	 */
	private var observedLifecycle: Lifecycle? = null
	private var lifecycleObserver: DefaultLifecycleObserver? = null

	override fun getLayoutResourceId(): Int {
		return R.layout.item_embed_binding
	}

	override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
		if (binding is ItemEmbedBindingBinding) {
			binding.embedRecyclerView.setData(childList)
		}

	}

	override fun needToFromWindow(): Boolean {
		return true
	}

	override fun onViewAttachedToWindow(binding: ViewDataBinding) {
		super.onViewAttachedToWindow(binding)
		observeFragmentLifecycle(binding)
	}

	/**
	 * Created lazily, so one decoration instance is built per item and reused across calls.
	 */
	val itemDecoration: RecyclerView.ItemDecoration by lazy {
		object : RecyclerView.ItemDecoration() {
			override fun getItemOffsets(
				outRect: Rect,
				view: View,
				parent: RecyclerView,
				state: RecyclerView.State
			) {
				val activity: Activity? = parent.context as? Activity
				// Falls back to false when the context is not an Activity.
				val isInMultiWindowMode: Boolean = activity?.isInMultiWindowMode ?: false
				val layoutParams = view.layoutParams
				val position: Int = parent.getChildAdapterPosition(view)
				if (layoutParams is GridLayoutManager.LayoutParams && position != RecyclerView.NO_POSITION) {
					// Positions past the end of childList keep the zeroed offsets that
					// RecyclerView passes in.
					if (position < childList.size) {
						val bindingItem = childList[position]
						if (bindingItem is ItemSpacing) {
							bindingItem.setItemSpacing(
								parent.context,
								outRect,
								layoutParams.spanIndex,
								isInMultiWindowMode,
								BindingItemHelper.getEmbedSpanSize(parent.context)
							)
						}
					}
				} else {
					super.getItemOffsets(outRect, view, parent, state)
				}
			}
		}
	}

	private fun observeFragmentLifecycle(binding: ViewDataBinding) {
		// Without this removal, every re-attach would add one more observer, and each would unbind
		// on destroy.
		lifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
		// Null when the root has no lifecycle owner; in that case no observer is added.
		observedLifecycle = ViewTreeLifecycleOwner.get(binding.root)?.lifecycle
		lifecycleObserver = object :
			DefaultLifecycleObserver {
			override fun onDestroy(owner: LifecycleOwner) {
				super.onDestroy(owner)
				if (binding is ItemEmbedBindingBinding) {
					(binding.embedRecyclerView.adapter as? EmbedBindingAdapter)?.releaseAsyncLayoutCache()
				}
				binding.unbind()
			}
		}
		lifecycleObserver?.let { observedLifecycle?.addObserver(it) }
	}
}
