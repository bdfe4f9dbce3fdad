/*
 * Binds the feedback screen layout to its views and has no variables or observed fields. A static
 * table maps view ids to slots 1 to 20, and the public constructor has mapBindings fill a 21-slot
 * array from the root view. The private constructor then hands those slots to the superclass in
 * the order its parameters expect. The dirty-flag methods only track whether a rebind pass is due:
 * invalidateAll sets one flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.weather.R;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index the private constructor casts; for example,
        // the view with id btn_commit lands in bindings[20] and is cast to a button. Slot 0 is
        // kept for the root, and sIncludes is null because the layout includes no other layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.divider_line, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.iv_location, 6);
        sViewsWithIds.put(R.id.tv_location, 7);
        sViewsWithIds.put(R.id.tv_temp, 8);
        sViewsWithIds.put(R.id.tv_weather_air_quality, 9);
        sViewsWithIds.put(R.id.tv_weather, 10);
        sViewsWithIds.put(R.id.v_line, 11);
        sViewsWithIds.put(R.id.rv_weather_type, 12);
        sViewsWithIds.put(R.id.feed_back_type, 13);
        sViewsWithIds.put(R.id.tv_feedback_type, 14);
        sViewsWithIds.put(R.id.item_divider, 15);
        sViewsWithIds.put(R.id.menu_option_icon_card, 16);
        sViewsWithIds.put(R.id.et_info, 17);
        sViewsWithIds.put(R.id.tv_rule, 18);
        sViewsWithIds.put(R.id.cb_select, 19);
        sViewsWithIds.put(R.id.btn_commit, 20);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 slots are slot 0 for the root plus one slot for each of the 20 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing here is observed. The arguments follow the
        // superclass parameter order rather than slot order, so every cast must pair a slot with
        // the right view type or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.garberex.appcompat.button.COUIButton) bindings[20]
            , (com.garberex.appcompat.checkbox.COUICheckBox) bindings[19]
            , (com.garberex.appcompat.grid.COUIPercentWidthConstraintLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (com.garberex.appcompat.edittext.COUIEditText) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[2]
            , (com.garberex.appcompat.textview.COUITextView) bindings[14]
            , (com.garberex.appcompat.textview.COUITextView) bindings[7]
            , (com.garberex.appcompat.textview.COUITextView) bindings[18]
            , (com.garberex.appcompat.textview.COUITextView) bindings[8]
            , (com.garberex.appcompat.textview.COUITextView) bindings[10]
            , (com.garberex.appcompat.textview.COUITextView) bindings[9]
            , (android.view.View) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done, then setRootTag attaches this binding
        // to the root view so it can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks a pending rebind so the first binding pass runs even though there is nothing to
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: flag 0 (0x1L) is the only bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is locked, so a concurrent invalidateAll or executeBindings is seen
            // consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only clears the flags; hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
