/*
 * Abstract binding for the title row layout, exposing its title TextView and a bindable
 * MineCityTitle item. The inflate and bind overloads all resolve to the quick_card_item_mine_title
 * layout, and those without a component pass null after calling getDefaultComponent. A subclass
 * implements setItem to store the item and schedule a rebind, and getItem returns the last item
 * stored, or null.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.quickcard.MineCityTitle;

public abstract class QuickCardItemMineTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvMineCityTitle;
    /**
     * Written only by setItem; the Bindable annotation gives the item a property id for
     * notifyPropertyChanged.
     */
    @Bindable
    protected MineCityTitle mItem;

    public QuickCardItemMineTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvMineCityTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMineCityTitle = tvMineCityTitle;
    }

    @NonNull
    public static QuickCardItemMineTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static QuickCardItemMineTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot adds the inflated view to root, following LayoutInflater's own rule.
        return ViewDataBinding.<QuickCardItemMineTitleBinding>inflateInternal(inflater, com.oplus.weather.R.layout.quick_card_item_mine_title, root, attachToRoot, component);
    }
    @NonNull
    public static QuickCardItemMineTitleBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static QuickCardItemMineTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<QuickCardItemMineTitleBinding>inflateInternal(inflater, com.oplus.weather.R.layout.quick_card_item_mine_title, null, false, component);
    }
    /**
     * The view must come from the quick_card_item_mine_title layout for the cast in the overload
     * below to succeed.
     */
    public static QuickCardItemMineTitleBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static QuickCardItemMineTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuickCardItemMineTitleBinding)bind(component, view, com.oplus.weather.R.layout.quick_card_item_mine_title);
    }
    @Nullable
    public MineCityTitle getItem() {
        return mItem;
    }

    /**
     * An implementation must store the item in mItem and mark bindings dirty so that the next
     * executeBindings applies it.
     */
    public abstract void setItem(@Nullable MineCityTitle item);
}
