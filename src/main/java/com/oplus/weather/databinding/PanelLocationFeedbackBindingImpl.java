/*
 * Concrete binding for panel_location_feedback. A static table maps view ids to slots of a
 * 30-entry array, mapBindings fills that array from the inflated tree, and the private constructor
 * hands the slots to the parent's final fields. The included layout_search_result_empty_icon is
 * bound as a child binding in slot 2, inside the view in slot 1. Invalidation, the
 * pending-bindings check, the lifecycle owner and execution are all forwarded to that child. The
 * layout has no variables, so executeBindings only clears mDirtyFlags and runs the child's
 * bindings. mDirtyFlags is always read and written under synchronized(this).
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PanelLocationFeedbackBindingImpl extends PanelLocationFeedbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 30 to match the slot count passed to mapBindings: slots 0 to 29.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // Slot 1 is the parent view that holds the include, and slot 2 receives the child binding
        // for layout_search_result_empty_icon. This explains why the constructor casts bindings[2]
        // to LayoutSearchResultEmptyIconBinding and bindings[1] to LinearLayout.
        sIncludes.setIncludes(1, 
            new String[] {"layout_search_result_empty_icon"},
            new int[] {2},
            new int[] {com.oplus.weather.R.layout.layout_search_result_empty_icon});
        // Assigns ids to slots 3 through 29. Slots 0 to 2 (root, include parent, include child)
        // are not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.oplus.weather.R.id.toolbar, 3);
        sViewsWithIds.put(com.oplus.weather.R.id.divider_line, 4);
        sViewsWithIds.put(com.oplus.weather.R.id.couiSearchBar, 5);
        sViewsWithIds.put(com.oplus.weather.R.id.content_layout, 6);
        sViewsWithIds.put(com.oplus.weather.R.id.map_content_layout, 7);
        sViewsWithIds.put(com.oplus.weather.R.id.mapFrameLayout, 8);
        sViewsWithIds.put(com.oplus.weather.R.id.iv_location, 9);
        sViewsWithIds.put(com.oplus.weather.R.id.iv_location_current, 10);
        sViewsWithIds.put(com.oplus.weather.R.id.poiFl, 11);
        sViewsWithIds.put(com.oplus.weather.R.id.poiLoading, 12);
        sViewsWithIds.put(com.oplus.weather.R.id.rv_poi, 13);
        sViewsWithIds.put(com.oplus.weather.R.id.search_result_list, 14);
        sViewsWithIds.put(com.oplus.weather.R.id.empty_ll, 15);
        sViewsWithIds.put(com.oplus.weather.R.id.not_location_service_layout, 16);
        sViewsWithIds.put(com.oplus.weather.R.id.imgNoService, 17);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_location_service_title, 18);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_location_service_subtitle, 19);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_setting_service_location, 20);
        sViewsWithIds.put(com.oplus.weather.R.id.not_permission_tip_layout, 21);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_permission_title, 22);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_permission_subtitle, 23);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_setting_permission, 24);
        sViewsWithIds.put(com.oplus.weather.R.id.network_not_connect_tip_layout, 25);
        sViewsWithIds.put(com.oplus.weather.R.id.imgNoNetwork, 26);
        sViewsWithIds.put(com.oplus.weather.R.id.abnormal_title, 27);
        sViewsWithIds.put(com.oplus.weather.R.id.tv_setting_net_work, 28);
        sViewsWithIds.put(com.oplus.weather.R.id.search_result_empt_tips, 29);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public PanelLocationFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills 30 slots, using sIncludes and
        // sViewsWithIds to decide which view or child binding lands in which slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private PanelLocationFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 means one observed field: the child binding, with local field id
        // 0. Slots are passed in the parent's parameter order, not slot order. For example,
        // abnormalTitle comes from slot 27, which sViewsWithIds assigns to R.id.abnormal_title.
        super(bindingComponent, root, 1
            , (com.garberex.appcompat.textview.COUITextView) bindings[27]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garberex.appcompat.searchview.COUISearchBar) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[15]
            , (com.oplus.anim.EffectiveAnimationView) bindings[26]
            , (com.oplus.anim.EffectiveAnimationView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.oplus.weather.locationfeedback.amap.MapFrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[11]
            , (com.garberex.appcompat.progressbar.COUICompProgressIndicator) bindings[12]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[13]
            , (com.garberex.appcompat.textview.COUITextView) bindings[29]
            , (com.oplus.weather.databinding.LayoutSearchResultEmptyIconBinding) bindings[2]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[14]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[3]
            , (com.garberex.appcompat.textview.COUITextView) bindings[19]
            , (com.garberex.appcompat.textview.COUITextView) bindings[18]
            , (com.garberex.appcompat.textview.COUITextView) bindings[23]
            , (com.garberex.appcompat.textview.COUITextView) bindings[22]
            , (com.garberex.appcompat.textview.COUITextView) bindings[28]
            , (com.garberex.appcompat.textview.COUITextView) bindings[24]
            , (com.garberex.appcompat.textview.COUITextView) bindings[20]
            );
        // Clears the tags on slot 1 and, below, slot 0, the two views placed by mapBindings
        // without an id entry, so those tags are free for other uses.
        this.llNoContentTip.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child, so its changes reach onFieldChange and it is
        // included in this binding's execution.
        setContainedBinding(this.searchResultEmpty);
        // Stores this binding on the root view, so a later bind call on the same root can find it.
        setRootTag(root);
        // Runs last, after every field is set. It marks the binding dirty and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 (0x2L) rather than OR-ing it in, which drops flag 0 and the
                // initial all-ones value. This is possible because the child is invalidated
                // directly on the next line.
                mDirtyFlags = 0x2L;
        }
        searchResultEmpty.invalidateAll();
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the child has unapplied bindings, even if this binding's own
        // flags are clear.
        if (searchResultEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the child the same lifecycle owner, so observers inside the included layout follow
        // the same lifecycle.
        searchResultEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field id 0 is the child binding. Any other id falls through and returns false,
            // meaning no rebind is requested.
            case 0 :
                return onChangeSearchResultEmpty((com.oplus.weather.databinding.LayoutSearchResultEmptyIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchResultEmpty(com.oplus.weather.databinding.LayoutSearchResultEmptyIconBinding SearchResultEmpty, int fieldId) {
        // Only field id 0 from the child sets flag 0 (0x1L) and returns true. Other field ids
        // leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so a change that arrives
            // during execution marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings. It is the only work done here,
        // because this layout sets no values of its own.
        executeBindingsOn(searchResultEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchResultEmpty
        flag 1 (0x2L): null
    flag mapping end*/
}
