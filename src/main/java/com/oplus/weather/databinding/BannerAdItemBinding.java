/*
 * Gives typed access to the banner ad item layout, whose one exposed view is the FrameLayout
 * container. The inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads
 * in ViewDataBinding.bind, both with R.layout.banner_ad_item. The versions without a component
 * pass null through the deprecated overloads.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

/**
 * Binding for R.layout.banner_ad_item. It exposes the container the banner ad view is loaded into
 * and has no layout variables.
 */
public abstract class BannerAdItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerAdItemContainer;

  /**
   * The container is final and set once, from the view that the subclass maps.
   */
  public BannerAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerAdItemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdItemContainer = bannerAdItemContainer;
  }

  /**
   * When attachToRoot is true, the inflated root is also added to root. Otherwise root only
   * supplies layout params.
   */
  @NonNull
  public static BannerAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static BannerAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerAdItemBinding>inflateInternal(inflater, R.layout.banner_ad_item, root, attachToRoot, component);
  }

  @NonNull
  public static BannerAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static BannerAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout params in the XML root are not applied.
    return ViewDataBinding.<BannerAdItemBinding>inflateInternal(inflater, R.layout.banner_ad_item, null, false, component);
  }

  /**
   * view should be the root of an inflated banner_ad_item layout, because bind resolves the
   * binding by that layout id.
   */
  public static BannerAdItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static BannerAdItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BannerAdItemBinding)bind(component, view, R.layout.banner_ad_item);
  }
}
