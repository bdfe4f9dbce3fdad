/*
 * Implements the adapter_hots_root binding. The constructor maps the root view into a single slot,
 * keeps it as the FrameLayout and invalidates everything. mDirtyFlags is guarded by the object's
 * lock: invalidateAll sets it to a nonzero value and requests a rebind, hasPendingBindings tests
 * it against zero, and executeBindings zeroes it without updating any view. Only variable id 4 is
 * accepted, and it is forwarded to setItem.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.main.view.itemview.MeteorologyItem;

public class AdapterHotsRootBindingImpl extends AdapterHotsRootBinding {

    /**
     * With no include table and no id-only views, mapBindings fills the array from tagged views
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Nonzero means pending; starting at -1 makes a fresh instance report pending bindings.
     */
    private long mDirtyFlags = -1L;

    public AdapterHotsRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 1 gives a one-element array, whose slot 0 the private constructor casts to
        // FrameLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AdapterHotsRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Zero local fields means nothing is observed for changes, which is consistent with
        // onFieldChange returning false.
        super(bindingComponent, root, 0, (FrameLayout) objects[0]);
        this.weatherEffectContainer.setTag((Object) null);
        // Attaches this binding to the root view so it can be found from that view later.
        this.setRootTag(root);
        // Called after the field assignments so the rebind it requests works on a complete object.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // The scheduled rebind ends in executeBindings, which resets the flags.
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
        boolean variableSet = true;
        // setVariable(4, item) stores the item and returns true; any other id returns false and
        // changes nothing. A non-MeteorologyItem value under id 4 throws ClassCastException.
        if (4 == variableId) {
            this.setItem((MeteorologyItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags, so pending status stays false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(@Nullable MeteorologyItem item) {
        this.mItem = item;
    }

}
