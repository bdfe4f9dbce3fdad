/*
 * Binds a HotspotCarouselChildItem to a LinearLayout row that holds two text views. The item's
 * insight text and headline become the two texts, its period picks their colours, and a click on
 * the row is passed on to the item. setItem and invalidateAll set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock and pushes the values
 * to the views. Bit 0x1 means a new item and bit 0x2 means a full refresh; either bit runs the
 * same update.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.main.view.itemview.HotspotCarouselChildItem;

public class ItemHotspotCarouselChildBindingImpl extends ItemHotspotCarouselChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mItemOnClickAndroidViewViewOnClickListener;
    /**
     * Pending-change bits: 0x1 after setItem, 0x2 after invalidateAll, and zero when nothing waits
     * to be bound; hasPendingBindings reports whether any bit is set.
     */
    private long mDirtyFlags = -1L;

    public ItemHotspotCarouselChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 3 views into an array; with no id map, slot 0 is the root
        // LinearLayout and slots 1 and 2 are the two TextViews handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemHotspotCarouselChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        // Clearing the tags drops the binding markers that mapBindings used to find these views.
        this.ivTemp.setTag(null);
        this.ivTime.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first rebind fills the views even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4, the item, is handled; any other id returns false so the caller knows
        // this layout does not use it.
        if (4 == variableId) {
            setItem((HotspotCarouselChildItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable HotspotCarouselChildItem Item) {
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
        // Copying and clearing the flags in one locked step means a setItem that arrives while the
        // views are being updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemInsightHeadline = null;
        String itemInsightText = null;
        OnClickListenerImpl itemOnClickAndroidViewViewOnClickListener = null;
        HotspotCarouselChildItem item = mItem;
        int itemPeriod = 0;

        // With a null item the locals keep their defaults (texts null, period 0, listener null),
        // so the update below blanks both texts and removes the row's click listener.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // read item.insightHeadline
            itemInsightHeadline = item.getInsightHeadline();

            // read item.onClick(v)
            if (mItemOnClickAndroidViewViewOnClickListener == null) {
                // One listener object is kept and reused; setValue only points it at the current
                // item.
                mItemOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            itemOnClickAndroidViewViewOnClickListener = mItemOnClickAndroidViewViewOnClickListener.setValue(item);

            // read item.period
            itemPeriod = item.getPeriod();

            // read item.insightText
            itemInsightText = item.getInsightText();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewSettingAdapter.setWeatherTitleTextColor(this.ivTemp, itemPeriod);
            TextViewBindingAdapter.setText(this.ivTemp, itemInsightText);

            TextViewSettingAdapter.setColorByPeriod(this.ivTime, itemPeriod);
            TextViewBindingAdapter.setText(this.ivTime, itemInsightHeadline);
            this.mboundView0.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private HotspotCarouselChildItem value;
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }

        public OnClickListenerImpl setValue(HotspotCarouselChildItem value) {
            this.value = value;
            // Returning null for a null item leaves the view with no click listener rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }
    }
}
