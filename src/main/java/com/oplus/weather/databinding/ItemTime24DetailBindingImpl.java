/*
 * Binds the detail variant of the hourly cell: one item drives the background drawable and the
 * click listener of the picture container. There are no observable fields, so only setItem and
 * invalidateAll mark the binding dirty. executeBindings then picks a night or day pressed drawable
 * from the item's period and hands clicks to the item.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.weather.R;

public class ItemTime24DetailBindingImpl extends ItemTime24DetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_detail and iv_picture are found by id into slots 2 and 3; slots 0 and 1 come from the
        // views found while mapping.
        sViewsWithIds.put(R.id.tv_detail, 2);
        sViewsWithIds.put(R.id.iv_picture, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener;

    public ItemTime24DetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 view slots: root layout, picture container, detail text and image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTime24DetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange is never given an observable to route.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.linPicture.setTag(null);
        // The root LinearLayout has no public field and is kept privately from slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 belongs to no property but is part of the 0x3 mask, so it forces a full
                // bind.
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
        // Same rule as the other bindings: only variable id 4 is accepted, and any other id
        // returns false.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.HourlyChildWeatherItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.HourlyChildWeatherItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 marks a new item; together with 0x2 it makes up the only mask tested in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observables to route, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change during view writes triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable itemUseNightModeLinPictureDrawable = null;
        int itemPeriod = 0;
        boolean itemUseNightMode = false;
        com.oplus.weather.main.view.itemview.HourlyChildWeatherItem item = mItem;
        OnClickListenerImpl itemOnHourlyItemDetailClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the period stays 0 and the listener stays null, and the
                // drawable below is still chosen from that period.
                if (item != null) {
                    // read item.onHourlyItemDetailClick
                    if (mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener == null) {
                        mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener = mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener.setValue(item);
                    }
                    else {
                        mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener = mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener.setValue(item);
                    }


                    itemOnHourlyItemDetailClickAndroidViewViewOnClickListener = mItemOnHourlyItemDetailClickAndroidViewViewOnClickListener;
                    // read item.period
                    itemPeriod = item.getPeriod();
                }


                // read Period.useNightMode(item.period)
                itemUseNightMode = com.oplus.weather.main.utils.Period.useNightMode(itemPeriod);


                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemUseNightMode) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read Period.useNightMode(item.period) ? @drawable/pressed_future_15_night : @drawable/pressed_future_15
                    itemUseNightModeLinPictureDrawable = itemUseNightMode ? androidx.appcompat.content.res.AppCompatResources.getDrawable(linPicture.getContext(), R.drawable.pressed_future_15_night) : androidx.appcompat.content.res.AppCompatResources.getDrawable(linPicture.getContext(), R.drawable.pressed_future_15);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The background and the listener are always written together, so a null item clears
            // the click handler but still sets a drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.linPicture, itemUseNightModeLinPictureDrawable);
            this.linPicture.setOnClickListener(itemOnHourlyItemDetailClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.HourlyChildWeatherItem value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the detail click handler of the item bound last.
            this.value.onHourlyItemDetailClick(arg0); 
        }

        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.HourlyChildWeatherItem value) {
            this.value = value;
            // Returns null for a null item, so the stored listener is cleared with it.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): Period.useNightMode(item.period) ? @drawable/pressed_future_15_night : @drawable/pressed_future_15
        flag 3 (0x8L): Period.useNightMode(item.period) ? @drawable/pressed_future_15_night : @drawable/pressed_future_15
    flag mapping end*/
}
