/*
 * Gives typed access to the single animation view of layout_search_result_empty_icon, with static
 * inflate and bind helpers that return an instance. The layout has no bindable variable, so the
 * binding carries only the view reference set in its constructor. The overloads without a
 * component call DataBindingUtil.getDefaultComponent and forward with a null component to the
 * deprecated ones, which pass the layout id to ViewDataBinding.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;

public abstract class LayoutSearchResultEmptyIconBinding extends ViewDataBinding {
  @NonNull
  public final EffectiveAnimationView emptyAnim;

  /**
   * No variable is held, so the only state is the final view reference.
   */
  public LayoutSearchResultEmptyIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EffectiveAnimationView emptyAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyAnim = emptyAnim;
  }

  @NonNull
  public static LayoutSearchResultEmptyIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LayoutSearchResultEmptyIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot carry LayoutInflater's meaning.
    return ViewDataBinding.<LayoutSearchResultEmptyIconBinding>inflateInternal(inflater, R.layout.layout_search_result_empty_icon, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchResultEmptyIconBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LayoutSearchResultEmptyIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the caller must attach the returned view.
    return ViewDataBinding.<LayoutSearchResultEmptyIconBinding>inflateInternal(inflater, R.layout.layout_search_result_empty_icon, null, false, component);
  }

  public static LayoutSearchResultEmptyIconBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutSearchResultEmptyIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_search_result_empty_icon.
    return (LayoutSearchResultEmptyIconBinding)bind(component, view, R.layout.layout_search_result_empty_icon);
  }
}
