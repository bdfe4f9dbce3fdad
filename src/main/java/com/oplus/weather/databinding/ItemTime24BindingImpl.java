/*
 * Keeps one hourly weather cell in step with a HourlyChildWeatherItem. setItem and changes to the
 * item's four observable fields each set a bit in mDirtyFlags and schedule a rebind.
 * executeBindings takes and clears those bits, reads only the item values whose bits are set, and
 * writes them to the views. It also re-registers the observables under local ids 0 to 3, so that
 * onFieldChange can map a later change back to its bit. Clicks on the root layout go to the item
 * through one reused OnClickListenerImpl, and every access to mDirtyFlags inside the methods
 * happens under synchronized(this).
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;

public class ItemTime24BindingImpl extends ItemTime24Binding  {

    /**
     * Null because no included layouts are handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only lin_picture is found by its id and placed in slot 5 of the bindings array; the
        // other slots are filled from the views found while mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_picture, 5);
    }
    // listeners
    private OnClickListenerImpl mItemOnHourlyItemClickAndroidViewViewOnClickListener;

    public ItemTime24BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 view slots from root, and the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTime24BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching the ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The five views are mapped through their tags, so the tags are cleared once the views are
        // held in fields.
        this.constraintRoot.setTag(null);
        this.ivPicture.setTag(null);
        this.ivTemp.setTag(null);
        this.ivTime.setTag(null);
        this.textViewRainfall.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 belongs to no property, but every mask tested in executeBindings (0x30,
                // 0x31, 0x32, 0x34, 0x38) contains it, so this one bit forces every block to run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any change until the next executeBindings clears the flags.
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
        // Only variable id 4 is taken; any other id returns false and leaves the binding
        // untouched, and an object of another type under id 4 fails the cast.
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
        // The item is stored before the flag is set, so the rebind that follows reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so a new item, or null, refreshes
            // every view and re-registers all four observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration for that observable; unknown ids
        // return false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeItemRainfallAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeItemWeatherIconDrawable((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeItemAlpha((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTextColor(androidx.databinding.ObservableInt ItemTextColor, int fieldId) {
        // Only fieldId 0 marks the field dirty. For example, a text color change sets 0x1, the
        // next pass sees dirtyFlags 0x1, only the 0x31 blocks run, and only ivTemp and ivTime are
        // recolored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemRainfallAlpha(androidx.databinding.ObservableFloat ItemRainfallAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemWeatherIconDrawable(ObservableField<android.graphics.drawable.Drawable> ItemWeatherIconDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAlpha(androidx.databinding.ObservableFloat ItemAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change arriving while views are
            // written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemShowPrecipitationProbability = 0;
        int itemTextColor = 0;
        java.lang.String itemPrecipitationProbability = null;
        java.lang.String itemWeatherTemp = null;
        java.lang.String itemWeatherMsg = null;
        int itemPeriod = 0;
        android.graphics.drawable.Drawable itemWeatherIconDrawable = null;
        float itemRainfallAlpha = 0f;
        float itemAlpha = 0f;
        java.lang.String itemWeatherTime = null;
        // The item is read once, so the whole pass works from one item even if setItem runs
        // meanwhile.
        com.oplus.weather.main.view.itemview.HourlyChildWeatherItem item = mItem;
        OnClickListenerImpl itemOnHourlyItemClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableInt itemTextColorGet = null;
        androidx.databinding.ObservableFloat itemRainfallAlphaGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> itemWeatherIconDrawableGet = null;
        androidx.databinding.ObservableFloat itemAlphaGet = null;

        // 0x30 means a new item or a full invalidation; the plain getters below are not
        // observable, so they are only re-read in that case.
        if ((dirtyFlags & 0x30L) != 0) {


                // With a null item the locals keep their defaults (null texts and listener, period
                // 0, visibility 0), so the views are cleared rather than left stale.
                if (item != null) {
                    // read item::onHourlyItemClick
                    if (mItemOnHourlyItemClickAndroidViewViewOnClickListener == null) {
                        mItemOnHourlyItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        // setValue returns the listener itself for a non-null item, so one
                        // instance is rebound to each new item instead of allocating a new one.
                        mItemOnHourlyItemClickAndroidViewViewOnClickListener = mItemOnHourlyItemClickAndroidViewViewOnClickListener.setValue(item);
                    }
                    else {
                        mItemOnHourlyItemClickAndroidViewViewOnClickListener = mItemOnHourlyItemClickAndroidViewViewOnClickListener.setValue(item);
                    }


                    itemOnHourlyItemClickAndroidViewViewOnClickListener = mItemOnHourlyItemClickAndroidViewViewOnClickListener;
                    // read item.showPrecipitationProbability
                    itemShowPrecipitationProbability = item.getShowPrecipitationProbability();
                    // read item.precipitationProbability
                    itemPrecipitationProbability = item.getPrecipitationProbability();
                    // read item.weatherTemp
                    itemWeatherTemp = item.getWeatherTemp();
                    // read item.weatherMsg
                    itemWeatherMsg = item.getWeatherMsg();
                    // read item.period
                    itemPeriod = item.getPeriod();
                    // read item.weatherTime
                    itemWeatherTime = item.getWeatherTime();
                }
        }
        // Each observable block runs on its own bit or on 0x30. It fetches the holder, swaps the
        // registration to it, then unwraps the value.
        if (((dirtyFlags & 0x31L) != 0)) {

                if (item != null) {
                    // read item.textColor
                    itemTextColorGet = item.getTextColor();
                }
                // This runs even when the holder is null, so an observable from an earlier item
                // stops reporting to this binding.
                updateRegistration(0, itemTextColorGet);


                if (itemTextColorGet != null) {
                    // read item.textColor.get()
                    itemTextColor = itemTextColorGet.get();
                }
        }
        if (((dirtyFlags & 0x32L) != 0)) {

                if (item != null) {
                    // read item.rainfallAlpha
                    itemRainfallAlphaGet = item.getRainfallAlpha();
                }
                // Registered under local id 1, which onFieldChange routes to
                // onChangeItemRainfallAlpha.
                updateRegistration(1, itemRainfallAlphaGet);


                if (itemRainfallAlphaGet != null) {
                    // read item.rainfallAlpha.get()
                    itemRainfallAlpha = itemRainfallAlphaGet.get();
                }
        }
        if (((dirtyFlags & 0x34L) != 0)) {

                if (item != null) {
                    // read item.weatherIconDrawable
                    itemWeatherIconDrawableGet = item.getWeatherIconDrawable();
                }
                updateRegistration(2, itemWeatherIconDrawableGet);


                if (itemWeatherIconDrawableGet != null) {
                    // read item.weatherIconDrawable.get()
                    itemWeatherIconDrawable = itemWeatherIconDrawableGet.get();
                }
        }
        if (((dirtyFlags & 0x38L) != 0)) {

                if (item != null) {
                    // read item.alpha
                    itemAlphaGet = item.getAlpha();
                }
                updateRegistration(3, itemAlphaGet);


                if (itemAlphaGet != null) {
                    // read item.alpha.get()
                    itemAlpha = itemAlphaGet.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // A null listener here, from a null item, removes click handling from the root.
            this.constraintRoot.setOnClickListener(itemOnHourlyItemClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivTemp, itemWeatherTemp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivTime, itemWeatherTime);
            TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewRainfall, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRainfall, itemPrecipitationProbability);
            // The item's value goes straight into setVisibility, so it must be a View visibility
            // constant; the default 0 equals View.VISIBLE.
            this.textViewRainfall.setVisibility(itemShowPrecipitationProbability);
            // The content description is written only when the build SDK int is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.ivPicture.setContentDescription(itemWeatherMsg);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The drawable is null when there is no item or no holder, and the adapter receives it
            // as is.
            com.oplus.weather.main.base.BindingAdapters.loadHourlyImgFromRes(this.ivPicture, itemWeatherIconDrawable);
        }
        // Both alpha writes are skipped when the build SDK int is below 11.
        if (((dirtyFlags & 0x38L) != 0) && (getBuildSdkInt() >= 11)) {

            this.ivPicture.setAlpha(itemAlpha);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // One color is shared by the temperature text and the time text.
            this.ivTemp.setTextColor(itemTextColor);
            this.ivTime.setTextColor(itemTextColor);
        }
        if (((dirtyFlags & 0x32L) != 0) && (getBuildSdkInt() >= 11)) {

            this.textViewRainfall.setAlpha(itemRainfallAlpha);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.HourlyChildWeatherItem value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the item bound most recently through setValue.
            this.value.onHourlyItemClick(arg0); 
        }

        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.HourlyChildWeatherItem value) {
            this.value = value;
            // Returns null for a null item, so the caller's stored listener becomes null along
            // with it.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.textColor
        flag 1 (0x2L): item.rainfallAlpha
        flag 2 (0x4L): item.weatherIconDrawable
        flag 3 (0x8L): item.alpha
        flag 4 (0x10L): item
        flag 5 (0x20L): null
    flag mapping end*/
}
