/*
 * Concrete binding for the chose-city fragment, which declares no variables and observes no
 * fields. The static id table places seven views in slots 1 to 7, and the root coordinator layout
 * occupies slot 0. The constructor casts the slots into the superclass fields and wraps the
 * ViewStub from slot 2 in a ViewStubProxy. A single dirty flag tracks work: invalidateAll sets it,
 * and executeBindings clears it and runs the stub's binding if one exists.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.oplus.weather.R;

public class DoubleCityCardChoseCityFragmentBindingImpl extends DoubleCityCardChoseCityFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so no includes table is passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers match the constructor's casts; for example, search_result_view goes to slot
        // 2, which must be a ViewStub.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.search_result_view, 2);
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.ll_searchView, 5);
        sViewsWithIds.put(R.id.searchView, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    public DoubleCityCardChoseCityFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: the root at 0 and the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DoubleCityCardChoseCityFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.oplus.weather.widget.OverScrollWrapper) bindings[1]
            , new ViewStubProxy((android.view.ViewStub) bindings[2])
            , (com.garberex.appcompat.searchview.COUISearchViewAnimate) bindings[6]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[4]
            );
        this.coordinatorLayout.setTag(null);
        // The proxy records this binding as its container, and the binding it creates is later
        // reached through getBinding in executeBindings.
        this.searchResultView.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 maps to no variable and only marks that a pass is due.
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
        // Returns true for every variableId without storing anything, because no variables are
        // declared.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The stub may not have been inflated yet, and in that case there is no binding to run, so
        // the step is skipped.
        if (searchResultView.getBinding() != null) {
            executeBindingsOn(searchResultView.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
