/*
 * Abstract binding type for the open sources layout. It exposes an included app bar binding, a
 * nested scroll view and a text view as public final fields, set once by the constructor. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_open_sources,
 * and both bind overloads end in ViewDataBinding.bind with that id. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class ActivityOpenSourcesBinding extends ViewDataBinding {
  @NonNull
  public final AppbarWithDividerLayoutPrivacyBinding appbar;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView textContent;

  /**
   * _localFieldCount sizes the observed-field tracking in ViewDataBinding; the concrete subclass
   * passes 1 for the app bar.
   */
  public ActivityOpenSourcesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppbarWithDividerLayoutPrivacyBinding appbar, NestedScrollView content, TextView textContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.content = content;
    this.textContent = textContent;
  }

  @NonNull
  public static ActivityOpenSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // With attachToParent false, root only supplies layout parameters; with true, the inflated
    // view is added to it.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityOpenSourcesBinding>inflateInternal(inflater, R.layout.activity_open_sources, root, attachToParent, component);
  }

  @NonNull
  public static ActivityOpenSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOpenSourcesBinding>inflateInternal(inflater, R.layout.activity_open_sources, null, false, component);
  }

  public static ActivityOpenSourcesBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_open_sources layout, because the layout
    // id passed on is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenSourcesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOpenSourcesBinding)bind(component, view, R.layout.activity_open_sources);
  }
}
