/*
 * Keeps one shared top margin across a group of views that are held only through weak references,
 * so collected views drop out without cleanup. addView creates the list lazily and returns this
 * for chaining. Reading topMargin asks the first live view; writing it updates every live view.
 */
package com.coloros.weather.add.base

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

class TopMarginView {
    private var views: MutableList<WeakReference<View>>? = null
    fun addView(view: View): TopMarginView {
        ensureViews()
        views!!.add(WeakReference(view))
        return this
    }

    private fun ensureViews() {
        if (views == null) views = ArrayList<WeakReference<View>>()
    }

    var topMargin: Int
        get() {
            if (views != null && !views!!.isEmpty()) {
                for (viewWeak in views!!) {
                    val view = viewWeak.get()
                    // The first view still reachable decides the value, even if other views hold
                    // different margins.
                    if (view != null) return getViewTopMargin(view)
                }
            }
            // Reached when nothing was added or every view has been collected.
            return 0
        }
        set(topMargin) {
            if (views != null && !views!!.isEmpty()) {
                for (viewWeak in views!!) {
                    val view = viewWeak.get()
                    if (view != null) setViewTopMargin(view, topMargin)
                }
            }
        }

    companion object MarginHelper {
        fun setViewTopMargin(view: View, topMargin: Int) {
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = topMargin
                // Assigning layoutParams back makes the view request a new layout, so the changed
                // margin takes effect.
                view.layoutParams = layoutParams
            }
        }

        fun getViewTopMargin(view: View): Int {
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                return layoutParams.topMargin
            }
            return 0
        }
    }
}
