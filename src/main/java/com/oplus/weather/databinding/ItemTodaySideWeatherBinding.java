/*
 * Abstract data-binding base for the item_today_side_weather layout. It holds the bound child
 * views as public final fields and keeps the current TodaySideWeatherItem in mItem. Every bind and
 * inflate overload ends in ViewDataBinding, with the default component unless one is given, so the
 * data-binding runtime creates the object that is returned. setItem is left to the subclass, which
 * stores mItem and schedules a rebind.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.TodaySideWeatherItem;
import com.oplus.weather.quickcard.widget.MarqueeTextView;
import com.oplus.weather.quickcard.widget.NoSpaceTextView;
import com.oplus.weather.widget.RemoveSpaceTextView;

public abstract class ItemTodaySideWeatherBinding extends ViewDataBinding {
    public final RemoveSpaceTextView currentUnitText;
    public final RemoveSpaceTextView currentUnitTextRtl;
    public final LinearLayoutCompat llCurrentHourTemperature;
    public final NoSpaceTextView textViewCurrentHourTemperature;
    public final MarqueeTextView textViewTodayAirQuaility;
    public final MarqueeTextView textViewTodayLowestAndMaximumTemperature;
    public final RemoveSpaceTextView textViewTodayWeather;
    public final TextView textViewTodayWeek;
    /**
     * Read by getItem and written by the subclass's setItem; this class never assigns it.
     */
    public TodaySideWeatherItem mItem;

    /**
     * The int goes unchanged to ViewDataBinding as the count of locally observed fields. The view
     * arguments are stored field by field, so callers must pass them in this exact order.
     */
    public ItemTodaySideWeatherBinding(Object obj, View view, int i, RemoveSpaceTextView currentUnitText, RemoveSpaceTextView currentUnitTextRtl, LinearLayoutCompat llCurrentHourTemperature, NoSpaceTextView textViewCurrentHourTemperature, MarqueeTextView textViewTodayAirQuaility, MarqueeTextView textViewTodayLowestAndMaximumTemperature, RemoveSpaceTextView textViewTodayWeather, TextView textViewTodayWeek) {
        super(obj, view, i);
        this.currentUnitText = currentUnitText;
        this.currentUnitTextRtl = currentUnitTextRtl;
        this.llCurrentHourTemperature = llCurrentHourTemperature;
        this.textViewCurrentHourTemperature = textViewCurrentHourTemperature;
        this.textViewTodayAirQuaility = textViewTodayAirQuaility;
        this.textViewTodayLowestAndMaximumTemperature = textViewTodayLowestAndMaximumTemperature;
        this.textViewTodayWeather = textViewTodayWeather;
        this.textViewTodayWeek = textViewTodayWeek;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent(). The deprecated overload below casts the result of
     * ViewDataBinding.bind to this type.
     */
    public static ItemTodaySideWeatherBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTodaySideWeatherBinding bind(View view, Object obj) {
        return (ItemTodaySideWeatherBinding) ViewDataBinding.bind(obj, view, R.layout.item_today_side_weather);
    }

    /**
     * z is the attach-to-parent flag handed to inflateInternal: with true the inflated root is
     * added to viewGroup, with false viewGroup only supplies layout parameters.
     */
    public static ItemTodaySideWeatherBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTodaySideWeatherBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ItemTodaySideWeatherBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_today_side_weather, viewGroup, z, obj);
    }

    /**
     * Inflates with a null parent and attach set to false, so the root's layout parameters are not
     * resolved against any parent.
     */
    public static ItemTodaySideWeatherBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTodaySideWeatherBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ItemTodaySideWeatherBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_today_side_weather, null, false, obj);
    }

    /**
     * Implementations must assign mItem, or getItem will keep returning the old value.
     */
    public abstract void setItem(TodaySideWeatherItem todaySideWeatherItem);

    public TodaySideWeatherItem getItem() {
        return this.mItem;
    }
}
