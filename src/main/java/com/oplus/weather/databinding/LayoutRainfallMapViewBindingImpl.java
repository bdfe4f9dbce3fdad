/*
 * Connects the rainfall map layout's views to the fields of LayoutRainfallMapViewBinding and runs
 * its single binding step. The static table maps view ids to slots in the array that mapBindings
 * fills, and the constructor casts those slots into the superclass fields. invalidateAll marks the
 * binding dirty and requests a rebind. executeBindings later takes and clears the dirty bits under
 * the instance lock and, when bit 0x1 was set, adjusts the font size of the city and rain text
 * views. The layout has no variables or observed fields, so setVariable stores nothing and
 * onFieldChange never reports a change.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class LayoutRainfallMapViewBindingImpl extends LayoutRainfallMapViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0, 1 and 2 are not listed; the constructor reads them as the root, rainInfo and
        // cityInfo.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 3);
        sViewsWithIds.put(R.id.top_bar_background, 4);
        sViewsWithIds.put(R.id.top_constrain, 5);
        sViewsWithIds.put(R.id.bottom_sheet_toolbar, 6);
        sViewsWithIds.put(R.id.rain_cancel, 7);
        sViewsWithIds.put(R.id.top_bar, 8);
        sViewsWithIds.put(R.id.positioning, 9);
        sViewsWithIds.put(R.id.top_bar_bak, 10);
        sViewsWithIds.put(R.id.floating_button, 11);
        sViewsWithIds.put(R.id.rain_chart_layout, 12);
        sViewsWithIds.put(R.id.rain_line_layout, 13);
        sViewsWithIds.put(R.id.rain_play, 14);
        sViewsWithIds.put(R.id.rain_line_chart, 15);
        sViewsWithIds.put(R.id.loading_layout, 16);
        sViewsWithIds.put(R.id.get_location, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutRainfallMapViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: ids mapped to slots 3 through 17, plus slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LayoutRainfallMapViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. Each slot is cast to the type of its
        // superclass field, so a layout view of another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (com.garberex.appcompat.floatingactionbutton.COUIFloatingButton) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (com.amap.api.maps.MapView) bindings[3]
            , (com.oplus.anim.EffectiveAnimationView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.oplus.weather.plugin.rainfall.RainLineChart) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.cityInfo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rainInfo.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view finds it.
        setRootTag(root);
        // Schedules the first executeBindings, so the font sizes are applied without an explicit
        // call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the only bit executeBindings checks.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting inside the lock means a rebind requested while the work below
            // runs sets fresh bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs once per invalidation, whenever bit 0x1 was set.
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSuitableFontSize(this.cityInfo, 2);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSuitableFontSize(this.rainInfo, 2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
