/*
 * Sets the top padding of a single FrameLayout from a TopTabletSpaceItem and keeps following
 * changes to that item's top-padding LiveData. Dirty bit 1 marks a LiveData change reported
 * through onFieldChange, bit 2 marks a new item from setItem, and bit 4 marks a full refresh from
 * invalidateAll. executeBindings handles all three the same way: it registers the current item's
 * LiveData in observed slot 0 and applies that LiveData's current value.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oplus.weather.main.view.itemview.TopTabletSpaceItem;

import androidx.databinding.adapters.ViewBindingAdapter;

public class ItemTopTabletSpaceBindingImpl extends ItemTopTabletSpaceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemTopTabletSpaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemTopTabletSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed-field slot that updateLiveDataRegistration(0, ...)
        // fills in executeBindings.
        super(bindingComponent, root, 1);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            setItem((TopTabletSpaceItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(TopTabletSpaceItem Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItemTopPadding((MutableLiveData) object, fieldId);
    }

    private boolean onChangeItemTopPadding(MutableLiveData<Integer> itemTopPadding, int fieldId) {
        // Only field id 0 counts as a change; after bit 1 is set, returning true tells the base
        // class a rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int safeUnbox;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TopTabletSpaceItem topTabletSpaceItem = this.mItem;
        // Mask 7 covers all three dirty bits, so any one of them leads to re-reading the padding.
        long paddingDirty = dirtyFlags & 7;
        if (paddingDirty != 0) {
            LiveData topPadding = null;
            if (topTabletSpaceItem != null) {
                topPadding = topTabletSpaceItem.getTopPadding();
            }
            // Registering on every dirty pass moves observation to the LiveData of the current
            // item, so the padding of an item that has been replaced no longer drives this view.
            updateLiveDataRegistration(0, topPadding);
            Integer value = null;
            if (topPadding != null) {
                value = (Integer) topPadding.getValue();
            }
            // A null item, a missing LiveData or a null value all unbox to 0; for example, a
            // LiveData holding 24 gives a top padding of 24.
            safeUnbox = ViewDataBinding.safeUnbox(value);
        } else {
            safeUnbox = 0;
        }
        if (paddingDirty != 0) {
            ViewBindingAdapter.setPaddingTop(this.mboundView0, safeUnbox);
        }
    }
}
