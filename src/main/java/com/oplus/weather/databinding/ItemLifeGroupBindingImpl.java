/*
 * Concrete binding for item_life_group that applies a LifeGroupItem to the card: its visibility,
 * its background colour, the title text colour and the click handler on the content area. The
 * constructor fills an eight-slot array, with five views found through the id map, then queues a
 * first bind via invalidateAll. setItem and invalidateAll each set a dirty bit under the lock and
 * request a rebind. executeBindings takes and clears the bits and reapplies all four properties
 * whenever either bit was set. The jump-arrow click listener object is created once and retargeted
 * on each bind.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemLifeGroupBindingImpl extends ItemLifeGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 7 are reached by id. Slots 0 to 2 (card, content layout, title) have no entry
        // here, and they are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.oplus.weather.R.id.image_jump_arrow, 3);
        sViewsWithIds.put(com.oplus.weather.R.id.divider_line, 4);
        sViewsWithIds.put(com.oplus.weather.R.id.topSpace, 5);
        sViewsWithIds.put(com.oplus.weather.R.id.lifeItemRecyclerView, 6);
        sViewsWithIds.put(com.oplus.weather.R.id.bottomSpace, 7);
    }
    // listeners
    private com.oplus.weather.databinding.ItemLifeGroupBindingImpl.OnClickListenerImpl jumpArrowClickListener;

    public ItemLifeGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemLifeGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (com.oplus.weather.widget.LifeIndexRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Space) bindings[5]
            );
        this.cardContent.setTag(null);
        this.couiCard.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which the 0x3 mask in executeBindings treats the
                // same as an item change.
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
        // Accepts only variable id 4, matching notifyPropertyChanged in setItem. Other ids return
        // false.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.LifeGroupItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.LifeGroupItem Item) {
        this.mItem = Item;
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
        // Copies and clears the flags under the lock, so a setItem that arrives during binding
        // schedules a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.LifeGroupItem item = mItem;
        com.oplus.weather.databinding.ItemLifeGroupBindingImpl.OnClickListenerImpl itemOnJumpArrowClickedAndroidViewViewOnClickListenerNull = null;
        int itemIsShowGroupItem = 0;
        int itemPeriod = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null item the listener stays null and isShowGroupItem and period both read
                // as 0. The content click handler is therefore removed and the card is made
                // visible.
                if (item != null) {
                    // read (item)::onJumpArrowClicked
                    itemOnJumpArrowClickedAndroidViewViewOnClickListenerNull = (((jumpArrowClickListener == null) ? (jumpArrowClickListener = new com.oplus.weather.databinding.ItemLifeGroupBindingImpl.OnClickListenerImpl()) : jumpArrowClickListener).setValue(item));
                    // read item.isShowGroupItem
                    itemIsShowGroupItem = item.isShowGroupItem();
                    // read item.period
                    itemPeriod = item.getPeriod();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The click handler goes on the whole content area, not on imageJumpArrow, which this
            // binding never touches.
            this.cardContent.setOnClickListener(itemOnJumpArrowClickedAndroidViewViewOnClickListenerNull);
            // isShowGroupItem is an int passed straight to setVisibility, so it has to be a View
            // visibility constant such as 0 (VISIBLE) or 8 (GONE).
            this.couiCard.setVisibility(itemIsShowGroupItem);
            // item is passed even when null, so the adapter receives the item itself rather than
            // values read from it.
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.couiCard, 3, item, false);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherTitleTextColor(this.title, itemPeriod);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.LifeGroupItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.LifeGroupItem value) {
            this.value = value;
            // Returns this only for a non-null item, so a listener wrapping null is never handed
            // back to be attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onJumpArrowClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
