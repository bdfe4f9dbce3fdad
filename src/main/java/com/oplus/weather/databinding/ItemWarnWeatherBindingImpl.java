/*
 * Pushes the fields of a WarnWeatherItem into a LinearLayout that holds three text views: the
 * warning title with a drawable on its left, the warning content, and a defense-guide tip that
 * turns invisible when its text is empty. setItem and invalidateAll record bits in mDirtyFlags
 * under the object's lock and then ask for a rebind. executeBindings later takes and clears those
 * bits in one step and writes the views. Bit 0x1 marks a new item and 0x2 a full invalidation, and
 * either bit rewrites every view.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemWarnWeatherBindingImpl extends ItemWarnWeatherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // enable state tracking
    private long mDirtyFlags = -1L;

    public ItemWarnWeatherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots are requested, one for each of indexes 0 to 3 that the private constructor
        // reads from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemWarnWeatherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The bound views' tags are reset once the views are mapped, and setRootTag then ties the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.tips.setTag(null);
        this.warnContent.setTag(null);
        this.warnTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass before any item is set. With a null item, every text is set to
        // null and the tips view becomes invisible, because TextUtils.isEmpty(null) is true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped. This loses nothing,
            // because 0x2 alone passes the 0x3 mask in executeBindings and rewrites all views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings zeroes the field, that is, while a set or an
            // invalidation has not been consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the only variable this layout accepts, and any other id returns false. A value
        // of the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.WarnWeatherItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only records the item, sets bit 0x1, notifies listeners of property 4 and requests a rebind;
     * the views themselves are written later by executeBindings.
     */
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.WarnWeatherItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable fields are watched
        // and every notification returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags as one locked step, so a setItem that arrives during the
        // writes below sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.WarnWeatherItem item = mItem;

        android.graphics.drawable.Drawable itemWarnDrawableLeft = null;
        java.lang.String itemWarnInfoMTitleString = null;
        com.oplus.weather.service.provider.model.WarnInfo itemWarnInfo = null;
        int tipsVisibility = 0;
        java.lang.String itemDefenseGuideInformation = null;
        boolean itemDefenseGuideInformationIsEmpty = false;
        java.lang.String itemWarnInfoMContentString = null;

        // Values are read only when the item changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.warnInfo
                itemWarnInfo = item.getWarnInfo();
                // read item.defenseGuideInformation
                itemDefenseGuideInformation = item.getDefenseGuideInformation();
                // read item.warnDrawableLeft
                itemWarnDrawableLeft = item.getWarnDrawableLeft();
            }
            // Title and content stay null when either the item or its warnInfo is null, which
            // clears both text views.
            if (itemWarnInfo != null) {
                // read item.warnInfo.mTitleString
                itemWarnInfoMTitleString = itemWarnInfo.mTitleString;
                // read item.warnInfo.mContentString
                itemWarnInfoMContentString = itemWarnInfo.mContentString;
            }

            // read TextUtils.isEmpty(item.defenseGuideInformation)
            itemDefenseGuideInformationIsEmpty = android.text.TextUtils.isEmpty(itemDefenseGuideInformation);
            // Records which visibility branch applies: 0x8 for empty guide text and 0x4 otherwise.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDefenseGuideInformationIsEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // tips are hidden when there is no defense guide text
            tipsVisibility = (itemDefenseGuideInformationIsEmpty) ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tips, itemDefenseGuideInformation);
            // Example: guide text of null or "" gives INVISIBLE, so the tips view keeps its space
            // in the layout but shows nothing, while "Stay indoors" gives VISIBLE. The text is
            // written whichever branch was chosen.
            this.tips.setVisibility(tipsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.warnContent, itemWarnInfoMContentString);
            // The left drawable and the title text both go to the same warnTitle view.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.warnTitle, itemWarnDrawableLeft);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.warnTitle, itemWarnInfoMTitleString);
        }
    }
}
