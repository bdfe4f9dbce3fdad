/*
 * Concrete binding for the adapter_hots_root134 layout. It maps its one root FrameLayout, takes a
 * MeteorologyItem through setVariable or setItem, and keeps pending state in a single flag word.
 * The constructor calls invalidateAll, which sets a flag and requests a rebind. When
 * executeBindings runs it only clears the flags, and setItem merely keeps the item for getItem
 * without marking anything dirty.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterHotsRoot134BindingImpl extends AdapterHotsRoot134Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the value.
     */
    private long mDirtyFlags = -1;

    public AdapterHotsRoot134BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests one bound view, the root, which arrives at index 0 of the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterHotsRoot134BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.weatherEffectContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value here makes hasPendingBindings return true until executeBindings
            // resets it.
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
        // Id 4 is the only one accepted. The argument is cast to MeteorologyItem, so a wrong type
        // throws ClassCastException, and null clears the stored item. Every other id yields false
        // with no change.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.MeteorologyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered in the constructor, so no field change can reach this
        // method.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.MeteorologyItem Item) {
        // Stores the reference and nothing more. No dirty bit is set and no rebind is requested.
        this.mItem = Item;
    }
}
