package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.main.view.itemview.MeteorologyItem;

/**
 * Binds the item to a layout whose only mapped view is the root container; the item is stored but
 * written to no view.
 */
public class AdapterHotsRoot168BindingImpl extends AdapterHotsRoot168Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so bindings count as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public AdapterHotsRoot168BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one bound view; index 0 of the mapped array is the root FrameLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AdapterHotsRoot168BindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (FrameLayout) objects[0]);
        this.weatherEffectContainer.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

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
        // Only id 4 is accepted and any other id returns false. A value that is not a
        // MeteorologyItem fails the cast with ClassCastException.
        if (4 == variableId) {
            this.setItem((MeteorologyItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(@Nullable MeteorologyItem item) {
        // Stores the item only; no dirty bit is set and no rebind is requested.
        this.mItem = item;
    }

}
