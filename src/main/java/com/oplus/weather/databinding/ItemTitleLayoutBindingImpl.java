/*
 * Keeps the views of item_title_layout in step with a TitleItem, drawing its title, period-based
 * color and font size on one TextView. setItem and invalidateAll only set bits in mDirtyFlags
 * under the object's lock and request a rebind. executeBindings later reads and clears those bits
 * under the same lock, then writes to the TextView. Bit 1 means the item changed and bit 2 means a
 * full refresh.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.bindingAdapter.TextViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.main.view.itemview.TitleItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTitleLayoutBindingImpl extends ItemTitleLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    private long mDirtyFlags = -1L;

    public ItemTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: index 0 is the root FrameLayout and index 1 is the
        // TextView, as the casts below expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        setRootTag(root);
        // Starting with bit 2 set makes the first pass apply the font size, which later item
        // changes never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, which still rebinds the item because the mask 3 used
            // below includes bit 2.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            setItem((TitleItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(TitleItem Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int period;
        String title = null;
        TitleItem titleItem = this.mItem;
        // Example: after setItem alone the flags are 1, so 1 & 3 is nonzero and both title and
        // period are read; with a null item, period stays 0 and title stays null, so the text is
        // cleared.
        if ((dirtyFlags & 3L) == 0 || titleItem == null) {
            period = 0;
        } else {
            period = titleItem.getPeriod();
            title = titleItem.getTitle();
        }
        // Applied only on a full pass, so after setItem alone (flags 1, and 1 & 2 == 0) the font
        // size is left as it was.
        if ((dirtyFlags & 2L) != 0) {
            TextViewAdapter.setSuitableFontSize(this.mboundView1, 2);
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewSettingAdapter.setTitleColorByPeriod(this.mboundView1, period);
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
}
