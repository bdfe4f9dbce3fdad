/*
 * Declares the binding type for the item_title_layout layout, holding the TitleItem that drives
 * it. The static bind and inflate overloads that take a component pass the layout id to
 * ViewDataBinding.bind or inflateInternal and cast the result. The overloads without a component
 * forward to those versions with DataBindingUtil's default component. Subclasses supply setItem,
 * which must store the item in mItem so that getItem returns it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.TitleItem;

public abstract class ItemTitleLayoutBinding extends ViewDataBinding {
    /**
     * Item last passed to setItem; null until one is set, and getItem hands it back unchanged.
     */
    public TitleItem mItem;

    public ItemTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Passes DataBindingUtil.getDefaultComponent() as the component so callers need not supply one.
     */
    public static ItemTitleLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTitleLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTitleLayoutBinding bind(View view, Object component) {
        return (ItemTitleLayoutBinding) ViewDataBinding.bind(component, view, R.layout.item_title_layout);
    }

    @Deprecated
    public static ItemTitleLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_title_layout, root,
                attachToRoot, component);
    }

    public static ItemTitleLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTitleLayoutBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a parent itself.
        return (ItemTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_title_layout, null,
                false, component);
    }

    public abstract void setItem(TitleItem item);

    public TitleItem getItem() {
        return mItem;
    }
}
