/*
 * Typed holder for the views of the double_city_card_chose_city_fragment layout, plus static
 * factories that inflate or bind that layout. Each factory passes the layout id to
 * ViewDataBinding.inflateInternal or bind, which builds the concrete subclass, and that subclass
 * fills these final fields once through the constructor. The search result area is held as a
 * ViewStubProxy, so its view and binding only exist after the stub has been inflated.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;
import com.oplus.weather.widget.OverScrollWrapper;

public abstract class DoubleCityCardChoseCityFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout llSearchView;

    @NonNull
    public final OverScrollWrapper scrollView;

    /**
     * Wraps a ViewStub, so the inflated view and its binding may be absent; the subclass checks
     * getBinding for null before using it.
     */
    @NonNull
    public final ViewStubProxy searchResultView;

    @NonNull
    public final COUISearchViewAnimate searchView;

    @NonNull
    public final COUIToolbar toolbar;

    /**
     * The views arrive in alphabetical field order after the local field count, which goes
     * straight to ViewDataBinding.
     */
    public DoubleCityCardChoseCityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbarLayout, CoordinatorLayout coordinatorLayout, View divider,
            LinearLayout llSearchView, OverScrollWrapper scrollView, ViewStubProxy searchResultView,
            COUISearchViewAnimate searchView, COUIToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarLayout = appbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.divider = divider;
        this.llSearchView = llSearchView;
        this.scrollView = scrollView;
        this.searchResultView = searchResultView;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static DoubleCityCardChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but its value is discarded, and null is passed on as
        // the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DoubleCityCardChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.double_city_card_chose_city_fragment under the given parent and casts
        // the result to this type; the component is handed through unchanged.
        return ViewDataBinding.<DoubleCityCardChoseCityFragmentBinding>inflateInternal(inflater, R.layout.double_city_card_chose_city_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DoubleCityCardChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with no parent, so the returned root is not attached anywhere.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static DoubleCityCardChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller has to add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<DoubleCityCardChoseCityFragmentBinding>inflateInternal(inflater, R.layout.double_city_card_chose_city_fragment, null, false, component);
    }

    public static DoubleCityCardChoseCityFragmentBinding bind(@NonNull View view) {
        // For a view that was already inflated from this layout; it delegates with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DoubleCityCardChoseCityFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that the view came from double_city_card_chose_city_fragment.
        return (DoubleCityCardChoseCityFragmentBinding)bind(component, view, R.layout.double_city_card_chose_city_fragment);
    }
}
