/*
 * Inflates or attaches the item_moonview layout and exposes its card, row container, phase icon
 * and text, two labels, two time texts and a divider as final fields, plus one bindable
 * MoonViewItem. The static inflate and bind overloads all reach ViewDataBinding's inflateInternal
 * or bind with the item_moonview resource id and return the binding cast to this type. The item
 * goes in through the abstract setItem, whose subclass decides how it reaches the views, and is
 * read back through getItem.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.MoonViewItem;

/**
 * Base class for layout item_moonview.xml
 */
public abstract class ItemMoonviewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View dividerLine;

    /**
     * Card holding the whole moon section; the subclass wires its click listener, press feedback
     * and background colour from the item.
     */
    @NonNull
    public final COUICardView moonCard;

    @NonNull
    public final LinearLayout moonConstraintLayout;

    @NonNull
    public final AppCompatTextView moonLowerTime;

    @NonNull
    public final ImageView moonPhaseIcon;

    @NonNull
    public final TextView moonPhaseText;

    @NonNull
    public final AppCompatTextView moonUpperTime;

    @NonNull
    public final TextView tvMoonLowerLabel;

    @NonNull
    public final TextView tvMoonUpperLabel;

    // variables
    @Bindable
    protected MoonViewItem mItem;


    /**
     * Takes the nine views in a fixed order; swapping two arguments of the same type, such as the
     * two AppCompatTextView times, would compile but bind the wrong view.
     */
    public ItemMoonviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerLine, COUICardView moonCard, LinearLayout moonConstraintLayout,
            AppCompatTextView moonLowerTime, ImageView moonPhaseIcon, TextView moonPhaseText,
            AppCompatTextView moonUpperTime, TextView tvMoonLowerLabel, TextView tvMoonUpperLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerLine = dividerLine;
        this.moonCard = moonCard;
        this.moonConstraintLayout = moonConstraintLayout;
        this.moonLowerTime = moonLowerTime;
        this.moonPhaseIcon = moonPhaseIcon;
        this.moonPhaseText = moonPhaseText;
        this.moonUpperTime = moonUpperTime;
        this.tvMoonLowerLabel = tvMoonLowerLabel;
        this.tvMoonUpperLabel = tvMoonUpperLabel;
    }

    /**
     * The subclass both stores the item and schedules a rebind.
     */
    public abstract void setItem(@Nullable MoonViewItem item);

    public @Nullable MoonViewItem getItem() {
        return mItem;
    }

    public static @NonNull ItemMoonviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used before delegating with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static @NonNull ItemMoonviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflation paths pass the item_moonview layout id, so the view tree always comes from
        // that layout.
        return ViewDataBinding.<ItemMoonviewBinding>inflateInternal(inflater, R.layout.item_moonview, root, attachToRoot, component);
    }

    public static @NonNull ItemMoonviewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static @NonNull ItemMoonviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemMoonviewBinding>inflateInternal(inflater, R.layout.item_moonview, null, false, component);
    }

    public static ItemMoonviewBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemMoonviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view from item_moonview and casts the result to this type.
        return (ItemMoonviewBinding)bind(component, view, R.layout.item_moonview);
    }
}
