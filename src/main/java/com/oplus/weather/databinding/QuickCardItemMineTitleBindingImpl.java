/*
 * Shows a MineCityTitle in a TextView, applying its title text, start and top margins, and top and
 * bottom padding. setItem, or setVariable with id 4, stores the item and sets bit 0x1, while
 * invalidateAll sets 0x2. executeBindings takes and clears the flags and, if either bit is set,
 * reads all five values and applies them together. Properties that change inside an item are not
 * observed, so they show only after another setItem or invalidateAll.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class QuickCardItemMineTitleBindingImpl extends QuickCardItemMineTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id-only views exist, so both array slots hold the bound views whose tags the
        // constructor clears.
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public QuickCardItemMineTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root RelativeLayout at 0 and the title TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private QuickCardItemMineTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields; the item is read directly and never observed, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMineCityTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; the 0x3 mask in executeBindings includes both it
                // and the item bit 0x1.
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
        // 4 is the item's variable id, the same one passed to notifyPropertyChanged; any other id
        // returns false.
        if (4 == variableId) {
            setItem((com.oplus.weather.quickcard.MineCityTitle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.quickcard.MineCityTitle Item) {
        this.mItem = Item;
        synchronized(this) {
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
        // The flags are copied and cleared under the lock, so a setItem that arrives during
        // binding leaves a new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemMarginStart = 0;
        java.lang.String itemTitleName = null;
        int itemMarginTop = 0;
        int itemPaddingTop = 0;
        int itemPaddingBottom = 0;
        com.oplus.weather.quickcard.MineCityTitle item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the margins and padding at 0 and the text at null, so the
                // view is reset rather than keeping the previous item's values.
                if (item != null) {
                    // read item.marginStart
                    itemMarginStart = item.getMarginStart();
                    // read item.titleName
                    itemTitleName = item.getTitleName();
                    // read item.marginTop
                    itemMarginTop = item.getMarginTop();
                    // read item.paddingTop
                    itemPaddingTop = item.getPaddingTop();
                    // read item.paddingBottom
                    itemPaddingBottom = item.getPaddingBottom();
                }
        }
        // The same mask as the read block guarantees that values are freshly read whenever they
        // are applied. Margins and padding are written before the text.
        if ((dirtyFlags & 0x3L) != 0) {

            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginStart(this.tvMineCityTitle, itemMarginStart);
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginTop(this.tvMineCityTitle, itemMarginTop);
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutPaddingBottom(this.tvMineCityTitle, itemPaddingBottom);
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutPaddingTop(this.tvMineCityTitle, itemPaddingTop);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineCityTitle, itemTitleName);
        }
    }
}
