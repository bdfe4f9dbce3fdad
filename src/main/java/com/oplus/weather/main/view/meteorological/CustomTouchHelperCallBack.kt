package com.oplus.weather.main.view.meteorological

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to reorder the weather detail cards: a row moves up or down only among rows of its own
 * group (shown or hidden); drags start from the row's handle, not by long press.
 */
class CustomTouchHelperCallBack(private val adapter: MeteorologicalAdapter) : ItemTouchHelper.Callback() {

    /**
     * Only vertical drags are allowed; the swipe flags are 0, so no row can be swiped away.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Gets the adapter positions of both rows, refuses the move if either row has no position or
     * if the two rows differ in type, and otherwise moves the data through the adapter.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        val data = adapter.getData()
        // Returning false leaves the dragged row where it is, so a row cannot cross into the other
        // group.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION ||
            data.getOrNull(from)?.type != data.getOrNull(to)?.type
        ) {
            return false
        }
        // The adapter moves the row in its data; returning true tells ItemTouchHelper that the
        // move took place.
        adapter.dragItem(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // The selected state is marked only when a drag starts; clearView undoes it through
        // onItemDrop when the drag ends.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder as? MeteorologicalAdapter.MeteorologicalViewHolder)?.onItemSelected()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? MeteorologicalAdapter.MeteorologicalViewHolder)?.onItemDrop()
    }
}
