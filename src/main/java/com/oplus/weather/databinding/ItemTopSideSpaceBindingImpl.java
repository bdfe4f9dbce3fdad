/*
 * Concrete binding for item_top_side_space that sets the root FrameLayout's top space height from
 * the item's spaceHeight LiveData. mDirtyFlags uses bit 1 for a changed LiveData value, bit 2 for
 * a new item and bit 4 for a full bind. When any bit is set, executeBindings registers the current
 * LiveData in local slot 0, reads its value and passes it to ViewAdapter.setTopSpaceHeight. A
 * value change reaches onFieldChange, which sets bit 1 so the next pass applies the new height.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.TopSideSpaceItem;

public class ItemTopSideSpaceBindingImpl extends ItemTopSideSpaceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    public ItemTopSideSpaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, for the root alone; no views are looked up by id, so sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemTopSideSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes the mask 7 in executeBindings, so a full bind rereads the
            // LiveData and resets the height.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (4 != variableId) {
            return false;
        }
        setItem((TopSideSpaceItem) variable);
        return true;
    }

    @Override // com.oplus.weather.databinding.ItemTopSideSpaceBinding
    public void setItem(TopSideSpaceItem Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field, the LiveData registered in executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItemSpaceHeight((MutableLiveData) object, fieldId);
    }

    private boolean onChangeItemSpaceHeight(MutableLiveData<Integer> liveData, int fieldId) {
        // Returning true makes the runtime schedule a rebind; other field ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        LiveData<Integer> liveData;
        int i;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TopSideSpaceItem item = this.mItem;
        int bindFromViewModel = 0;
        if ((dirtyFlags & 7) != 0) {
            if (item != null) {
                liveData = item.getSpaceHeight();
            } else {
                liveData = null;
            }
            // Registering again on each pass moves the observer to a new item's LiveData, and
            // passing null drops it. Updates arrive only once a LifecycleOwner is set on the
            // binding.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                // A null LiveData or null value gives 0. For example, a value of 24 passes 24 to
                // setTopSpaceHeight, and a null item passes 0.
                i = ViewDataBinding.safeUnbox(liveData.getValue());
            } else {
                i = 0;
            }
            bindFromViewModel = i;
        }
        if ((dirtyFlags & 7) != 0) {
            ViewAdapter.setTopSpaceHeight(this.mboundView0, bindFromViewModel);
        }
    }
}
