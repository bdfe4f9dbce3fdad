/*
 * Wraps the adapter_hots_root178 layout, whose only bound view is the FrameLayout kept in
 * weatherEffectContainer, and carries one bindable MeteorologyItem. The static inflate and bind
 * methods turn a LayoutInflater or an existing view into an instance of this type, and a subclass
 * supplies setItem. Each non-deprecated overload passes a null component to its deprecated twin.
 * That twin hands the layout id to ViewDataBinding and casts the result back to this type.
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

public abstract  class AdapterHotsRoot178Binding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view the subclass mapped out of the layout, and never
     * reassigned.
     */
    @NonNull
    public final FrameLayout weatherEffectContainer;
    /**
     * Holds whatever the subclass's setItem last stored; getItem returns null until then.
     */
    @Bindable
    protected MeteorologyItem mItem;

    public AdapterHotsRoot178Binding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout weatherEffectContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weatherEffectContainer = weatherEffectContainer;
    }

    /**
     * The subclass decides how a new item is stored; setVariable routes its single accepted id
     * here.
     */
    public abstract void setItem(@Nullable MeteorologyItem item);

    @Nullable
    public MeteorologyItem getItem() {
        return this.mItem;
    }

    @NonNull
    public static AdapterHotsRoot178Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHotsRoot178Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id passed here selects this binding type.
        return (AdapterHotsRoot178Binding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hots_root178, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterHotsRoot178Binding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterHotsRoot178Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterHotsRoot178Binding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_hots_root178, null, false, component);
    }

    /**
     * The view must be the root of adapter_hots_root178 for the lookup to yield this binding type.
     */
    public static AdapterHotsRoot178Binding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AdapterHotsRoot178Binding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterHotsRoot178Binding) bind(component, view, R.layout.adapter_hots_root178);
    }

}
