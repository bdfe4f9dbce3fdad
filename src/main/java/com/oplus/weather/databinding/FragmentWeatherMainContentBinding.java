/*
 * Declares the binding for the fragment_weather_main_content layout, exposing its
 * WeatherRecyclerView and PullRefreshLayout plus bindable tag and today items. Subclasses supply
 * the item setters. The static inflate and bind factories either inflate the layout or wrap an
 * existing view, always passing this layout's id to ViewDataBinding.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public abstract class FragmentWeatherMainContentBinding extends ViewDataBinding {

    @Bindable
    protected WeatherTagItem mTagItem;

    @Bindable
    protected TodayWeatherItem mTodayItem;

    @NonNull
    public final WeatherRecyclerView recyclerView;

    @NonNull
    public final PullRefreshLayout refreshLayout;

    /**
     * Unlike the main layout binding, this one has no root FrameLayout field; only the recycler
     * view and refresh layout are kept.
     */
    public FragmentWeatherMainContentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, WeatherRecyclerView recyclerView, PullRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Storage and any dirty marking are left to the subclass; the getter below just returns the
     * field.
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
    public static FragmentWeatherMainContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The fetched default component is unused; null is forwarded as the component, so every
        // factory here ends in inflateInternal or bind with a null or caller-given component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentWeatherMainContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the view is added to root during inflation; otherwise root
        // only provides layout params.
        return ViewDataBinding.<FragmentWeatherMainContentBinding>inflateInternal(inflater, R.layout.fragment_weather_main_content, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWeatherMainContentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // This picks the inflate(LayoutInflater, Object) overload with a null component, giving a
        // detached view with no parent.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentWeatherMainContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentWeatherMainContentBinding>inflateInternal(inflater, R.layout.fragment_weather_main_content, null, false, component);
    }

    public static FragmentWeatherMainContentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentWeatherMainContentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // This wraps a view that is already inflated; the base result is cast to this binding
        // type.
        return (FragmentWeatherMainContentBinding)bind(component, view, R.layout.fragment_weather_main_content);
    }
}
