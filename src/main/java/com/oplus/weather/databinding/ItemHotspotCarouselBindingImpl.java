/*
 * Concrete binding for the hotspot carousel card. It maps the card and three child views into
 * slots, and its single dirty-flag word separates an item change from a full rebind. A full rebind
 * sets the card's press feedback and its background; an item change alone refreshes only the
 * background, which takes the item as an argument. setHotspotBanner only stores the reference, so
 * it never triggers a pass. Work is deferred: setters and invalidateAll mark bits and request a
 * rebind, and executeBindings clears the bits under the lock before applying them.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class ItemHotspotCarouselBindingImpl extends ItemHotspotCarouselBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hotspot_container, 1);
        sViewsWithIds.put(R.id.hotspot_viewpager2, 2);
        // The card is slot 0 and these ids fill slots 1 to 3, which gives the count of 4 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.hotspot_indicator, 3);
    }

    public ItemHotspotCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHotspotCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed to the base constructor in field order: container 1, indicator 3, card
        // 0, pager 2.
        super(bindingComponent, root, 0
            , (com.oplus.weather.widget.listener.VisibleChangeConstraintLayout) bindings[1]
            , (com.garberex.appcompat.indicator.COUIPageIndicator) bindings[3]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.hotspotItemCard.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit, so the first pass applies both the press feedback and the
        // background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.HotspotCarouselItem) variable);
        }
        else if (3 == variableId) {
            setHotspotBanner((com.oplus.weather.main.view.itemview.HotspotBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.HotspotCarouselItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks only the item bit, so the press feedback is not applied again when the item
            // changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Passed through even when null; this method never checks for null here.
        com.oplus.weather.main.view.itemview.HotspotCarouselItem item = mItem;

        // Only the full-rebind bit selects this step. After a lone setItem, 0x1 & 0x4 = 0, so it
        // is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            com.oplus.weather.bindingAdapter.ViewAdapter.setViewPressFeedback(this.hotspotItemCard, 0);
        }
        // Mask 0x5 matches either bit. After construction 0x4 & 0x5 is non-zero, and after setItem
        // 0x1 & 0x5 is non-zero, so the background is refreshed in both cases.
        if ((dirtyFlags & 0x5L) != 0) {
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.hotspotItemCard, 7, item, false);
        }
    }
    // dirty flag: 0x1L item changed, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setHotspotBanner(@Nullable com.oplus.weather.main.view.itemview.HotspotBanner HotspotBanner) {
        // No flag is set and no rebind is requested, so changing the banner has no effect until
        // something else triggers a pass, and even then this class does not read it.
        this.mHotspotBanner = HotspotBanner;
    }
}
