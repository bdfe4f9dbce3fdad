/*
 * Implements the adapter_hots_root178 binding. The constructor maps the root into a one-slot array
 * and stores slot 0 as the FrameLayout, then marks the bindings dirty. mDirtyFlags is read and
 * written only under this object's lock: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings resets it to zero without
 * touching any view. setVariable routes only id 4 to setItem.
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

public class AdapterHotsRoot178BindingImpl extends AdapterHotsRoot178Binding {

    /**
     * Both tables are null, so mapBindings finds no included layouts and no views bound by id
     * alone; only tagged views fill the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Any nonzero value counts as pending, so the starting value -1 already makes
     * hasPendingBindings return true before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public AdapterHotsRoot178BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the mapped array to a single slot, and the private constructor reads
        // slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AdapterHotsRoot178BindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0, (FrameLayout) objects[0]);
        // Clears the tag used while mapping the view.
        this.weatherEffectContainer.setTag((Object) null);
        // Records this binding on the root so a later lookup from that view can return it.
        this.setRootTag(root);
        // Runs last, after the container field is set, so a requested rebind sees a fully built
        // object.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // Asks the base class to schedule a rebind, which later calls executeBindings and clears
        // the flags.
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
        // For example, setVariable(4, item) stores item and returns true, while setVariable(7, x)
        // returns false and leaves mItem as it was. A value under id 4 that is not a
        // MeteorologyItem fails the cast.
        if (4 == variableId) {
            this.setItem((MeteorologyItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is the only work done here, so hasPendingBindings returns false until
            // the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(@Nullable MeteorologyItem item) {
        // Stores the reference in the inherited field, so getItem returns it straight away.
        this.mItem = item;
    }

}
