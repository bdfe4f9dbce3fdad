/*
 * Gives typed access to the city manager screen: its app bar and toolbar, the city list inside an
 * over-scroll wrapper, the search bar and its container, the floating button, the bottom
 * navigation view with its button and spacer view, and a nested binding for the included search
 * result panel. The inflate overloads end in ViewDataBinding.inflateInternal and the bind
 * overloads in ViewDataBinding.bind, both with R.layout.city_manager. The versions without a
 * component pass null through the deprecated overloads. Each field is final and assigned once in
 * the constructor, so later code only reads them.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.CityManagerRecyclerView;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;
import com.oplus.weather.main.view.COUIFloatingButtonEx;
import com.oplus.weather.widget.OverScrollWrapper;

/**
 * Binding for R.layout.city_manager: the city list screen with its search container and the
 * included search_result_panel. It has no layout variables.
 */
public abstract class CityManagerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout cityManagerLayout;

  @NonNull
  public final CityManagerRecyclerView cityManagerList;

  @NonNull
  public final COUIFloatingButtonEx colorFloatingButtonActivityMainFab;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUINavigationView naviTool;

  @NonNull
  public final Button naviToolButton;

  @NonNull
  public final View navigationBarSeat;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * This field is typed as OverScrollWrapper, which is the wrapper around the list and not a
   * platform ScrollView.
   */
  @NonNull
  public final OverScrollWrapper scrollView;

  @NonNull
  public final ConstraintLayout searchContainer;

  /**
   * This is a binding object, not a View. Reach the panel's views through its own fields, and its
   * top view through getRoot().
   */
  @NonNull
  public final SearchResultPanelBinding searchResultView;

  @NonNull
  public final COUISearchBar searchView;

  @NonNull
  public final COUIToolbar toolBar;

  /**
   * The argument order is the order of the casts in CityManagerBindingImpl.
   */
  public CityManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, CoordinatorLayout cityManagerLayout,
      CityManagerRecyclerView cityManagerList, COUIFloatingButtonEx colorFloatingButtonActivityMainFab,
      View dividerLine, COUINavigationView naviTool, Button naviToolButton, View navigationBarSeat,
      RelativeLayout rootView, OverScrollWrapper scrollView, ConstraintLayout searchContainer,
      SearchResultPanelBinding searchResultView, COUISearchBar searchView, COUIToolbar toolBar) {
    // ViewDataBinding sizes its table of observed-field listeners from _localFieldCount. The
    // remaining arguments are only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.cityManagerLayout = cityManagerLayout;
    this.cityManagerList = cityManagerList;
    this.colorFloatingButtonActivityMainFab = colorFloatingButtonActivityMainFab;
    this.dividerLine = dividerLine;
    this.naviTool = naviTool;
    this.naviToolButton = naviToolButton;
    this.navigationBarSeat = navigationBarSeat;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.searchContainer = searchContainer;
    this.searchResultView = searchResultView;
    this.searchView = searchView;
    this.toolBar = toolBar;
  }

  /**
   * The binding returned always belongs to the newly inflated city_manager root. root adopts that
   * view only when attachToRoot is true.
   */
  @NonNull
  public static CityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static CityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the public and the deprecated inflate paths meet here, with R.layout.city_manager fixed
    // as the layout.
    return ViewDataBinding.<CityManagerBinding>inflateInternal(inflater, R.layout.city_manager, root, attachToRoot, component);
  }

  @NonNull
  public static CityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static CityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params declared on the XML root are not applied to the inflated
    // view.
    return ViewDataBinding.<CityManagerBinding>inflateInternal(inflater, R.layout.city_manager, null, false, component);
  }

  /**
   * view has to be the root of an inflated city_manager layout, because bind maps the children of
   * that layout, including the included search panel.
   */
  public static CityManagerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static CityManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding created for R.layout.city_manager.
    return (CityManagerBinding)bind(component, view, R.layout.city_manager);
  }
}
