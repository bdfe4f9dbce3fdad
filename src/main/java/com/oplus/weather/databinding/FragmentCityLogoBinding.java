/*
 * Typed holder for the fragment_city_logo layout: one ImageView plus a bindable LogoItem. setItem
 * is abstract, so the concrete subclass stores the item in mItem and decides how it reaches the
 * view, while getItem reads it back and returns null until an item has been set. Static factories
 * inflate or bind the layout through ViewDataBinding and cast the result to this type.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.LogoItem;

public abstract class FragmentCityLogoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logo;

    @Bindable
    protected LogoItem mItem;

    public FragmentCityLogoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView logo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
    }

    /**
     * The subclass implements this method to store the item and to schedule the view update; null
     * is accepted.
     */
    public abstract void setItem(@Nullable LogoItem item);

    @Nullable
    public LogoItem getItem() {
        return mItem;
    }

    @NonNull
    public static FragmentCityLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The default component is fetched but its value is discarded, and null is passed on as
        // the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentCityLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_city_logo under the given parent and casts the result to this
        // type.
        return ViewDataBinding.<FragmentCityLogoBinding>inflateInternal(inflater, R.layout.fragment_city_logo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCityLogoBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentCityLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller has to add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<FragmentCityLogoBinding>inflateInternal(inflater, R.layout.fragment_city_logo, null, false, component);
    }

    public static FragmentCityLogoBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentCityLogoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that the view came from fragment_city_logo.
        return (FragmentCityLogoBinding)bind(component, view, R.layout.fragment_city_logo);
    }
}
