/*
 * Concrete binding for item_index_operations that paints the card background from the bound
 * IndexOperationsItem. The constructor maps the inflated tree into a four-slot array, wires the
 * views into the parent's fields and calls invalidateAll. setItem and invalidateAll each set a bit
 * in mDirtyFlags under the object lock and request a rebind. executeBindings later takes and
 * clears those bits and reapplies the background when either bit is set. Changes inside an item
 * are not observed, so after changing one the caller has to call setItem or invalidateAll to
 * repaint.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemIndexOperationsBindingImpl extends ItemIndexOperationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their slots in the array built by mapBindings. Slot 0, the root card,
        // has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.oplus.weather.R.id.visible_cl_layout, 1);
        sViewsWithIds.put(com.oplus.weather.R.id.operations_banner, 2);
        sViewsWithIds.put(com.oplus.weather.R.id.indicator, 3);
    }

    public ItemIndexOperationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemIndexOperationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (com.garberex.appcompat.indicator.COUIPageIndicator2) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (com.oplus.weather.widget.listener.VisibleChangeConstraintLayout) bindings[1]
            );
        // The root card is the only view whose tag is reset here. setRootTag then links the root
        // view to this binding before the first rebind is queued.
        this.indexOperationsItemCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x2 alone still passes the 0x3
                // mask in executeBindings, so a pending item bit that gets dropped here is still
                // covered.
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
        // Only variable id 4, the same id setItem reports, is accepted. Other ids return false,
        // and a value of the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setItem((com.oplus.weather.indexoperations.IndexOperationsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.indexoperations.IndexOperationsItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is never a
        // field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setItem that arrives during binding
        // then sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.indexoperations.IndexOperationsItem item = mItem;
        // Example: after setItem only 0x1 is set, and after invalidateAll only 0x2. Both 0x1 & 0x3
        // and 0x2 & 0x3 are nonzero, so either one triggers the repaint. item is passed on even
        // when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.indexOperationsItemCard, 7, item, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
