/*
 * Concrete binding for the permission-guide row. It maps the inflated views into slots and records
 * pending work as bits in one flag word. On each binding pass it copies the item's child padding
 * to the root's left and right padding, and the item's top padding to the root's top margin.
 * setItem and invalidateAll only set bits and request a rebind; the real work runs later in
 * executeBindings, which reads and clears the bits under the instance lock. A null item applies
 * zero to all three values.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class ItemGuideOpenLocationRelatedPermissionBindingImpl extends ItemGuideOpenLocationRelatedPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tips view goes to slot 1 and the root always takes slot 0, which is why mapBindings
        // is asked for 2 slots.
        sViewsWithIds.put(R.id.top_multi_text, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGuideOpenLocationRelatedPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGuideOpenLocationRelatedPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so a later bind on
        // the same root finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with the full-rebind bit, so the first pass applies
        // every value even if setItem is never called.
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
            // Any set bit means a pass is still owed; after executeBindings clears the word, this
            // reports false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this layout does not take that
        // variable.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a full-rebind bit that is already set. For example, 0x2 after construction
            // becomes 0x3, and the next pass still runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is never a
        // change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear inside the lock. If setItem arrives after this point, it sets its
            // bit again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemChildPadding = 0;
        com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem item = mItem;
        int itemTopPadding = 0;

        // Mask 0x3 covers both bits, so either an item change or a full rebind refreshes the
        // values. When the item is null, both stay 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.childPadding
                    itemChildPadding = item.getChildPadding();
                    // read item.topPadding
                    itemTopPadding = item.getTopPadding();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutPaddingLeft(this.mboundView0, itemChildPadding);
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutPaddingRight(this.mboundView0, itemChildPadding);
            // Child padding goes to both horizontal sides, but the item's top value is applied as
            // a margin, not as padding.
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginTop(this.mboundView0, itemTopPadding);
        }
    }
    // dirty flag: 0x1L item changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
