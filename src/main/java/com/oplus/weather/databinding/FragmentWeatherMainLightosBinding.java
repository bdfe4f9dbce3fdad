/*
 * Declares the binding for the fragment_weather_main_lightos layout, which exposes one view, the
 * root FrameLayout, plus bindable tag and today items whose setters a subclass provides. Static
 * inflate and bind factories create an instance from the layout or from an existing view through
 * ViewDataBinding, using this layout's id.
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
import com.oplus.weather.main.view.itemview.TodayWeatherItem;
import com.oplus.weather.main.view.itemview.WeatherTagItem;

@SuppressWarnings("unused")
public abstract class FragmentWeatherMainLightosBinding extends ViewDataBinding {

    @Bindable
    protected WeatherTagItem mTagItem;

    @Bindable
    protected TodayWeatherItem mTodayItem;

    @NonNull
    public final FrameLayout cityFragmentRootView;

    /**
     * Only the root FrameLayout is kept as a field; _localFieldCount is handed to the base class
     * for its observable slots.
     */
    public FragmentWeatherMainLightosBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout cityFragmentRootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cityFragmentRootView = cityFragmentRootView;
    }

    /**
     * The subclass chooses what storing the tag item triggers; getTagItem returns the stored value
     * unchanged.
     */
    public abstract void setTagItem(@Nullable WeatherTagItem tagItem);

    @Nullable
    public WeatherTagItem getTagItem() {
        return mTagItem;
    }

    public abstract void setTodayItem(@Nullable TodayWeatherItem todayItem);

    @Nullable
    public TodayWeatherItem getTodayItem() {
        return mTodayItem;
    }

    @NonNull
    public static FragmentWeatherMainLightosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up and its result dropped; a null component is forwarded
        // instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentWeatherMainLightosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_weather_main_lightos; attachToRoot decides whether the new view is
        // added to root or only uses its layout params.
        return ViewDataBinding.<FragmentWeatherMainLightosBinding>inflateInternal(inflater, R.layout.fragment_weather_main_lightos, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWeatherMainLightosBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // This calls the two-argument component overload with null, giving an unattached view with
        // no parent.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentWeatherMainLightosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentWeatherMainLightosBinding>inflateInternal(inflater, R.layout.fragment_weather_main_lightos, null, false, component);
    }

    public static FragmentWeatherMainLightosBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentWeatherMainLightosBinding bind(@NonNull View view,
        @Nullable Object component) {
        // This binds to an existing view rather than inflating, and casts the base result to this
        // type.
        return (FragmentWeatherMainLightosBinding)bind(component, view, R.layout.fragment_weather_main_lightos);
    }
}
