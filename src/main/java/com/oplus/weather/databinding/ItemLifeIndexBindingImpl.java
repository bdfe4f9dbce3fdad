/*
 * Fills the life-index card from a LifeIndexItem. setItem and invalidateAll set dirty bits, and
 * executeBindings copies and clears them. It then loads the icon, sets the description as text and
 * content description, and applies the period-based text color, card background, press feedback
 * and click listener. While it runs, it adds local bits to its copy of the flags that decide
 * whether the dark or the light icon getter is called, so it reads only one icon URL per pass.
 * Constant text-view settings apply only on a full rebind.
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

public class ItemLifeIndexBindingImpl extends ItemLifeIndexBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final COUICardView mboundView0;
    @Nullable
    private OnClickListenerImpl mItemOnLifeClickedAndroidViewViewOnClickListener;

    public ItemLifeIndexBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root card (0), the image (1) and the text (2), matching the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLifeIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (COUICardView) bindings[0];
        this.mboundView0.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initializer with just the full-rebind bit, so the first
                // pass runs every block, including the constant text settings.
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
        // Only variable id 4, the item, is accepted. Other ids return false.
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
            // Marks the item as changed without the full-rebind bit, so the constant text settings
            // are not reapplied.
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
            // The flags are read and cleared together under the lock, so a change made during the
            // update is kept for the next pass.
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



                // A null item leaves period at 0, useDark false, and the description, link and
                // listener null. Otherwise the single listener instance is retargeted to the item.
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
        // Records the icon choice as a local bit: 0x8 when useDark is true, otherwise 0x4. These
        // bits exist only in this call's copy of the flags.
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
        // isEmpty is true for both a null and an empty link. For example, a null link gives bit
        // 0x20 and press feedback -1, while the link "x" gives 0x10 and feedback 0.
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
        // Reads darkIcon only when the dark bit was chosen above. With a null item the light bit
        // is set, and the null check below skips that getter too.
        if ((dirtyFlags & 0x8L) != 0) {

                if (item != null) {
                    // read item.darkIcon
                    itemDarkIcon = item.getDarkIcon();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                if (item != null) {
                    // read item.icon
                    itemIcon = item.getIcon();
                }
        }
        // Picks the URL fetched for the chosen branch. The other variable is still null, so a null
        // item yields a null URL for the loader.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.useDark ? item.darkIcon : item.icon
                itemUseDarkItemDarkIconItemIcon = itemUseDark ? itemDarkIcon : itemIcon;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // read ImageViewAdapter.load(imageView, URL)
            ImageViewAdapter.load(this.imageView, itemUseDarkItemDarkIconItemIcon, false);
            // read ViewAdapter.setViewPressFeedback(mboundView0, item.link is empty ? -1 : 0)
            ViewAdapter.setViewPressFeedback(this.mboundView0, itemLinkPressFeedback);
            // Passes the item itself, so the adapter sees null when nothing is bound.
            ViewAdapter.setCardBackgroundColor(this.mboundView0, 3, item, false);
            // read TextViewSettingAdapter.setColorByPeriod(value, item.period)
            TextViewSettingAdapter.setColorByPeriod(this.value, itemPeriod);
            // A null item gives a null listener, which removes any earlier click handler from the
            // card.
            this.mboundView0.setOnClickListener(itemOnLifeClickedAndroidViewViewOnClickListener);
        // The same description also becomes the content description, set only when the build SDK
        // level is at least 4.
        TextViewBindingAdapter.setText(this.value, itemIndexDescription);
            // api target 4
            if (getBuildSdkInt() >= 4) {
                this.value.setContentDescription(itemIndexDescription);
            }
        }
        // Applies constant selection and paint settings to the text. They are needed once per full
        // rebind and skipped for item-only changes.
        if ((dirtyFlags & 0x2L) != 0) {

                this.value.setSelected(true);
                TextViewSettingAdapter.paintTextView(this.value, true);
        }
    }
    // dirty flags: 0x1 item changed, 0x2 full rebind, 0x4/0x8 light/dark icon, 0x10/0x20 link present/empty
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Forwards a card tap to the item's onLifeClicked. setValue returns null for a null item, so
     * the card never gets a listener that would call through null.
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
