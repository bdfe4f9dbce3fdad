/*
 * Wraps the adapter_hots_root layout, whose one bound view is the FrameLayout in
 * weatherEffectContainer, together with a bindable MeteorologyItem. The static inflate and bind
 * methods build an instance of this type from a LayoutInflater or from an existing view, and a
 * subclass provides setItem. Each non-deprecated overload forwards a null component to its
 * deprecated counterpart. That counterpart passes R.layout.adapter_hots_root to ViewDataBinding
 * and casts the result back.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.MeteorologyItem;

public abstract  class AdapterHotsRootBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view mapped by the subclass.
     */
    @NonNull
    public final FrameLayout weatherEffectContainer;
    /**
     * Filled only through the subclass's setItem, and null until it is first called.
     */
    @Bindable
    protected MeteorologyItem mItem;

    public AdapterHotsRootBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout weatherEffectContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weatherEffectContainer = weatherEffectContainer;
    }

    /**
     * setVariable in the subclass sends its one accepted id here.
     */
    public abstract void setItem(@Nullable MeteorologyItem item);

    @Nullable
    public MeteorologyItem getItem() {
        return this.mItem;
    }

    @NonNull
    public static AdapterHotsRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHotsRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes the binding type, which makes the cast hold.
        return (AdapterHotsRootBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hots_root, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterHotsRootBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHotsRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterHotsRootBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hots_root, null, false, component);
    }

    /**
     * Expects the root view of adapter_hots_root, so the lookup yields this binding type.
     */
    public static AdapterHotsRootBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterHotsRootBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterHotsRootBinding) bind(component, view, R.layout.adapter_hots_root);
    }

}
