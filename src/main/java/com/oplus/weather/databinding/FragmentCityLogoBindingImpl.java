/*
 * Binds a LogoItem to one ImageView. It watches the item's icon URL and icon resource LiveData,
 * and on each rebind it pushes the click handler, a colour filter from the item's period, and the
 * image into that view. Setters and LiveData callbacks only OR bits into mDirtyFlags under the
 * object's lock and then request a rebind. executeBindings later takes and clears those bits in
 * one locked step and updates only the parts whose bits were set. The flag mapping at the end of
 * the class names each bit, and bit 0x8 is set only by invalidateAll.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCityLogoBindingImpl extends FragmentCityLogoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // listeners
    private OnClickListenerImpl mItemOnLogoClickAndroidViewViewOnClickListener;

    public FragmentCityLogoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is the only mapped view (array size 1), so bindings[0] is the logo ImageView
        // itself; no included layouts or extra view ids take part.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentCityLogoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, matching the two LiveData slots that executeBindings
        // registers: 0 for iconUrl and 1 for iconRes.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[0]
            );
        // The view's mapping tag is cleared and the root is tagged with this binding;
        // invalidateAll comes last so that the first pass refreshes every part.
        this.logo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x8 alone passes every mask in executeBindings
                // (0xd, 0xe, 0xc), so all view updates run. It also replaces the all-ones starting
                // value of mDirtyFlags.
                mDirtyFlags = 0x8L;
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
        // Only variable id 4 is accepted; any other id leaves the binding untouched and returns
        // false, telling the caller the variable does not belong here.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.LogoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.LogoItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 is in all three masks, so a new item re-reads both LiveData fields, rebuilds
            // the listener and period, and reloads both images.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the
        // base class a rebind is needed, and false drops the change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIconUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemIconRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIconUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ItemIconUrl, int fieldId) {
        // Only field id 0 sets the URL bit; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIconRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ItemIconRes, int fieldId) {
        // Same rule as the URL handler, for bit 0x2, which only the 0xe mask (resource, item,
        // invalidate-all) contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that lands while views
        // are being updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> itemIconRes = null;
        java.lang.String itemIconUrlGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemIconUrl = null;
        int itemPeriod = 0;
        int itemIconResInt0 = 0;
        com.oplus.weather.main.view.itemview.LogoItem item = mItem;
        OnClickListenerImpl itemOnLogoClickAndroidViewViewOnClickListener = null;
        java.lang.Integer itemIconResGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is iconUrl, item and invalidate-all. For example, a URL change (0x1) enters this
            // block but not the 0xe or 0xc blocks, so only loadImgFromUrl runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (item != null) {
                        // read item.iconUrl
                        itemIconUrl = item.getIconUrl();
                    }
                    // This runs even when itemIconUrl is null, so slot 0 follows the current item
                    // and does not keep watching an earlier item's LiveData.
                    updateLiveDataRegistration(0, itemIconUrl);


                    if (itemIconUrl != null) {
                        // read item.iconUrl.getValue()
                        itemIconUrlGetValue = itemIconUrl.getValue();
                    }
            }
            // A null item, null LiveData or null value all leave itemIconResGetValue null;
            // safeUnbox then yields 0, and that 0 is passed to loadImgFromRes.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (item != null) {
                        // read item.iconRes
                        itemIconRes = item.getIconRes();
                    }
                    updateLiveDataRegistration(1, itemIconRes);


                    if (itemIconRes != null) {
                        // read item.iconRes.getValue()
                        itemIconResGetValue = itemIconRes.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(item.iconRes.getValue())
                    itemIconResInt0 = androidx.databinding.ViewDataBinding.safeUnbox(itemIconResGetValue);
            }
            // Reached only on an item change or invalidateAll; with a null item the listener stays
            // null and the period stays 0, and both are still applied below.
            if ((dirtyFlags & 0xcL) != 0) {

                    // One OnClickListenerImpl is created on first use and kept in the field, so
                    // later rebinds reuse it and only swap its item.
                    if (item != null) {
                        // read item.period
                        itemPeriod = item.getPeriod();
                        // read item::onLogoClick
                        itemOnLogoClickAndroidViewViewOnClickListener = (((mItemOnLogoClickAndroidViewViewOnClickListener == null) ? (mItemOnLogoClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemOnLogoClickAndroidViewViewOnClickListener).setValue(item));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.logo.setOnClickListener(itemOnLogoClickAndroidViewViewOnClickListener);
            com.oplus.weather.bindingAdapter.ImageViewAdapter.setColorFilter(this.logo, itemPeriod);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // When the item or invalidate-all bit is set, both image adapters run, the resource
            // one first and the URL one second, always in that order.
            com.oplus.weather.main.base.BindingAdapters.loadImgFromRes(this.logo, itemIconResInt0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.oplus.weather.main.base.BindingAdapters.loadImgFromUrl(this.logo, itemIconUrlGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.LogoItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.LogoItem value) {
            this.value = value;
            // Returning null for a null item makes executeBindings install no listener, instead of
            // one whose onClick would dereference a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLogoClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.iconUrl
        flag 1 (0x2L): item.iconRes
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
