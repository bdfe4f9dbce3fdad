/*
 * Implements the adapter_hourly_root110 binding, which has no variables. The constructor maps the
 * root into one slot, keeps it as the container FrameLayout and invalidates. Under the object's
 * lock, invalidateAll sets the dirty flag, hasPendingBindings checks it and executeBindings clears
 * it; none of these update any view.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterHourlyRoot110BindingImpl extends AdapterHourlyRoot110Binding {

    /**
     * With both tables null, mapBindings relies on tagged views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts nonzero at -1, so a fresh binding already counts as pending.
     */
    private long mDirtyFlags = -1L;

    public AdapterHourlyRoot110BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The single-slot array that results is read back as objects[0].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AdapterHourlyRoot110BindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // No local fields are observed, which matches onFieldChange returning false.
        super(bindingComponent, root, 0, (FrameLayout) objects[0]);
        this.weatherEffectContainer.setTag((Object) null);
        // Records this binding on the root view so a later lookup can return it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // The rebind it schedules calls executeBindings, which clears the flag.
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
        // Returns true for any id and ignores the value, since no variables exist here.
        return true;
    }

    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work done.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
