/*
 * Concrete binding for item_life_ad that copies a LifeAdItem's icon URL, title, subtitle, period
 * and ad status into the views and routes clicks back to the item. The constructor fills a
 * five-slot array with no id map, keeps the three views that lack public fields in private fields,
 * and queues a first bind through invalidateAll. setItem and invalidateAll set a dirty bit under
 * the lock and request a rebind. executeBindings then reads every item property in one pass and
 * applies them all, including a background and text colours chosen from the period. Two cached
 * listener objects are retargeted on each bind rather than recreated.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemLifeAdBindingImpl extends ItemLifeAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id. Every slot of the five-slot bindings array comes from tagged
        // views, which is why each view gets its tag cleared in the constructor.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subTitleView;
    @NonNull
    private final android.widget.ImageView closeButton;
    // listeners
    private com.oplus.weather.databinding.ItemLifeAdBindingImpl.OnClickListenerImpl1 itemClickListener;
    private com.oplus.weather.databinding.ItemLifeAdBindingImpl.OnClickListenerImpl closeClickListener;

    public ItemLifeAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLifeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.adIcon.setTag(null);
        this.adWithImageGroup.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subTitleView = (android.widget.TextView) bindings[3];
        this.subTitleView.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[4];
        this.closeButton.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so that the first executeBindings applies values even if setItem is never
        // called.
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
        // Accepts only variable id 4, the id setItem reports through notifyPropertyChanged. Any
        // other id returns false without side effects.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.LifeAdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.LifeAdItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Item properties are read only when executeBindings runs, so edits made to the item after
        // binding are not seen until setItem or invalidateAll is called.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setItem that arrives during binding
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.LifeAdItem item = mItem;
        // These defaults stand when item is null: null URL, period 0, status 0, null text and null
        // listeners.
        java.lang.String itemIconUrl = null;
        int itemPeriod = 0;
        com.oplus.weather.databinding.ItemLifeAdBindingImpl.OnClickListenerImpl itemOnLifeAdCloseClickAndroidViewViewOnClickListenerNull = null;
        int itemAdStatus = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemSubTitle = null;
        com.oplus.weather.databinding.ItemLifeAdBindingImpl.OnClickListenerImpl1 itemOnLifeAdItemClickAndroidViewViewOnClickListenerNull = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both listeners stay null. setOnClickListener below then removes
                // any earlier click handlers instead of leaving them bound to an old item.
                if (item != null) {
                    // read item.iconUrl
                    itemIconUrl = item.getIconUrl();
                    // read item.period
                    itemPeriod = item.getPeriod();
                    // read (item)::onLifeAdCloseClick
                    itemOnLifeAdCloseClickAndroidViewViewOnClickListenerNull = (((closeClickListener == null) ? (closeClickListener = new com.oplus.weather.databinding.ItemLifeAdBindingImpl.OnClickListenerImpl()) : closeClickListener).setValue(item));
                    // read item.adStatus
                    itemAdStatus = item.getAdStatus();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                    // read (item)::onLifeAdItemClick
                    itemOnLifeAdItemClickAndroidViewViewOnClickListenerNull = (((itemClickListener == null) ? (itemClickListener = new com.oplus.weather.databinding.ItemLifeAdBindingImpl.OnClickListenerImpl1()) : itemClickListener).setValue(item));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.oplus.weather.bindingAdapter.ImageViewAdapter.load(this.adIcon, itemIconUrl, false);
            com.oplus.weather.bindingAdapter.ViewAdapter.setBindBackground(this.adWithImageGroup, itemPeriod);
            // adStatus is passed straight to setVisibility, so it has to hold a View visibility
            // constant. A null item yields 0, which is View.VISIBLE.
            this.adWithImageGroup.setVisibility(itemAdStatus);
            this.adWithImageGroup.setOnClickListener(itemOnLifeAdItemClickAndroidViewViewOnClickListenerNull);
            // The same period value drives the group background and the colour of both text views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setColorByPeriod(this.titleView, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleView, itemSubTitle);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setColorByPeriod(this.subTitleView, itemPeriod);
            this.closeButton.setOnClickListener(itemOnLifeAdCloseClickAndroidViewViewOnClickListenerNull);
        }
    }
    /**
     * Forwards clicks on the whole ad group to LifeAdItem.onLifeAdItemClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.LifeAdItem value;
        public OnClickListenerImpl1 setValue(com.oplus.weather.main.view.itemview.LifeAdItem value) {
            this.value = value;
            // Returns this only for a non-null item, so a listener wrapping null is never handed
            // back to be attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onLifeAdItemClick(arg0);
        }
    }
    /**
     * Forwards close-button clicks to LifeAdItem.onLifeAdCloseClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.LifeAdItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.LifeAdItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onLifeAdCloseClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
