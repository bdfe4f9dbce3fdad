/*
 * Declares the binding type for the item_top_tablet_space layout, holding the TopTabletSpaceItem
 * that drives it. Every bind and inflate overload ends in one of the component-taking versions,
 * which pass the layout id to ViewDataBinding.bind or inflateInternal and cast the result. The
 * overloads without a component use DataBindingUtil's default component. Subclasses supply
 * setItem, which must store the item in mItem so that getItem returns it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.TopTabletSpaceItem;

public abstract class ItemTopTabletSpaceBinding extends ViewDataBinding {
    /**
     * Item last passed to setItem; null until one is set.
     */
    public TopTabletSpaceItem mItem;

    public ItemTopTabletSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Passes DataBindingUtil.getDefaultComponent() as the component so callers need not supply one.
     */
    public static ItemTopTabletSpaceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopTabletSpaceBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTopTabletSpaceBinding bind(View view, Object component) {
        return (ItemTopTabletSpaceBinding) ViewDataBinding.bind(component, view, R.layout.item_top_tablet_space);
    }

    @Deprecated
    public static ItemTopTabletSpaceBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemTopTabletSpaceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_top_tablet_space,
                root, attachToRoot, component);
    }

    public static ItemTopTabletSpaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTopTabletSpaceBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root view is not yet
        // attached anywhere.
        return (ItemTopTabletSpaceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_top_tablet_space,
                null, false, component);
    }

    public abstract void setItem(TopTabletSpaceItem item);

    public TopTabletSpaceItem getItem() {
        return mItem;
    }
}
