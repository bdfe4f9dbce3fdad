package com.oplus.weather.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Checkable
import androidx.annotation.LayoutRes

/**
 * Single-choice list of feedback types for the dialog; the row of [selectedIndex] shows as checked.
 * The row layout's root is the text view.
 */
class FeedBackTypeAdapter(
    context: Context,
    @LayoutRes layoutRes: Int,
    items: List<String>,
    private val selectedIndex: Int
) : ArrayAdapter<String>(context, layoutRes, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val selected = position == selectedIndex
        (view as? Checkable)?.isChecked = selected
        view.isSelected = selected
        return view
    }
}
