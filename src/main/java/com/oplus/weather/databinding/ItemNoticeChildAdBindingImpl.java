/*
 * Maps the notice ad layout's three views, keeps its own reference to the RelativeLayout in slot
 * 0, and on each rebind tints the notice image by the item's period. setItem sets dirty bit 0x1
 * and requests a rebind, invalidateAll sets bit 0x2, and executeBindings clears the bits under the
 * instance lock and applies the tint when either was set.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.R;

public class ItemNoticeChildAdBindingImpl extends ItemNoticeChildAdBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the frame is listed; the image sits in slot 1 and the RelativeLayout in slot 0,
        // giving three slots in total.
        sViewsWithIds.put(R.id.fl_container, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemNoticeChildAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNoticeChildAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Tags of the image and the RelativeLayout are cleared before setRootTag stores this
        // binding on the root view.
        this.ivNotice.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 4 is the only accepted variable; any other id is ignored and reported as not set.
        if (4 == variableId) {
            setItem((com.oplus.weather.adloop.data.NoticeChildItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.adloop.data.NoticeChildItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ed in so an already pending invalidate bit survives until the next pass.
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
        int itemPeriod = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.adloop.data.NoticeChildItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves period at 0, so the image is tinted as for period 0 rather
                // than left unchanged.
                if (item != null) {
                    // read item.period
                    itemPeriod = item.getPeriod();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every pass where bit 0x1 or 0x2 was set, even if the period is the same as
            // before.
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherIconColorByPeriod(this.ivNotice, itemPeriod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
