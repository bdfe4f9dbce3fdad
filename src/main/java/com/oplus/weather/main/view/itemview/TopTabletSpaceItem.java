/*
 * A list item that renders an empty space with an adjustable top padding, held in LiveData so a
 * data-bound layout can observe it. It spans every column, and diffing compares only the current
 * padding values.
 */
package com.oplus.weather.main.view.itemview;

import androidx.lifecycle.MutableLiveData;

import com.oplus.weather.R;
import com.oplus.weather.main.recycler.BindingItem;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public final class TopTabletSpaceItem implements BindingItem {
    /**
     * setTopPadding replaces the whole instance, and areContentsTheSame reads whichever instance
     * is current.
     */
    private MutableLiveData<Integer> topPadding;

    public TopTabletSpaceItem(int topPadding) {
        this.topPadding = new MutableLiveData<>(topPadding);
    }

    public final MutableLiveData<Integer> getTopPadding() {
        return topPadding;
    }

    public final void setTopPadding(MutableLiveData<Integer> mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.topPadding = mutableLiveData;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.item_top_tablet_space;
    }

    @Override
    public int getItemSpanSize(int maxSpanCount) {
        // Returning the full count makes the spacer fill a whole row in a grid.
        return maxSpanCount;
    }

    @Override
    public boolean areContentsTheSame(BindingItem newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        if (newItem instanceof TopTabletSpaceItem) {
            // Spacers of 70 and 70 match, and two null values also match, but 70 against null does
            // not.
            return Objects.equals(topPadding.getValue(), ((TopTabletSpaceItem) newItem).topPadding.getValue());
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(ViewDataBinding binding) {
        // Attach and detach keep the interface's default behaviour.
        BindingItem.DefaultImpls.onViewAttachedToWindow(this, binding);
    }

    @Override
    public void onViewDetachedFromWindow(ViewDataBinding binding) {
        BindingItem.DefaultImpls.onViewDetachedFromWindow(this, binding);
    }
}
