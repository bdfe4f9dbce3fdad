/*
 * Binds a TopSpaceItem onto a single FrameLayout. The item's spaceHeight LiveData sets the frame's
 * top space height, and its allTodayWeatherItemClick becomes the frame's click handler. The
 * LiveData is registered as local field 0, so a new value raises bit 0x1 through onFieldChange and
 * triggers a rebind that re-applies only the height. Bit 0x2 marks a new item and 0x4 a full
 * invalidation. Each access to mDirtyFlags is synchronized on the binding.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemTopSpaceBindingImpl extends ItemTopSpaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views; the single binding slot is the root frame.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemTopSpaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTopSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the spaceHeight LiveData.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both masks in executeBindings, 0x7 and 0x6, include 0x4, so a full invalidation
            // reapplies both the height and the click handler.
            mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.TopSpaceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.TopSpaceItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSpaceHeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSpaceHeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ItemSpaceHeight, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true tells the caller that a rebind is
        // needed, and bit 0x1 limits that rebind to the height.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemSpaceHeightGetValue = 0;
        java.lang.Integer itemSpaceHeightValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ItemSpaceHeight = null;
        kotlin.jvm.functions.Function1 allTodayWeatherItemClick = null;
        com.oplus.weather.main.view.itemview.TopSpaceItem Item = mItem;

        if ((dirtyFlags & 0x7L) != 0) {

            // The click handler depends only on the item, so it is re-read for a new item or a
            // full invalidation. A change to the LiveData value alone (flags 0x1) skips it.
            if ((dirtyFlags & 0x6L) != 0) {

                if (Item != null) {
                    // read item.allTodayWeatherItemClick
                    allTodayWeatherItemClick = Item.getAllTodayWeatherItemClick();
                }
            }


                if (Item != null) {
                    // read item.spaceHeight
                    ItemSpaceHeight = Item.getSpaceHeight();
                }
                // Moves observation to the current item's LiveData and drops any earlier one. A
                // null item or null LiveData leaves slot 0 unobserved.
                updateLiveDataRegistration(0, ItemSpaceHeight);


                if (ItemSpaceHeight != null) {
                    // read item.spaceHeight.getValue()
                    itemSpaceHeightValue = ItemSpaceHeight.getValue();
                }
                // A missing item, a null LiveData or a null value all give a height of 0 through
                // safeUnbox.
                itemSpaceHeightGetValue = ViewDataBinding.safeUnbox(itemSpaceHeightValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any dirty bit. For example, a value change alone gives flags 0x1: the
            // height is reapplied here, the 0x6 check below fails, and the click handler stays as
            // it was.
            com.oplus.weather.bindingAdapter.ViewAdapter.setTopSpaceHeight(this.mboundView0, itemSpaceHeightGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.mboundView0, 0, allTodayWeatherItemClick);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.spaceHeight
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
