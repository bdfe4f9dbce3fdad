/*
 * Concrete binding for panel_location_management, with no includes and no variables. sViewsWithIds
 * maps six ids to slots 1 to 6, mapBindings fills a 7-slot array with the root in slot 0, and the
 * constructor passes slots 1 to 6 to the parent's fields. Dirty tracking uses a single flag, and
 * executeBindings just clears it because there are no values to apply.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PanelLocationManagementBindingImpl extends PanelLocationManagementBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for the include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.oplus.weather.R.id.toolbar, 1);
        sViewsWithIds.put(com.oplus.weather.R.id.divider_line, 2);
        sViewsWithIds.put(com.oplus.weather.R.id.rv_location_list, 3);
        sViewsWithIds.put(com.oplus.weather.R.id.empty_layout, 4);
        sViewsWithIds.put(com.oplus.weather.R.id.empty_anim, 5);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_empty_text, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public PanelLocationManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 7: the root in slot 0 plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PanelLocationManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed. This matches onFieldChange below,
        // which always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.oplus.anim.EffectiveAnimationView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[3]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[1]
            , (com.garberex.appcompat.textview.COUITextView) bindings[6]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag so the tag is free before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag. Assigning it replaces the initial all-ones value.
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
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole execution, because no view values are bound from
            // data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
