/*
 * Provides typed access to the views of the quick card "choose city" settings layout: an app bar
 * with a toolbar and search view, a city list, a scroll wrapper and a stub for search results. The
 * static inflate and bind methods resolve the layout resource and hand back a binding whose public
 * final fields already point at the inflated views. The concrete subclass in the same package
 * fills these fields. Callers reach views through the fields instead of calling findViewById.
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
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;
import com.oplus.weather.widget.OverScrollWrapper;

public abstract class QuickCardSettingChoseCityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llArrowBack;

  @NonNull
  public final LinearLayout llSearchView;

  @NonNull
  public final COUIRecyclerView rvMineCity;

  @NonNull
  public final OverScrollWrapper scrollView;

  /**
   * This field holds a proxy around a ViewStub, not a view. The search result views, and their
   * binding, exist only after the stub has been inflated, so callers must check the proxy before
   * they use them.
   */
  @NonNull
  public final ViewStubProxy searchResultView;

  @NonNull
  public final COUISearchViewAnimate searchView;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * Stores each view exactly as passed. The subclass resolves them from the root by slot index, so
   * a wrong order here would put the wrong view in a field.
   */
  public QuickCardSettingChoseCityFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, CoordinatorLayout coordinatorLayout,
      View divider, LinearLayout llArrowBack, LinearLayout llSearchView,
      COUIRecyclerView rvMineCity, OverScrollWrapper scrollView, ViewStubProxy searchResultView,
      COUISearchViewAnimate searchView, COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.divider = divider;
    this.llArrowBack = llArrowBack;
    this.llSearchView = llSearchView;
    this.rvMineCity = rvMineCity;
    this.scrollView = scrollView;
    this.searchResultView = searchResultView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  /**
   * Passes a null component, so the default DataBindingComponent applies. The call to
   * getDefaultComponent has its result ignored.
   */
  @NonNull
  public static QuickCardSettingChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static QuickCardSettingChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the quick_card_setting_chose_city_fragment layout and binds it. As
    // with LayoutInflater, attachToRoot true adds the new tree to root, while false only uses root
    // for layout params.
    return ViewDataBinding.<QuickCardSettingChoseCityFragmentBinding>inflateInternal(inflater, R.layout.quick_card_setting_chose_city_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static QuickCardSettingChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passing no parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static QuickCardSettingChoseCityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QuickCardSettingChoseCityFragmentBinding>inflateInternal(inflater, R.layout.quick_card_setting_chose_city_fragment, null, false, component);
  }

  /**
   * Use this for a view tree that is already inflated. The view should be the root of
   * quick_card_setting_chose_city_fragment.
   */
  public static QuickCardSettingChoseCityFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static QuickCardSettingChoseCityFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the layout id maps to this binding type.
    return (QuickCardSettingChoseCityFragmentBinding)bind(component, view, R.layout.quick_card_setting_chose_city_fragment);
  }
}
