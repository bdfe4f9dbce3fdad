/*
 * Binds a LifeIndexItem to the expanded life-index card. setItem marks bit 0x1 and invalidateAll
 * marks 0x2. executeBindings takes and clears those flags, then sets the icon, description text,
 * content description, period color, card background, press feedback and click listener. Inside
 * the pass it sets extra bits on its local copy to call either the dark or the light icon getter,
 * never both. Selection and paint settings for the text run only on a full rebind.
 */
package com.oplus.weather.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.bindingAdapter.ImageViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.LifeIndexItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemLifeIndexExpBindingImpl extends ItemLifeIndexExpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final COUICardView mboundView0;
    @Nullable
    private OnClickListenerImpl mItemOnLifeClickedAndroidViewViewOnClickListener;

    public ItemLifeIndexExpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 2 hold the root card, the icon image and the value text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLifeIndexExpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (COUICardView) bindings[0];
        this.mboundView0.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, so the initial full-rebind request sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones field initializer with only the full-rebind bit, so the
                // first pass still runs every block.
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
        // Id 4 is the item variable. Any other id returns false to signal it was not handled.
        if (4 == variableId) {
            setItem((LifeIndexItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable LifeIndexItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets only the item bit, so the constant text settings are not reapplied on later
            // item changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step keeps changes made during the
            // update for the next pass.
            mDirtyFlags = 0;
        }
        int itemPeriod = 0;
        int itemLinkPressFeedback = 0;
        java.lang.String itemUseDarkItemDarkIconItemIcon = null;
        android.view.View.OnClickListener itemOnLifeClickedAndroidViewViewOnClickListener = null;
        com.oplus.weather.main.view.itemview.LifeIndexItem item = mItem;
        java.lang.String itemIndexDescription = null;
        java.lang.String itemLink = null;
        boolean androidTextTextUtilsIsEmptyItemLink = false;
        boolean itemUseDark = false;
        java.lang.String itemDarkIcon = null;
        java.lang.String itemIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When item is null, every value keeps its default: period 0, useDark false, and
                // null description, link and listener.
                if (item != null) {
                    // read item
                    itemOnLifeClickedAndroidViewViewOnClickListener = (((mItemOnLifeClickedAndroidViewViewOnClickListener == null) ? (mItemOnLifeClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemOnLifeClickedAndroidViewViewOnClickListener).setValue(item));
                    // read item.period
                    itemPeriod = item.getPeriod();
                    // read item.useDark
                    itemUseDark = item.useDark();
                    // read item.indexDescription
                    itemIndexDescription = item.getIndexDescription();
                    // read item.link
                    itemLink = item.getLink();
                }
        // Chooses the icon branch: bit 0x8 for a dark icon, bit 0x4 for the normal one. Only the
        // matching getter below runs.
        if((dirtyFlags & 0x3L) != 0) {
            if(itemUseDark) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
            // read android.text.TextUtils.isEmpty(item.link)
            androidTextTextUtilsIsEmptyItemLink = TextUtils.isEmpty(itemLink);
        // A null or empty link counts as empty. For example, an empty link sets 0x20 and feedback
        // -1, while the link "x" sets 0x10 and feedback 0.
        if((dirtyFlags & 0x3L) != 0) {
            if(androidTextTextUtilsIsEmptyItemLink) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
            // read android.text.TextUtils.isEmpty(item.link) ? -1 : 0
            itemLinkPressFeedback = ((androidTextTextUtilsIsEmptyItemLink) ? (-1) : (0));
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (item != null) {
                    // read item.darkIcon
                    itemDarkIcon = item.getDarkIcon();
                }
        }
        // A null item picks this light branch, but the null check means no getter runs and the URL
        // stays null.
        if ((dirtyFlags & 0x4L) != 0) {

                if (item != null) {
                    // read item.icon
                    itemIcon = item.getIcon();
                }
        }
        // Only the variable filled for the chosen branch is non-null, so the conditional picks the
        // URL that was actually read.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.useDark ? item.darkIcon : item.icon
                itemUseDarkItemDarkIconItemIcon = itemUseDark ? itemDarkIcon : itemIcon;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // read ImageViewAdapter.load(imageView, URL)
            ImageViewAdapter.load(this.imageView, itemUseDarkItemDarkIconItemIcon, false);
            // read ViewAdapter.setViewPressFeedback(mboundView0, item.link is empty ? -1 : 0)
            ViewAdapter.setViewPressFeedback(this.mboundView0, itemLinkPressFeedback);
            // Passes the item itself, which can be null.
            ViewAdapter.setCardBackgroundColor(this.mboundView0, 3, item, false);
            // read TextViewSettingAdapter.setColorByPeriod(value, item.period)
            TextViewSettingAdapter.setColorByPeriod(this.value, itemPeriod);
            // A null listener from a null item detaches any earlier click handler.
            this.mboundView0.setOnClickListener(itemOnLifeClickedAndroidViewViewOnClickListener);
        // The description text is mirrored into the content description when the build SDK level
        // is at least 4.
        TextViewBindingAdapter.setText(this.value, itemIndexDescription);
            // api target 4
            if (getBuildSdkInt() >= 4) {
                this.value.setContentDescription(itemIndexDescription);
            }
        }
        // Constant settings for the value text, run once per full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

                this.value.setSelected(true);
                TextViewSettingAdapter.paintTextView(this.value, true);
        }
    }
    // dirty flags: 0x1 item changed, 0x2 full rebind, 0x4/0x8 light/dark icon, 0x10/0x20 link present/empty
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Routes card taps to the item's onLifeClicked. setValue yields null for a null item, so no
     * listener is set that would call through null.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LifeIndexItem value;
        public OnClickListenerImpl setValue(LifeIndexItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLifeClicked(view); 
        }
    }
}
