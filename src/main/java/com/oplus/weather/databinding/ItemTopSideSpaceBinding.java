/*
 * Abstract data-binding base for the item_top_side_space layout, holding only the current
 * TopSideSpaceItem and no child view fields. Its bind and inflate overloads go through
 * ViewDataBinding, with the default component unless one is given. setItem is left to the
 * subclass, which stores mItem and schedules a rebind.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.TopSideSpaceItem;

public abstract class ItemTopSideSpaceBinding extends ViewDataBinding {
    /**
     * Read by getItem and assigned by the subclass's setItem.
     */
    public TopSideSpaceItem mItem;

    public static ItemTopSideSpaceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTopSideSpaceBinding bind(View view, Object obj) {
        return (ItemTopSideSpaceBinding) ViewDataBinding.bind(obj, view, R.layout.item_top_side_space);
    }

    /**
     * z is the attach-to-parent flag passed to inflateInternal; with true the root is added to
     * viewGroup.
     */
    public static ItemTopSideSpaceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTopSideSpaceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ItemTopSideSpaceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_top_side_space, viewGroup, z, obj);
    }

    public static ItemTopSideSpaceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTopSideSpaceBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ItemTopSideSpaceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_top_side_space, null, false, obj);
    }

    /**
     * i is the count of locally observed fields; the subclass passes 1 for the item's space-height
     * LiveData.
     */
    public ItemTopSideSpaceBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setItem(TopSideSpaceItem topSideSpaceItem);

    public TopSideSpaceItem getItem() {
        return this.mItem;
    }
}
