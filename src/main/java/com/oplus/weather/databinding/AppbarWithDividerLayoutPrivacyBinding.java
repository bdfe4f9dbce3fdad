/*
 * Gives typed access to the three views of the privacy app bar layout: the AppBarLayout, the
 * divider View and the COUIToolbar. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload in ViewDataBinding.bind, always with
 * R.layout.appbar_with_divider_layout_privacy, so the instance returned is the subclass the data
 * binding library creates for that layout. The overloads without a component argument forward null
 * to the deprecated ones.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;

/**
 * Binding for R.layout.appbar_with_divider_layout_privacy: the app bar with its toolbar and divider line, included by the privacy and open-source screens.
 * It has no layout variables.
 */
public abstract class AppbarWithDividerLayoutPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIToolbar toolBar;

  /**
   * The subclass passes the number of observable fields it tracks as _localFieldCount. Each view
   * field is final and assigned once here.
   */
  public AppbarWithDividerLayoutPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, View dividerLine, COUIToolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.dividerLine = dividerLine;
    this.toolBar = toolBar;
  }

  /**
   * When attachToRoot is false, root only supplies layout params to the new view. The binding
   * returned always belongs to the newly inflated layout root.
   */
  @NonNull
  public static AppbarWithDividerLayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AppbarWithDividerLayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to inflateInternal as it is. The public overloads pass null
    // here.
    return ViewDataBinding.<AppbarWithDividerLayoutPrivacyBinding>inflateInternal(inflater, R.layout.appbar_with_divider_layout_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static AppbarWithDividerLayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AppbarWithDividerLayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params written in the XML root are not applied.
    return ViewDataBinding.<AppbarWithDividerLayoutPrivacyBinding>inflateInternal(inflater, R.layout.appbar_with_divider_layout_privacy, null, false, component);
  }

  /**
   * view should be the root of an already inflated appbar_with_divider_layout_privacy layout,
   * because bind maps views by that layout id.
   */
  public static AppbarWithDividerLayoutPrivacyBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AppbarWithDividerLayoutPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppbarWithDividerLayoutPrivacyBinding)bind(component, view, R.layout.appbar_with_divider_layout_privacy);
  }
}
