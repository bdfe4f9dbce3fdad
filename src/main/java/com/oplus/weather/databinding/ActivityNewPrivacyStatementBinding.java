/*
 * Abstract binding type for the new privacy statement layout. It exposes a container, an included
 * title bar binding and a scroll view as public final fields, set once by the constructor. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_new_privacy_statement, and both bind overloads end in ViewDataBinding.bind
 * with that id. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class ActivityNewPrivacyStatementBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppbarWithDividerLayoutPrivacyBinding includeTitleBar;

  @NonNull
  public final ScrollView scrollview;

  /**
   * The parameter order here fixes how the subclass must pass its slots, which differs from slot
   * numbering.
   */
  public ActivityNewPrivacyStatementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat container,
      AppbarWithDividerLayoutPrivacyBinding includeTitleBar, ScrollView scrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.includeTitleBar = includeTitleBar;
    this.scrollview = scrollview;
  }

  @NonNull
  public static ActivityNewPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // With attachToParent false, root only supplies layout parameters; with true, the inflated
    // view is added to it.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewPrivacyStatementBinding>inflateInternal(inflater, R.layout.activity_new_privacy_statement, root, attachToParent, component);
  }

  @NonNull
  public static ActivityNewPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewPrivacyStatementBinding>inflateInternal(inflater, R.layout.activity_new_privacy_statement, null, false, component);
  }

  public static ActivityNewPrivacyStatementBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_new_privacy_statement layout, because
    // the layout id passed on is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewPrivacyStatementBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNewPrivacyStatementBinding)bind(component, view, R.layout.activity_new_privacy_statement);
  }
}
