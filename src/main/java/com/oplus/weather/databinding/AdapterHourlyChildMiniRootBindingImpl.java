/*
 * Implements the adapter_hourly_child_mini_root binding, which has no variables. The constructor
 * maps the root into one slot and casts that slot to the container FrameLayout, then invalidates.
 * The dirty flag, held under the object's lock, is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings; no view is updated along the way.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterHourlyChildMiniRootBindingImpl extends AdapterHourlyChildMiniRootBinding {

    /**
     * Both null, so only tagged views are collected by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Any nonzero value, including this initial -1, makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;

    public AdapterHourlyChildMiniRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 1 yields a single slot, which is read as objects[0].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AdapterHourlyChildMiniRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // No observed local fields, matching the constant false from onFieldChange.
        super(bindingComponent, root, 0, (FrameLayout) objects[0]);
        this.weatherEffectContainer.setTag((Object) null);
        // Stores this binding on the root view for later lookup.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Schedules a rebind that ends in executeBindings.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and ignores the value, since this binding has no variables to
        // store.
        return true;
    }

    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no views to update.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
