/*
 * Wraps the adapter_hourly_child_root layout and exposes its lone FrameLayout as
 * weatherEffectContainer, with no bindable variables. The inflate overloads build the view
 * hierarchy from a LayoutInflater, and bind wraps an existing view. Each non-deprecated overload
 * forwards a null component. The deprecated overloads then pass R.layout.adapter_hourly_child_root
 * to ViewDataBinding and cast the result back.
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

public abstract  class AdapterHourlyChildRootBinding extends ViewDataBinding {
    /**
     * Assigned once at construction from the subclass's mapped slot 0.
     */
    @NonNull
    public final FrameLayout weatherEffectContainer;

    public AdapterHourlyChildRootBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout weatherEffectContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weatherEffectContainer = weatherEffectContainer;
    }

    @NonNull
    public static AdapterHourlyChildRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHourlyChildRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Cast matches because the layout id selects this binding type.
        return (AdapterHourlyChildRootBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hourly_child_root, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterHourlyChildRootBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHourlyChildRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterHourlyChildRootBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hourly_child_root, null, false, component);
    }

    /**
     * The view must be the root of adapter_hourly_child_root.
     */
    public static AdapterHourlyChildRootBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterHourlyChildRootBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterHourlyChildRootBinding) bind(component, view, R.layout.adapter_hourly_child_root);
    }

}
