/*
 * Concrete binding for the search-view-below-toolbar layout. The static block describes the layout
 * to mapBindings: slot 0 is the root, slot 1 the included search_result_panel, and slots 2 to 8
 * the views found by id; the private constructor casts those slots into the parent's fields.
 * Invalidation, pending checks, the lifecycle owner and executeBindings are each passed on to the
 * included panel binding, and a change it reports marks this binding dirty.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;
import com.oplus.weather.widget.OverScrollWrapper;

public class ActivityColorSearchViewBelowToolbarBindingImpl extends ActivityColorSearchViewBelowToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 9 is the slot count; setIncludes(0, ...) places the include inside the view at slot 0
        // and puts its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"search_result_panel"}, new int[] {1}, new int[] {R.layout.search_result_panel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.appbar_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_title, 6);
        sViewsWithIds.put(R.id.searchView, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }

    /**
     * Bit 1 records a change reported by the included panel and invalidateAll sets bit 2; the
     * starting -1 is replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityColorSearchViewBelowToolbarBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
        );
    }

    private ActivityColorSearchViewBelowToolbarBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The local field count of 1 is the included panel binding, observed as local field 0.
        super(
                bindingComponent,
                root,
                1,
                (AppBarLayout) bindings[4],
                (FrameLayout) bindings[3],
                (CoordinatorLayout) bindings[0],
                (View) bindings[8],
                (OverScrollWrapper) bindings[2],
                (SearchResultPanelBinding) bindings[1],
                (COUISearchViewAnimate) bindings[7],
                (COUIToolbar) bindings[5],
                (TextView) bindings[6]
        );
        // Clears the tag the layout uses to find this view, after mapBindings has already read it.
        this.coordinatorLayout.setTag(null);
        // Registers the panel binding as a child so its changes reach onFieldChange.
        setContainedBinding(this.searchResultView);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The included panel is invalidated too, so a full rebind refreshes both.
        this.searchResultView.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included panel counts as pending here.
        if (this.searchResultView.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchResultView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the panel binding, is observed; any other id is reported as not
        // handled.
        if (localFieldId != 0) {
            return false;
        } else {
            return onChangeSearchResultView((SearchResultPanelBinding) object, fieldId);
        }
    }

    private boolean onChangeSearchResultView(SearchResultPanelBinding searchResultPanelBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Nothing of its own is bound; clearing the flags and running the included binding is the
        // whole pass.
        executeBindingsOn(this.searchResultView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
