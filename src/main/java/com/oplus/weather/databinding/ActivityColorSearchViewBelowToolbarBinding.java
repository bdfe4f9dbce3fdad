/*
 * Abstract binding for the activity_color_search_view_below_toolbar layout, holding final
 * references to its views and to the SearchResultPanelBinding of the included panel. The inflate
 * overloads build the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a root that is already inflated; both pass this layout's id so data binding can produce the
 * concrete binding. Overloads without a component argument forward a null component.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;
import com.oplus.weather.widget.OverScrollWrapper;

public abstract class ActivityColorSearchViewBelowToolbarBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final OverScrollWrapper scrollView;

    /**
     * This is the included layout's own binding, not a view; the Impl class keeps it in step with
     * this one.
     */
    @NonNull
    public final SearchResultPanelBinding searchResultView;

    @NonNull
    public final COUISearchViewAnimate searchView;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * _localFieldCount tells ViewDataBinding how many observed fields to track; the views are
     * stored by position, so callers must pass them in this parameter order.
     */
    public ActivityColorSearchViewBelowToolbarBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            AppBarLayout appbarLayout,
            FrameLayout container,
            CoordinatorLayout coordinatorLayout,
            View divider,
            OverScrollWrapper scrollView,
            SearchResultPanelBinding searchResultView,
            COUISearchViewAnimate searchView,
            COUIToolbar toolbar,
            TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarLayout = appbarLayout;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.divider = divider;
        this.scrollView = scrollView;
        this.searchResultView = searchResultView;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * root supplies layout parameters and receives the view when attachToRoot is true; the result
     * is the binding, and getRoot gives the inflated view.
     */
    @NonNull
    public static ActivityColorSearchViewBelowToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot
    ) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ActivityColorSearchViewBelowToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        return inflateInternal(inflater, R.layout.activity_color_search_view_below_toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityColorSearchViewBelowToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityColorSearchViewBelowToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.activity_color_search_view_below_toolbar, null, false, component);
    }

    /**
     * Wraps a view that is the root of a view tree inflated from this layout.
     */
    public static ActivityColorSearchViewBelowToolbarBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityColorSearchViewBelowToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityColorSearchViewBelowToolbarBinding) bind(component, view, R.layout.activity_color_search_view_below_toolbar);
    }
}
