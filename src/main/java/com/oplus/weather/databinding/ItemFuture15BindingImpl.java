/*
 * Concrete binding that copies a Future15Item onto the row. The root LinearLayout gets a click
 * listener that forwards to the item, and the TextView gets a period-based color, a pressed
 * background and a font size. mDirtyFlags tracks pending work: bit 0x1 marks a new item and bit
 * 0x2 a full invalidation. setItem and invalidateAll set bits and request a rebind.
 * executeBindings then snapshots and clears the bits under the object's lock and applies only the
 * work they call for.
 */
package com.oplus.weather.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.TextViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.main.view.itemview.Future15Item;
import com.oplus.weather.utils.LocalUtils;

public class ItemFuture15BindingImpl extends ItemFuture15Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl mItemOnFuture15ClickedAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFuture15BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views, the LinearLayout at index 0 and the TextView at index 1,
        // for the private constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFuture15BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.future15Content.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which applies both the item bindings and the font size.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR; since executeBindings checks 0x3 for the item
                // work, bit 0x2 alone still triggers every binding.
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
        // 4 is the id of the "item" variable
        if (4 == variableId) {
            setItem((Future15Item) variable);
        }
        else {
            // Any id other than 4 reports false, telling the caller this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Future15Item Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only bit 0x1 is set, so a new item does not reapply the font size.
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
            // Clearing the flags while holding the lock means a setItem arriving during the pass
            // sets fresh bits and gets its own rebind.
            mDirtyFlags = 0;
        }
        int itemPeriod = 0;
        Drawable pressedBackground = null;
        Future15Item item = mItem;
        OnClickListenerImpl itemOnFuture15ClickedAndroidViewViewOnClickListener = null;

        // 0x3 covers either a new item or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, the period stays 0 and the listener stays null, so the click
            // listener is removed below.
            if (item != null) {
                // read item.period
                itemPeriod = item.getPeriod();
                OnClickListenerImpl listener = mItemOnFuture15ClickedAndroidViewViewOnClickListener;
                if (listener == null) {
                    listener = new OnClickListenerImpl();
                    mItemOnFuture15ClickedAndroidViewViewOnClickListener = listener;
                }
                // The listener instance is reused across passes, and only its target item changes.
                itemOnFuture15ClickedAndroidViewViewOnClickListener = listener.setValue(item);
            }
            // read item.period == 259
            boolean itemPeriod259 = itemPeriod == 259;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= itemPeriod259 ? 0x8L : 0x4L;
            }
            // period 259 always uses the night background
            boolean useNightBackground = itemPeriod259 ? true : LocalUtils.isNightMode();
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= useNightBackground ? 0x20L : 0x10L;
            }
            // For example, with period 100 in night mode, itemPeriod259 is false and isNightMode()
            // is true, so pressed_future_15_night is used; with period 100 in day mode,
            // pressed_future_15 is used.
            pressedBackground = AppCompatResources.getDrawable(mboundView1.getContext(),
                    useNightBackground ? R.drawable.pressed_future_15_night : R.drawable.pressed_future_15);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.future15Content.setOnClickListener(itemOnFuture15ClickedAndroidViewViewOnClickListener);
            TextViewSettingAdapter.setWeatherMesColorByPeriod(this.mboundView1, itemPeriod);
            ViewBindingAdapter.setBackground(this.mboundView1, pressedBackground);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only after invalidateAll, so the font size is set once per full invalidation
            // rather than on every item change.
            TextViewAdapter.setSuitableFontSize(this.mboundView1, 2);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private Future15Item value;
        /**
         * Returning null for a null item lets executeBindings clear the click listener instead of
         * installing one with nothing to call.
         */
        public OnClickListenerImpl setValue(Future15Item value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // setValue hands this listener out only for a non-null item, so value is set whenever
            // the view holds this listener.
            this.value.onFuture15Clicked(arg0); 
        }
    }
}
