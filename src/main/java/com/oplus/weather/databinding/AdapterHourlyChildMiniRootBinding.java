/*
 * Wraps the adapter_hourly_child_mini_root layout and exposes its single FrameLayout as
 * weatherEffectContainer; there are no bindable variables. The static inflate overloads create the
 * view from a LayoutInflater, and bind wraps a view that already exists. Each non-deprecated
 * overload forwards a null component to the deprecated one. That overload passes this layout's id
 * to ViewDataBinding and casts the result to this type.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract  class AdapterHourlyChildMiniRootBinding extends ViewDataBinding {
    /**
     * Set only in the constructor, from the view the subclass maps as slot 0.
     */
    @NonNull
    public final FrameLayout weatherEffectContainer;

    public AdapterHourlyChildMiniRootBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout weatherEffectContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weatherEffectContainer = weatherEffectContainer;
    }

    @NonNull
    public static AdapterHourlyChildMiniRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHourlyChildMiniRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id determines the binding type, so the cast matches.
        return (AdapterHourlyChildMiniRootBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hourly_child_mini_root, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterHourlyChildMiniRootBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHourlyChildMiniRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterHourlyChildMiniRootBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hourly_child_mini_root, null, false, component);
    }

    /**
     * The view should be the root of adapter_hourly_child_mini_root.
     */
    public static AdapterHourlyChildMiniRootBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterHourlyChildMiniRootBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterHourlyChildMiniRootBinding) bind(component, view, R.layout.adapter_hourly_child_mini_root);
    }

}
