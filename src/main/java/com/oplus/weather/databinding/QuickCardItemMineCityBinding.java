/*
 * Abstract binding for the city list item layout, holding its four views as public final fields
 * and no bindable variable. Every inflate and bind overload resolves to the
 * quick_card_item_mine_city layout. The overloads without a component argument call
 * getDefaultComponent and then pass null as the component to the deprecated overloads that take
 * one.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;

public abstract class QuickCardItemMineCityBinding extends ViewDataBinding {
    @NonNull
    public final View bottomSeat;
    @NonNull
    public final COUICardListSelectedItemLayout content;
    @NonNull
    public final RadioButton rbCheck;
    @NonNull
    public final TextView tvCityName;

    /**
     * _localFieldCount is how many observable fields a subclass may register;
     * QuickCardItemMineCityBindingImpl passes 0.
     */
    public QuickCardItemMineCityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomSeat
        , COUICardListSelectedItemLayout content
        , RadioButton rbCheck
        , TextView tvCityName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSeat = bottomSeat;
        this.content = content;
        this.rbCheck = rbCheck;
        this.tvCityName = tvCityName;
    }

    @NonNull
    public static QuickCardItemMineCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static QuickCardItemMineCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root, following LayoutInflater's
        // own rule; root may be null only when attachToRoot is false.
        return ViewDataBinding.<QuickCardItemMineCityBinding>inflateInternal(inflater, com.oplus.weather.R.layout.quick_card_item_mine_city, root, attachToRoot, component);
    }
    @NonNull
    public static QuickCardItemMineCityBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // With no parent the view is inflated detached, with root null and attachToRoot false.
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static QuickCardItemMineCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<QuickCardItemMineCityBinding>inflateInternal(inflater, com.oplus.weather.R.layout.quick_card_item_mine_city, null, false, component);
    }
    /**
     * Wraps a view that is already inflated. The cast in the overload below requires that view to
     * come from the quick_card_item_mine_city layout.
     */
    public static QuickCardItemMineCityBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static QuickCardItemMineCityBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuickCardItemMineCityBinding)bind(component, view, com.oplus.weather.R.layout.quick_card_item_mine_city);
    }
}
