/*
 * RecyclerView whose only possible item is one header view, laid out by a LinearLayoutManager.
 * setHeaderView swaps the view held by HeaderAdapter and refreshes the list to match, and
 * scrollToTop smooth-scrolls so that item 0 lines up with the list's start.
 */
package com.coloros.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class OverScrollWrapper extends COUIRecyclerView {
    public static final Companion Companion = new Companion(null);
    /**
     * The header it holds decides the item count, 0 or 1.
     */
    private final HeaderAdapter headerAdapter = new HeaderAdapter();

    public OverScrollWrapper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(this.headerAdapter);
    }

    public final void setHeaderView(View view) {
        // The previous header is read before it is replaced. With none before, the header is
        // inserted at position 0; otherwise the adapter is set again so that no holder of the
        // previous header is reused.
        View headerView = this.headerAdapter.getHeaderView();
        this.headerAdapter.setHeaderView(view);
        if (headerView == null) {
            this.headerAdapter.notifyItemInserted(0);
        } else {
            setAdapter(this.headerAdapter);
        }
    }

    public final void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Without a layout manager, the call does nothing.
        if (layoutManager != null) {
            Context context = getContext();
            TopSmoothScroller topSmoothScroller = new TopSmoothScroller(context);
            // Position 0 is the header, the only item.
            topSmoothScroller.setTargetPosition(0);
            layoutManager.startSmoothScroll(topSmoothScroller);
        }
    }

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Metadata
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds at most one item: the header view.
     */
    @Metadata
    private static final class HeaderAdapter extends RecyclerView.Adapter<HeaderViewHolder> {
        private View headerView;

        public final View getHeaderView() {
            return this.headerView;
        }

        public final void setHeaderView(View view) {
            this.headerView = view;
        }

        @Override
        public int getItemCount() {
            // Clearing the header empties the list.
            return this.headerView == null ? 0 : 1;
        }

        @Override
        public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder wraps the current header view itself, not an inflated copy.
            View headerView = this.headerView;
            return new HeaderViewHolder(headerView);
        }

        @Override
        public void onBindViewHolder(HeaderViewHolder viewHolder, int position) {
        }
    }

    @Metadata
    public static final class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target's start edge meets the
            // list's start on both axes.
            return -1;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return -1;
        }
    }

}
