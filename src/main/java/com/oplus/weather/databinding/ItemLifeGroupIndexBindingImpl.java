/*
 * Binds one LifeGroupChildItem to a container, an icon and a text view. setItem and invalidateAll
 * set bits in mDirtyFlags under the object lock and request a rebind. executeBindings later takes
 * and clears those bits and copies the item's values into the views. Bit 0x1 marks an item change
 * and bit 0x2 a full refresh. Either bit refreshes the listener, press feedback, icon, text colour
 * and text, but only 0x2 reapplies the selected state and text painting.
 */
package com.oplus.weather.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.oplus.weather.bindingAdapter.ImageViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.LifeGroupChildItem;

public class ItemLifeGroupIndexBindingImpl extends ItemLifeGroupIndexBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id table. All three views are located through their
        // binding tags, which the constructor then clears.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * One listener instance is kept across binds and repointed at each new item, so a rebind does
     * not allocate a new listener.
     */
    private ItemLifeGroupIndexBindingImpl.OnClickListenerImpl mItemOnLifeClickedAndroidViewViewOnClickListener;

    public ItemLifeGroupIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array. Slot 0 is the container, 1 the icon and 2 the text
        // view, matching the cast order in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLifeGroupIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Drops the tags used to find the views. setRootTag then ties this binding to the root
        // view so a later bind on that view can return it.
        this.clContent.setTag(null);
        this.imageView.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Starts with a full refresh (0x2), so the first bind runs even without setItem. With no
        // item, the listener and icon source are null, the text is null and the press feedback is
        // -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. A pending 0x1 bit is dropped, but the 0x2 refresh
                // already rebinds everything 0x1 covers.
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
        // Id 4 is the item variable, the same id setItem passes to notifyPropertyChanged. Any
        // other id returns false.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.LifeGroupChildItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.LifeGroupChildItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks only the item-dependent views. The selected and painting step under 0x2 is not
            // rerun.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // The rebind is scheduled, not immediate. The views show the new item only once
        // executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared under the lock. A setItem arriving during this bind sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIcon = null;
        int itemLinkPressFeedback = 0;
        int itemPeriod = 0;
        boolean itemUseDark = false;
        LifeGroupChildItem item = mItem;
        java.lang.String itemDarkIcon = null;
        java.lang.String itemUseDarkIcon = null;
        java.lang.String itemIndexDescription = null;
        ItemLifeGroupIndexBindingImpl.OnClickListenerImpl itemOnLifeClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read item.getLink()
            java.lang.String itemLink = null;

            // A null item leaves every local at its default: a null listener, period 0, useDark
            // false, a null description and a null link.
            if (item != null) {
                if (mItemOnLifeClickedAndroidViewViewOnClickListener == null) {
                    mItemOnLifeClickedAndroidViewViewOnClickListener = new ItemLifeGroupIndexBindingImpl.OnClickListenerImpl();
                }
                // setValue returns null for a null item, so the container's click listener is
                // removed rather than kept on the previous item.
                itemOnLifeClickedAndroidViewViewOnClickListener = mItemOnLifeClickedAndroidViewViewOnClickListener.setValue(item);
                itemUseDark = item.useDark();
                itemPeriod = item.getPeriod();
                itemIndexDescription = item.getIndexDescription();
                itemLink = item.getLink();
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Only one icon bit is set per bind. 0x8 selects getDarkIcon() and 0x4 selects
                // getIcon(), so only one icon getter is called.
                if(itemUseDark) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read TextUtils.isEmpty(item.getLink())
            boolean itemLinkIsEmpty = TextUtils.isEmpty(itemLink);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemLinkIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read TextUtils.isEmpty(item.getLink()) ? -1 : 0
            itemLinkPressFeedback = ((itemLinkIsEmpty) ? (-1) : (0));
        }
        if ((dirtyFlags & 0x8L) != 0 && item != null) {
            // read item.getDarkIcon()
            itemDarkIcon = item.getDarkIcon();
        }
        if ((dirtyFlags & 0x4L) != 0 && item != null) {
            // read item.getIcon()
            itemIcon = item.getIcon();
        }
        // Example: useDark() true sets 0x8, so getDarkIcon() is read and used. False sets 0x4, and
        // getIcon() is used. With a null item, both sources stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read item.useDark() ? item.getDarkIcon() : item.getIcon()
            itemUseDarkIcon = ((itemUseDark) ? (itemDarkIcon) : (itemIcon));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setViewPressFeedback(this.clContent, itemLinkPressFeedback);
            this.clContent.setOnClickListener(itemOnLifeClickedAndroidViewViewOnClickListener);
            ImageViewAdapter.load(this.imageView, itemUseDarkIcon, true);
            // The text colour comes from the item's period, applied before the text itself is set.
            TextViewSettingAdapter.setWeatherTitleTextColor(this.value, itemPeriod);
            TextViewBindingAdapter.setText(this.value, itemIndexDescription);
            if(getBuildSdkInt() >= 4) {
                // The content description mirrors the visible text, so accessibility services read
                // the same string.
                this.value.setContentDescription(itemIndexDescription);
            }
        }
        // Runs only on a full refresh. It marks the text view selected and applies paintTextView,
        // and setItem alone does not repeat this.
        if ((dirtyFlags & 0x2L) != 0) {
            this.value.setSelected(true);
            TextViewSettingAdapter.paintTextView(this.value, true);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.LifeGroupChildItem value;
        /**
         * Stores the item and returns this listener, or null when the item is null so the caller
         * clears the click handler.
         */
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.LifeGroupChildItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click, with the clicked view, to the item stored by the last setValue.
            this.value.onLifeClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
