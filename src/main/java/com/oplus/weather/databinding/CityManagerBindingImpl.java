/*
 * Connects the city manager screen's inflated view tree to the typed fields of CityManagerBinding,
 * with one nested binding for the included search result panel. The static tables tell mapBindings
 * which of 14 slots each view fills, and the private constructor casts those slots into the
 * superclass fields. It then clears the tags of the views found by tag, links the nested binding
 * and schedules a first pass. Dirty state lives in mDirtyFlags and is read and written while
 * synchronized on this: invalidateAll and onChangeSearchResultView set bits, hasPendingBindings
 * reads them, and executeBindings clears them and forwards to the nested binding.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CityManagerBindingImpl extends CityManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 14 slots hold the three tagged views at 0 to 2, the included panel's binding at 3
        // and the views with ids at 4 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include named search_result_panel sits inside the view in slot 2, and its binding
        // lands in slot 3, which the constructor casts to SearchResultPanelBinding.
        sIncludes.setIncludes(2, 
            new String[] {"search_result_panel"},
            new int[] {3},
            new int[] {com.oplus.weather.R.layout.search_result_panel});
        // Each id maps to the slot the constructor reads, for example R.id.tool_bar to slot 6,
        // which is cast to COUIToolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.oplus.weather.R.id.city_manager_list, 4);
        sViewsWithIds.put(com.oplus.weather.R.id.appbar_layout, 5);
        sViewsWithIds.put(com.oplus.weather.R.id.tool_bar, 6);
        sViewsWithIds.put(com.oplus.weather.R.id.divider_line, 7);
        sViewsWithIds.put(com.oplus.weather.R.id.search_view, 8);
        sViewsWithIds.put(com.oplus.weather.R.id.scroll_view, 9);
        sViewsWithIds.put(com.oplus.weather.R.id.color_floating_button_activity_main_fab, 10);
        sViewsWithIds.put(com.oplus.weather.R.id.navi_tool, 11);
        sViewsWithIds.put(com.oplus.weather.R.id.navi_tool_button, 12);
        sViewsWithIds.put(com.oplus.weather.R.id.navigation_bar_seat, 13);
    }

    public CityManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the filled 14-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CityManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: id 0, the included panel, which is the only
        // case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.recyclerview.widget.CityManagerRecyclerView) bindings[4]
            , (com.oplus.weather.main.view.COUIFloatingButtonEx) bindings[10]
            , (android.view.View) bindings[7]
            , (com.garberex.appcompat.bottomnavigation.COUINavigationView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.oplus.weather.widget.OverScrollWrapper) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.oplus.weather.databinding.SearchResultPanelBinding) bindings[3]
            , (com.garberex.appcompat.searchview.COUISearchBar) bindings[8]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[6]
            );
        // These three views were located by their tags during mapping, so their tags are reset to
        // null afterwards.
        this.cityManagerLayout.setTag(null);
        this.rootView.setTag(null);
        this.searchContainer.setTag(null);
        // Registers the included panel's binding as contained by this one.
        setContainedBinding(this.searchResultView);
        setRootTag(root);
        // Runs last so that the first pass covers every field that was just assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 maps to no variable and only forces a pass; the nested panel is invalidated on
        // its own right after.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        searchResultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true if this binding has flags set or the nested panel has pending
            // work; the panel is checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchResultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested panel observes the same lifecycle as this binding.
        searchResultView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so true is returned for every variableId and nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the search result panel, is watched; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchResultView((com.oplus.weather.databinding.SearchResultPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchResultView(com.oplus.weather.databinding.SearchResultPanelBinding SearchResultView, int fieldId) {
        // Field id 0 sets bit 0x1; any other field id leaves the flags unchanged and returns
        // false.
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
            // The flags are cleared under the lock, and because this binding has no expressions of
            // its own, its only work is the nested panel's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(searchResultView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchResultView
        flag 1 (0x2L): null
    flag mapping end*/
}
