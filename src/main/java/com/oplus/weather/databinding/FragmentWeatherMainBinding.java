/*
 * Declares the binding for the fragment_weather_main layout. It holds fixed references to the root
 * FrameLayout, the WeatherRecyclerView and the PullRefreshLayout, and two bindable items whose
 * setters a subclass provides. Static inflate and bind methods build an instance either by
 * inflating the layout or by wrapping a view that already exists; both go through ViewDataBinding
 * with this layout's id.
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
import com.oplus.weather.widget.WeatherRecyclerView;
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout;

@SuppressWarnings("unused")
public abstract class FragmentWeatherMainBinding extends ViewDataBinding {

    @Bindable
    protected WeatherTagItem mTagItem;

    @Bindable
    protected TodayWeatherItem mTodayItem;

    @NonNull
    public final FrameLayout cityFragmentRootView;

    @NonNull
    public final WeatherRecyclerView recyclerView;

    @NonNull
    public final PullRefreshLayout refreshLayout;

    /**
     * _localFieldCount goes straight to the base class, which sizes its observable slots from it;
     * the three view fields are assigned once here.
     */
    public FragmentWeatherMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout cityFragmentRootView, WeatherRecyclerView recyclerView,
        PullRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cityFragmentRootView = cityFragmentRootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The subclass decides whether storing a tag item marks anything dirty; getTagItem only
     * returns whatever was last stored.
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
    public static FragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and the result is discarded; a null component is then
        // passed on, so this path shares the four-argument overload's body.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // returned root view itself.
        return ViewDataBinding.<FragmentWeatherMainBinding>inflateInternal(inflater, R.layout.fragment_weather_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // This resolves to the two-argument component overload with a null component, so the
        // layout is inflated with no parent and is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentWeatherMainBinding>inflateInternal(inflater, R.layout.fragment_weather_main, null, false, component);
    }

    public static FragmentWeatherMainBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentWeatherMainBinding bind(@NonNull View view, @Nullable Object component) {
        // This wraps an already inflated view instead of inflating one; the layout id tells the
        // base class which binding to build, and the result is cast to this type.
        return (FragmentWeatherMainBinding)bind(component, view, R.layout.fragment_weather_main);
    }
}
