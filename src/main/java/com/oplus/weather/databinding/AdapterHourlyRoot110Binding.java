/*
 * Wraps the adapter_hourly_root110 layout and exposes its single FrameLayout as
 * weatherEffectContainer; no variables are bound. The inflate overloads create the view from a
 * LayoutInflater, and bind wraps an existing view. Each non-deprecated overload passes a null
 * component to its deprecated form. That form hands this layout's id to ViewDataBinding and casts
 * the result.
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

public abstract  class AdapterHourlyRoot110Binding extends ViewDataBinding {
    /**
     * Set in the constructor from the view the subclass maps as slot 0.
     */
    @NonNull
    public final FrameLayout weatherEffectContainer;

    public AdapterHourlyRoot110Binding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout weatherEffectContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weatherEffectContainer = weatherEffectContainer;
    }

    @NonNull
    public static AdapterHourlyRoot110Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHourlyRoot110Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes the returned binding type, so the cast holds.
        return (AdapterHourlyRoot110Binding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hourly_root110, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterHourlyRoot110Binding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHourlyRoot110Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterHourlyRoot110Binding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hourly_root110, null, false, component);
    }

    /**
     * Expects the root view of adapter_hourly_root110.
     */
    public static AdapterHourlyRoot110Binding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterHourlyRoot110Binding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterHourlyRoot110Binding) bind(component, view, R.layout.adapter_hourly_root110);
    }

}
