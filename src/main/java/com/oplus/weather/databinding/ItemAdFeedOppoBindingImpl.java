/*
 * Concrete binding for the feed ad row. With no id table, mapBindings fills slot 0 with the root
 * LinearLayout and slot 1 with the card. setItem stores the item, sets dirty bit 0x1, notifies
 * listeners and requests a rebind. executeBindings then snapshots and clears the flags, reads the
 * item's bottom margin, and applies that margin and the ad background to the card.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemAdFeedOppoBindingImpl extends ItemAdFeedOppoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemAdFeedOppoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 2 covers the root and the card container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAdFeedOppoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.oplus.weather.ad.internal.widget.FeedbackCardView) bindings[1]
            );
        this.flAdContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies both adapters even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; setItem notifies with that same id.
        if (4 == variableId) {
            setItem((com.oplus.weather.ad.internal.view.OPPOFeedAdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.oplus.weather.ad.internal.view.OPPOFeedAdItem Item) {
        this.mItem = Item;
        // Set under the lock so a running executeBindings cannot clear it between its read and its
        // reset.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together, so a setItem after this point leaves a fresh bit
            // and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.ad.internal.view.OPPOFeedAdItem item = mItem;
        int itemMarginBottom = 0;

        // The mask 0x3L covers an item change (0x1) and invalidateAll (0x2). For example, after
        // setItem alone the flags are 0x1, and 0x1 & 0x3 = 1, which is non-zero, so the block
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the margin at 0.
                if (item != null) {
                    // read item.marginBottom
                    itemMarginBottom = item.getMarginBottom();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginBottom(this.flAdContainer, itemMarginBottom);
            // Both adapters run on every dirty pass, including with a null item; 10 and false pass
            // straight to the adapter.
            com.oplus.weather.ad.adpter.AdViewAdapter.setCardBackgroundColorAd(this.flAdContainer, 10, item, false);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
