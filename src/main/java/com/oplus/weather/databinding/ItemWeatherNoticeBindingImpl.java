/*
 * Connects a NoticeItem to the item_weather_notice views: the unfold icon's tint and click
 * listener, a single-click handler on the root row, and the backgrounds of two cards. It also sets
 * the root row's orientation, which depends only on whether the tablet UI is in use. setItem and
 * invalidateAll record dirty bits under the object's lock and request a rebind. executeBindings
 * takes and clears those bits, reads the item's values and writes the views. Bit 0x1 means a new
 * item and 0x2 a full invalidation; orientation is rewritten only on 0x2, so setItem alone never
 * refreshes it.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class ItemWeatherNoticeBindingImpl extends ItemWeatherNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no expression are located by id. Each number is that view's slot in the array
        // mapBindings fills, starting at 4 because slots 0 to 3 belong to the views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notice_warn, 4);
        sViewsWithIds.put(R.id.ViewSpace, 5);
        sViewsWithIds.put(R.id.stack_effect_lv, 6);
        sViewsWithIds.put(R.id.notice_root, 7);
        sViewsWithIds.put(R.id.notice_view, 8);
        sViewsWithIds.put(R.id.notice_list, 9);
    }

    // enable state tracking
    private long mDirtyFlags = -1L;

    public ItemWeatherNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Ten slots: 0 to 3 for the expression-bound views and 4 to 9 for the id-only views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemWeatherNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (com.garberex.appcompat.cardview.COUICardView) bindings[2]
                , (com.garberex.appcompat.cardview.COUICardView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (androidx.viewpager2.widget.ViewPager2) bindings[8]
                , (androidx.viewpager2.widget.ViewPager2) bindings[4]
                , (com.oplus.anim.EffectiveAnimationView) bindings[6]
        );
        // Tags are cleared only on slots 0 to 3; the id-only views keep theirs.
        this.ivUnFold.setTag(null);
        this.llRoot.setTag(null);
        this.llcNoticeRoot.setTag(null);
        this.llcWarnsRoot.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x2, so it also sets the orientation once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit that reaches the orientation write, so this is the path for
            // pushing a change in tablet mode to the layout.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted, and any other id returns false.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.NoticeItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.oplus.weather.main.view.itemview.NoticeItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 4 before the rebind, so listeners hear of the change before the views
        // are updated.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.NoticeItem item = mItem;
        android.view.View.OnClickListener itemGetOnUnFoldClicked = null;
        kotlin.jvm.functions.Function1 itemGetAllTodayWeatherItemClick = null;
        int itemGetPeriod = 0;

        // With a null item, the listener and the click callback stay null and the period stays 0.
        // The icon then loses its listener, and setWeatherIconColorByPeriod receives 0.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // read item.onUnFoldClicked
            itemGetOnUnFoldClicked = item.getOnUnFoldClicked();
            // read item.allTodayWeatherItemClick
            itemGetAllTodayWeatherItemClick = item.getAllTodayWeatherItemClick();
            // read item.period
            itemGetPeriod = item.getPeriod();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // 0x8 marks the tablet branch and 0x4 the phone branch; the same useTabletUI test is
            // made again at the orientation write.
            if (com.oplus.weather.utils.DisplayUtils.useTabletUI()) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherIconColorByPeriod(this.ivUnFold, itemGetPeriod);
            this.ivUnFold.setOnClickListener(itemGetOnUnFoldClicked);
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.llRoot, 0L, itemGetAllTodayWeatherItemClick);
            // Both cards receive the whole item, which may be null, rather than a single value
            // read from it.
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.llcNoticeRoot, 8, item, false);
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.llcWarnsRoot, 8, item, false);
        }
        // Example: a first pass or an invalidateAll on a tablet writes 0, and on a phone writes 1.
        // A setItem call (0x1 only) leaves the orientation as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            // horizontal on tablets, vertical otherwise
            this.llRoot.setOrientation((com.oplus.weather.utils.DisplayUtils.useTabletUI()) ? 0 : 1);
        }
    }
}
