/*
 * Binds a NoticeChildItem to a row made of a ConstraintLayout root, an icon and a text view. Dirty
 * bits are 0x1 for the item, 0x2 for the adapter and 0x4 for a full invalidation. executeBindings
 * reacts to mask 0x5 by reading period, title, icon and click target and applying them. The period
 * tints both the icon and the text. Bit 0x4 alone drives the font-size step.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemNoticeChildListBindingImpl extends ItemNoticeChildListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, views are found only through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private com.oplus.weather.databinding.ItemNoticeChildListBindingImpl.OnClickListenerImpl mItemOnClickAndroidViewViewOnClickListener;

    public ItemNoticeChildListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root at slot 0, the icon at slot 1 and the text at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNoticeChildListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivNotice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNotice.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first pass fills every view even without an item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes both the item mask 0x5 and the font-size mask 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 routes to setItem and id 1 to setAdapter, each with a cast. Any other id returns
        // false.
        if (4 == variableId) {
            setItem((com.oplus.weather.adloop.data.NoticeChildItem) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.oplus.weather.adloop.adapter.NoticeChildItemAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.adloop.data.NoticeChildItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 4 before scheduling the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.oplus.weather.adloop.adapter.NoticeChildItemAdapter Adapter) {
        this.mAdapter = Adapter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItem arriving mid-pass sets a new bit and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemPeriod = 0;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemIcon = null;
        com.oplus.weather.databinding.ItemNoticeChildListBindingImpl.OnClickListenerImpl itemOnClickAndroidViewViewOnClickListener = null;
        com.oplus.weather.adloop.data.NoticeChildItem item = mItem;

        if ((dirtyFlags & 0x5L) != 0) {



                    // read item != null ? item.period : 0
                    itemPeriod = ((item) != null) ? (item).getPeriod() : (0);
                    // read item != null ? item.title : null
                    itemTitle = ((item) != null) ? (item).getTitle() : (null);
                    // read item != null ? item.icon : null
                    itemIcon = ((item) != null) ? (item).getIcon() : (null);
                // With a null item the listener stays null, which removes the root's click
                // listener.
                if ((item) != null) {
                    // read item::onClick
                    if (mItemOnClickAndroidViewViewOnClickListener == null) {
                        mItemOnClickAndroidViewViewOnClickListener = new com.oplus.weather.databinding.ItemNoticeChildListBindingImpl.OnClickListenerImpl();
                    }
                    // One cached listener is retargeted on each pass rather than recreated.
                    itemOnClickAndroidViewViewOnClickListener = mItemOnClickAndroidViewViewOnClickListener.setValue(item);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivNotice, itemIcon);
                // The same period value feeds both this icon tint and the text colour below.
                com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherIconColorByPeriod(this.ivNotice, itemPeriod);
            this.mboundView0.setOnClickListener(((android.view.View.OnClickListener)(itemOnClickAndroidViewViewOnClickListener)));
                com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.tvNotice, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotice, itemTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // Runs only after invalidateAll sets bit 0x4, not after setItem alone.
                com.oplus.weather.bindingAdapter.TextViewAdapter.setSuitableFontSize(this.tvNotice, 3);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.adloop.data.NoticeChildItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.adloop.data.NoticeChildItem value) {
            this.value = value;
            // Null in gives null out, so no listener is attached that would dereference null in
            // onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the click and the tapped view to the item's onClick.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
