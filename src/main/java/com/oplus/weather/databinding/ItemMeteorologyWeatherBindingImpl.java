/*
 * Concrete binding for a weather card. Each pass copies a MeteorologyItem's title, value, icon,
 * background, period, bottom margin and link into the card's views, and installs a click listener
 * that forwards to the item. setItem and invalidateAll mark bits in mDirtyFlags and request a
 * rebind, and executeBindings takes and clears those bits under a lock. Item values are applied
 * when either bit is set. Text selection, isRtl-based gravity and text size are applied only on a
 * full invalidation, which the constructor triggers.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMeteorologyWeatherBindingImpl extends ItemMeteorologyWeatherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Built lazily on the first pass that has a non-null item and then reused; each later pass
     * only retargets it.
     */
    @Nullable
    private OnClickListenerImpl mItemOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means setItem was called and 0x2 means a full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMeteorologyWeatherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMeteorologyWeatherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.clMeteorology.setTag(null);
        this.meteorologyImage.setTag(null);
        this.meteorologyItemBg.setTag(null);
        this.meteorologyItemCard.setTag(null);
        this.title.setTag(null);
        this.value.setTag(null);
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
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.MeteorologyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.oplus.weather.main.view.itemview.MeteorologyItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setItem that arrives mid-pass sets a
            // fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.MeteorologyItem item = mItem;
        android.graphics.drawable.Drawable backgroundItem = null;
        android.graphics.drawable.Drawable iconItem = null;
        java.lang.CharSequence valueItem = null;
        java.lang.String linkItem = null;
        int marginBottomValue = 0;
        int periodItem = 0;
        int itemLinkIsEmptyFeedback = 0;
        boolean itemLinkIsEmpty = false;
        java.lang.String itemTitle = null;
        java.lang.String valueItemTitleItemValue = null;
        OnClickListenerImpl itemValueOnClickTempAndroidViewViewOnClickListenerInItem = null;

        // Example: setItem alone leaves 0x1, so this item block runs and the 0x2 block does not.
        // The constructor's invalidateAll leaves 0x2, so both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item every local keeps its default: null text, icon, background and
                // link, period and margin 0, and no click listener.
                if (item != null) {
                    valueItem = item.getValue();
                    itemTitle = item.getTitle();
                    iconItem = item.getIcon();
                    linkItem = item.getLink();
                    backgroundItem = item.getBackground();
                    periodItem = item.getPeriod();
                    marginBottomValue = item.getMarginOfBottom();
                    itemValueOnClickTempAndroidViewViewOnClickListenerInItem = ((mItemOnClickAndroidViewViewOnClickListener == null) ? (mItemOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemOnClickAndroidViewViewOnClickListener).setValue(item);
                }
            // The title and value joined here become the content description of clMeteorology.
            valueItemTitleItemValue = itemTitle + valueItem;

            // TextUtils.isEmpty counts both a null link and an empty link as no link, which
            // selects the -1 feedback value.
            itemLinkIsEmpty = android.text.TextUtils.isEmpty(linkItem);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemLinkIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // press feedback value: -1 when the item has no link
            itemLinkIsEmptyFeedback = ((itemLinkIsEmpty) ? (-1) : (0));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.clMeteorology.setContentDescription(valueItemTitleItemValue);
            }
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.meteorologyImage, iconItem);
            // The same period value is passed to the icon tint, title color and value color
            // adapters alike.
            com.oplus.weather.bindingAdapter.ViewAdapter.setWeatherMesImageTintWithAlpha(this.meteorologyImage, 0, periodItem);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.meteorologyItemBg, backgroundItem);
            com.oplus.weather.bindingAdapter.ViewAdapter.setViewPressFeedback(this.meteorologyItemCard, itemLinkIsEmptyFeedback);
            // With a null item the listener is null, which removes any listener left over from an
            // earlier item.
            this.meteorologyItemCard.setOnClickListener(itemValueOnClickTempAndroidViewViewOnClickListenerInItem);
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.meteorologyItemCard, 2, item, false);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherTitleTextColor(this.title, periodItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.value, periodItem);
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginBottom(this.value, marginBottomValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, valueItem);
        }
        // Runs only on a full invalidation, which includes the constructor's first pass; setItem
        // alone never reaches it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.title.setSelected(true);
            // Gravity is computed only here, so a later change in isRtl takes effect only after
            // invalidateAll. safeUnbox gives false for a null Boolean.
            com.oplus.weather.bindingAdapter.TextViewAdapter.setTextGravity(this.title, androidx.databinding.ViewDataBinding.safeUnbox(com.oplus.weather.utils.LocalUtils.isRtl()));
            this.value.setSelected(true);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setTextGravity(this.value, androidx.databinding.ViewDataBinding.safeUnbox(com.oplus.weather.utils.LocalUtils.isRtl()));
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherTextSize(this.value, 1.0f);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards a card click to the bound item. setValue returns null for a null item, so
     * executeBindings never installs a listener that points at null.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.MeteorologyItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.MeteorologyItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
