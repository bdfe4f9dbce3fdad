/*
 * Implements the privacy statement binding by locating its views once and tracking pending work in
 * a single dirty bitmask. The constructor maps the inflated tree into a four-slot array, hands the
 * typed views to the parent, links the app bar binding as a child, and marks everything dirty.
 * Change callbacks set bits under the instance lock. executeBindings clears them and forwards the
 * pass to the app bar binding, which is the only bound content.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.R;

public class ActivityPrivacyStatementBindingImpl extends ActivityPrivacyStatementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) holds one include, and that include's binding goes to slot 1 of the
        // mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"appbar_with_divider_layout_privacy"},
            new int[] {1},
            new int[] {R.layout.appbar_with_divider_layout_privacy});
        // These views are found by id rather than by binding tag: scroll_view lands in slot 2 and
        // container in slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    /**
     * Bit 0x1 marks a change of the app bar binding object and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityPrivacyStatementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyStatementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.oplus.weather.databinding.AppbarWithDividerLayoutPrivacyBinding) bindings[1]
            );
        // Clears the tag the mapping step used to find the root; setRootTag then stores this
        // binding on the root view.
        this.rootView.setTag(null);
        // Registers titleBar as a child so that its pending state and rebinds follow this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so one rebind refreshes both.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar binding also counts, since executeBindings drives it.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.oplus.weather.databinding.AppbarWithDividerLayoutPrivacyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.oplus.weather.databinding.AppbarWithDividerLayoutPrivacyBinding TitleBar, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing in this layout is bound directly, so the pass only flushes the app bar binding.
        executeBindingsOn(titleBar);
    }
}
