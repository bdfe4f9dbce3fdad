/*
 * Feeds the tag list of a WeatherTagItem into a LinearLayout inside a HorizontalScrollView root,
 * by way of ViewAdapter.addWeatherTags. setItem and invalidateAll mark dirty bits under the
 * object's lock and request a rebind. executeBindings takes and clears those bits and then hands
 * the list over. Either bit 0x1 (new item) or 0x2 (full invalidation) triggers the write.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemWeatherTagBindingImpl extends ItemWeatherTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.HorizontalScrollView mboundView0;

    // enable state tracking
    private long mDirtyFlags = -1L;

    public ItemWeatherTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Two slots: the scroll view root at index 0 and the tag container at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemWeatherTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
        );
        this.mboundView0 = (android.widget.HorizontalScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tagParent.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so addWeatherTags runs once with a null list before any item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 in place of the current bits; any pending 0x1 is covered because 0x2
            // also passes the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the only accepted variable, and other ids return false.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.WeatherTagItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.oplus.weather.main.view.itemview.WeatherTagItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // The adapter call happens later, in executeBindings, not inside setItem.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setItem made during the adapter
            // call schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.WeatherTagItem item = mItem;

        java.util.ArrayList itemGetTags = null;

        // A null item leaves the list null, and the adapter still receives it.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // read item.tags
            itemGetTags = item.getTags();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on either dirty bit, so every setItem hands the current list to the adapter
            // again.
            com.oplus.weather.bindingAdapter.ViewAdapter.addWeatherTags(this.tagParent, itemGetTags);
        }
    }
}
