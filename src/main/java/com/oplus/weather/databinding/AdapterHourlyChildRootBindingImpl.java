/*
 * Implements the adapter_hourly_child_root binding, which has no variables. The constructor maps
 * the root into a single slot, keeps it as the FrameLayout and invalidates. mDirtyFlags is
 * accessed under the object's lock: invalidateAll sets it, hasPendingBindings checks it against
 * zero, and executeBindings clears it without updating any view.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterHourlyChildRootBindingImpl extends AdapterHourlyChildRootBinding {

    /**
     * Null tables mean mapBindings collects only tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Nonzero means pending, so a new instance reports pending bindings from the start.
     */
    private long mDirtyFlags = -1L;

    public AdapterHourlyChildRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 produces the one-element array read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AdapterHourlyChildRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Zero local fields means nothing is observed, in line with onFieldChange.
        super(bindingComponent, root, 0, (FrameLayout) objects[0]);
        this.weatherEffectContainer.setTag((Object) null);
        // Attaches this binding to the root so it can be retrieved from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Requests a rebind; when it runs, executeBindings zeroes the flags.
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
        // Accepts any id and discards the value, because this layout declares no variables.
        return true;
    }

    public void executeBindings() {
        synchronized(this) {
            // The flag reset is the whole effect.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
