/*
 * Maps the minutely rain banner child layout's views into the base class fields and keeps a
 * dirty-flag word guarded by the instance lock. The stored item is not read when bindings run, so
 * executeBindings only clears the flags and the views keep what the layout defines.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.R;

public class ItemMinutelyRainBannerChildBindingImpl extends ItemMinutelyRainBannerChildBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots for views that carry ids; the card takes slot 0, which is why the count passed to
        // mapBindings is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_minutely_rain_item, 1);
        sViewsWithIds.put(R.id.tv_rain_notice, 2);
        sViewsWithIds.put(R.id.rain_intensity_bar_chart, 3);
    }

    public ItemMinutelyRainBannerChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMinutelyRainBannerChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (com.oplus.weather.widget.MinutelyRainBarChart) bindings[3]
            , (com.oplus.weather.quickcard.widget.MarqueeTextView) bindings[2]
            );
        // Clears the card's tag, then setRootTag records this binding on the root view.
        this.indexMinutelyRainItemCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with the single invalidate bit, overriding the
                // all-ones initial value set by the field initializer.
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
        // Id 4 is the only variable this layout accepts; a value of another type fails the cast.
        if (4 == variableId) {
            setItem((com.oplus.weather.indexoperations.MinutelyRainBannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.indexoperations.MinutelyRainBannerItem Item) {
        // Only stores the item: no dirty bit is set and no rebind is requested.
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is applied to the views, so running the bindings just empties the pending
            // flags and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
