/*
 * Binds one future-day item to a row rooted in a FrameLayout, setting a guideline, an icon, a
 * temperature text and a week text. The constructor maps the inflated tree into a six-slot array,
 * hands the views to the superclass and marks everything dirty. setItem stores the item, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings then takes a snapshot of the flags under a
 * lock, reads each item getter once and applies alpha, guide percent, icon, texts and content
 * descriptions. No observable fields are registered, so a change inside the item shows only after
 * setItem or invalidateAll runs again.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.base.BindingAdapters;

public class MiniItemFutureDayBindingImpl extends MiniItemFutureDayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 5 of the bindings array is the view with the card_content id, which the constructor
        // passes to the superclass as the ConstraintLayout.
        sViewsWithIds.put(R.id.card_content, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // flag bits: 0x1 item, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public MiniItemFutureDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the bindings array, and slots 0 to 5 are all read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MiniItemFutureDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared once the views have been mapped into fields, then the binding is stored
        // on the root.
        this.guideline.setTag(null);
        this.imageViewWeatherTypeIcon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTemperature.setTag(null);
        this.textViewWeek.setTag(null);
        setRootTag(root);
        // Marks every view dirty so the first pass draws the row even before an item is set; with
        // a null item, alpha stays 0 and the texts stay null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced; 0x2 on its
                // own is enough because executeBindings tests the mask 0x3.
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
        // Only variable id 4 is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The flag is changed under the same lock that executeBindings uses to read and clear
            // it, so no bit is lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared before binding starts, so a setItem that arrives mid-pass sets its
            // bit again and schedules another pass.
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem item = mItem;
        java.lang.String weatherType =null;
        float alpha =0f;
        float guidePercent =0f;
        java.lang.String description =null;
        java.lang.String week =null;
        android.text.SpannableString temperature =null;
        int weatherIconDark=0;

        // The mask 0x3 covers the item bit and the invalidate-all bit; after setItem the flags are
        // 0x1, and 0x1 & 0x3 is non-zero, so the getters run.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                weatherType = item.getWeatherType();
                alpha = item.getItemAlpha();
                weatherIconDark = item.getWeatherIconDark();
                description = item.getDescription();
                guidePercent = item.getGuidePercent();
                week = item.getWeek();
                temperature = item.getTemperature();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The SDK checks gate setAlpha at 11 and setContentDescription at 4; the guideline
            // also gets the same alpha as the other views.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                guideline.setAlpha(alpha);
                this.imageViewWeatherTypeIcon.setAlpha(alpha);
                this.textViewTemperature.setAlpha(alpha);
                this.textViewWeek.setAlpha(alpha);
            }
            ViewAdapter.setLayoutGuidePercent(this.guideline, guidePercent);
            BindingAdapters.loadImgFromRes(this.imageViewWeatherTypeIcon, weatherIconDark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTemperature, temperature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewWeek, week);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.imageViewWeatherTypeIcon.setContentDescription(weatherType);
                this.textViewTemperature.setContentDescription(description);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
