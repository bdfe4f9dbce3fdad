/*
 * Inflates or attaches the item_minutely_rain_banner_child layout and exposes four of its views as
 * final fields, next to one bindable MinutelyRainBannerItem. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout's resource id, and
 * the binding comes back cast to this abstract type. Callers hand the item to setItem, whose
 * effect is decided by the concrete subclass, and read it back through getItem.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.indexoperations.MinutelyRainBannerItem;
import com.oplus.weather.quickcard.widget.MarqueeTextView;
import com.oplus.weather.widget.MinutelyRainBarChart;

/**
 * Base class for layout item_minutely_rain_banner_child.xml
 */
public abstract class ItemMinutelyRainBannerChildBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout clMinutelyRainItem;

    /**
     * Card for the whole item; the subclass fills it from slot 0 of the mapped views.
     */
    @NonNull
    public final COUICardView indexMinutelyRainItemCard;

    @NonNull
    public final MinutelyRainBarChart rainIntensityBarChart;

    @NonNull
    public final MarqueeTextView tvRainNotice;

    // variables
    @Bindable
    protected MinutelyRainBannerItem mItem;


    /**
     * Assigns each view once; since the fields are final, a binding keeps pointing at the same
     * views for its whole life.
     */
    public ItemMinutelyRainBannerChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clMinutelyRainItem, COUICardView indexMinutelyRainItemCard,
            MinutelyRainBarChart rainIntensityBarChart, MarqueeTextView tvRainNotice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clMinutelyRainItem = clMinutelyRainItem;
        this.indexMinutelyRainItemCard = indexMinutelyRainItemCard;
        this.rainIntensityBarChart = rainIntensityBarChart;
        this.tvRainNotice = tvRainNotice;
    }

    /**
     * Whether storing the item also marks the binding dirty and requests a rebind is left to the
     * subclass.
     */
    public abstract void setItem(@Nullable MinutelyRainBannerItem item);

    /**
     * Returns whatever was last stored, or null before any item is set.
     */
    public @Nullable MinutelyRainBannerItem getItem() {
        return mItem;
    }

    public static @NonNull ItemMinutelyRainBannerChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component's value is not used; the call then delegates with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static @NonNull ItemMinutelyRainBannerChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only lends layout parameters and the returned view
        // stays detached.
        return ViewDataBinding.<ItemMinutelyRainBannerChildBinding>inflateInternal(inflater, R.layout.item_minutely_rain_banner_child, root, attachToRoot, component);
    }

    public static @NonNull ItemMinutelyRainBannerChildBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static @NonNull ItemMinutelyRainBannerChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemMinutelyRainBannerChildBinding>inflateInternal(inflater, R.layout.item_minutely_rain_banner_child, null, false, component);
    }

    public static ItemMinutelyRainBannerChildBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemMinutelyRainBannerChildBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that came from this layout and casts the resulting binding to this type.
        return (ItemMinutelyRainBannerChildBinding)bind(component, view, R.layout.item_minutely_rain_banner_child);
    }
}
