/*
 * Concrete binding for the adapter_future_child_root layout. It maps the single root FrameLayout
 * into weatherEffectContainer and records pending work in one flag word. Construction ends with
 * invalidateAll, which requests a rebind. executeBindings then only clears the flag, since nothing
 * in this layout depends on a variable or an observable field.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterFutureChildRootBindingImpl extends AdapterFutureChildRootBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit is set at first, and the constructor narrows this to one bit through
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public AdapterFutureChildRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of one means the returned array holds only the root view, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterFutureChildRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the plain tag that the inflated root carries to identify its layout, once mapping
        // has used it.
        this.weatherEffectContainer.setTag(null);

        // Links the root view to this binding so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The superclass was given zero local fields, so no observable is registered and no change
        // can arrive here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
