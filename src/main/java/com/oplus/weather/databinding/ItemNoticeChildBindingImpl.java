/*
 * Binds a NoticeChildItem to a row made of a LinearLayout root, an icon and a text view. setItem
 * stores the item, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the bits under the lock, reads period, title, icon,
 * notice type and click target from the item, then pushes them into the views through binding
 * adapters. Bit 0x2 also drives the font-size step, so that step runs after a full invalidation
 * but not after a plain item change.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemNoticeChildBindingImpl extends ItemNoticeChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private com.oplus.weather.databinding.ItemNoticeChildBindingImpl.OnClickListenerImpl mItemOnClickAndroidViewViewOnClickListener;

    public ItemNoticeChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 3 as the view count (root, icon, text) with no id map, so mapBindings fills slots
        // 0 to 2 from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNoticeChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivNotice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNotice.setTag(null);
        setRootTag(root);
        // A full invalidation at the end of construction makes the first executeBindings fill
        // every view even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones start value with 0x2, which passes both
                // the item mask 0x3 and the font-size mask 0x2.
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
        // Variable id 4 is the only one accepted here. A value of another type fails the cast with
        // ClassCastException, and any other id returns false.
        if (4 == variableId) {
            setItem((com.oplus.weather.adloop.data.NoticeChildItem) variable);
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
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (count 0), so there is never a field
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setItem that arrives during the pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemPeriod = 0;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemIcon = null;
        com.oplus.weather.databinding.ItemNoticeChildBindingImpl.OnClickListenerImpl itemOnClickAndroidViewViewOnClickListener = null;
        com.oplus.weather.adloop.data.NoticeChildItem item = mItem;
        java.lang.String itemNoticeType = null;
        int itemNoticeTypeGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every local keeps its default: period 0, null title, icon and
                // notice type, and a null listener, so the row's click listener is removed.
                if ((item) != null) {
                    // read item.period
                    itemPeriod = item.getPeriod();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item::onClick
                    if (mItemOnClickAndroidViewViewOnClickListener == null) {
                        mItemOnClickAndroidViewViewOnClickListener = new com.oplus.weather.databinding.ItemNoticeChildBindingImpl.OnClickListenerImpl();
                    }
                    // One listener object is reused across passes and only retargeted. setValue
                    // returns it here because the item is non-null.
                    itemOnClickAndroidViewViewOnClickListener = mItemOnClickAndroidViewViewOnClickListener.setValue(item);
                    // read item.noticeType
                    itemNoticeType = item.getNoticeType();
                }

                // button notices ("0201") are centred, all others only vertically
                boolean itemNoticeTypeIsBtn = "0201".equals(itemNoticeType);
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= itemNoticeTypeIsBtn ? 0x8L : 0x4L;
                }
                // Example: noticeType "0201" gives Gravity.CENTER. A null type, as with no item,
                // gives CENTER_VERTICAL, because equals is called on the literal and accepts null.
                itemNoticeTypeGravity = itemNoticeTypeIsBtn ? android.view.Gravity.CENTER : android.view.Gravity.CENTER_VERTICAL;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setMarginStartByType(this.ivNotice, itemNoticeType);
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivNotice, itemIcon);
            this.mboundView0.setGravity(itemNoticeTypeGravity);
            this.mboundView0.setOnClickListener(((android.view.View.OnClickListener)(itemOnClickAndroidViewViewOnClickListener)));
                com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.tvNotice, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotice, itemTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // Runs only when bit 0x2 is set, so after invalidateAll but not after setItem
                // alone.
                com.oplus.weather.bindingAdapter.TextViewAdapter.setSuitableFontSize(this.tvNotice, 3);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.adloop.data.NoticeChildItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.adloop.data.NoticeChildItem value) {
            this.value = value;
            // Returning null for a null item means the caller attaches no listener rather than one
            // whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click and the tapped view to the item's own onClick.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
