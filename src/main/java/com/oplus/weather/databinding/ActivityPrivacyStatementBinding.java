/*
 * Declares the typed view handle for the privacy statement screen: a coordinator root, a scroll
 * view holding a container, and the nested binding of the included app bar. The static inflate and
 * bind methods are the entry points, and each one ends in the data binding library. The library
 * inflates or binds the layout activity_privacy_statement, creates the concrete subclass, and
 * passes the views it found into the constructor.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class ActivityPrivacyStatementBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is the binding of the included app bar layout rather than a plain view, so the app bar's
   * own views are reached through it.
   */
  @NonNull
  public final AppbarWithDividerLayoutPrivacyBinding titleBar;

  public ActivityPrivacyStatementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, CoordinatorLayout rootView, NestedScrollView scrollView,
      AppbarWithDividerLayoutPrivacyBinding titleBar) {
    // The local field count tells the base class how many observable slots to allocate for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adding it to root only when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<ActivityPrivacyStatementBinding>inflateInternal(inflater, R.layout.activity_privacy_statement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivacyStatementBinding>inflateInternal(inflater, R.layout.activity_privacy_statement, null, false, component);
  }

  /**
   * The view is expected to be the root of a tree already inflated from
   * activity_privacy_statement.
   */
  public static ActivityPrivacyStatementBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityPrivacyStatementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPrivacyStatementBinding)bind(component, view, R.layout.activity_privacy_statement);
  }
}
