/*
 * A list item that holds only a vertical space height, kept in a MutableLiveData so the bound
 * item_top_side_space layout can read it. It always fills the whole row, and two items have equal
 * contents only when both are spacers with the same height value.
 */
package com.oplus.weather.main.view.itemview;

import androidx.lifecycle.MutableLiveData;

import com.oplus.weather.R;
import com.oplus.weather.main.recycler.BindingItem;
import androidx.databinding.ViewDataBinding;


import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class TopSideSpaceItem implements BindingItem {
    /**
     * Replaced as a whole by setSpaceHeight, not just updated in value.
     */
    private MutableLiveData<Integer> spaceHeight;

    public TopSideSpaceItem(int height) {
        this.spaceHeight = new MutableLiveData<>(Integer.valueOf(height));
    }

    @Override
    public boolean areContentsTheSame(BindingItem newItem) {
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        if (newItem instanceof TopSideSpaceItem) {
            // Objects.equals compares the boxed heights and treats two null values as equal, so 48
            // against 48 matches and 48 against 60 does not.
            return Objects.equals(this.spaceHeight.getValue(), ((TopSideSpaceItem) newItem).spaceHeight.getValue());
        }
        // An item of any other type never has the same contents as a spacer.
        return false;
    }

    // Always spans the full row
    @Override
    public int getItemSpanSize(int spanCount) {
        return spanCount;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.item_top_side_space;
    }

    public final MutableLiveData<Integer> getSpaceHeight() {
        return this.spaceHeight;
    }

    @Override
    public void onViewAttachedToWindow(ViewDataBinding binding) {
        // Attach and detach handling is left to the interface's default implementations.
        BindingItem.DefaultImpls.onViewAttachedToWindow(this, binding);
    }

    @Override
    public void onViewDetachedFromWindow(ViewDataBinding binding) {
        BindingItem.DefaultImpls.onViewDetachedFromWindow(this, binding);
    }

    public final void setSpaceHeight(MutableLiveData<Integer> mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.spaceHeight = mutableLiveData;
    }
}
