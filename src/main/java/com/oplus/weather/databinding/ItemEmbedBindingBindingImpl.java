/*
 * Binds an EmbedBindingItem to a layout whose root is a COUICardView holding an EmbedRecyclerView,
 * and its only effect on the views is to give the recycler the item's decoration. setItem and
 * invalidateAll only record a dirty bit under the instance lock and ask for a rebind.
 * executeBindings later takes and clears those bits and passes the decoration to
 * BindingAdapters.clearAndAddItemDecoration. Bit 0x1 marks a new item and bit 0x2 marks a full
 * refresh, and either one triggers the same single update.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemEmbedBindingBindingImpl extends ItemEmbedBindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.garberex.appcompat.cardview.COUICardView mboundView0;

    public ItemEmbedBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has two bound views, so mapBindings fills a two-slot array: index 0 is the
        // root card and index 1 the recycler. There are no includes or ID-only views, so both
        // static tables stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemEmbedBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.oplus.weather.widget.EmbedRecyclerView) bindings[1]
            );
        // Once the view references are stored, the tags that mapping used to find these views are
        // cleared.
        this.embedRecyclerView.setTag(null);
        this.mboundView0 = (com.garberex.appcompat.cardview.COUICardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the refresh bit set, so the first pass runs even before any item is given.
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
        // Only variable id 4, the item, belongs to this layout; any other id leaves state alone
        // and returns false, so the caller knows nothing was set.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.EmbedBindingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.EmbedBindingItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs bit 0x1 in rather than assigning it, so a pending refresh bit from invalidateAll
            // is kept.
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
            // Reading and clearing happen together under the lock, so a setItem that arrives
            // during this pass sets a new bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.EmbedBindingItem item = mItem;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration itemItemDecoration = null;

        // Mask 0x3 covers both bits. For example, invalidateAll with no item (0x2 only) reads a
        // null decoration, and that null is what the adapter receives.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                    // read item.itemDecoration
                    itemItemDecoration = ((item) != null) ? item.getItemDecoration() : null;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.oplus.weather.main.base.BindingAdapters.clearAndAddItemDecoration(this.embedRecyclerView, itemItemDecoration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
