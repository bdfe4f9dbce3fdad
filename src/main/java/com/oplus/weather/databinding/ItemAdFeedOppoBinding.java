/*
 * Declares the binding for the feed ad row layout: one final reference to the card container and a
 * bindable ad item. The static helpers pass R.layout.item_ad_feed_oppo to the data binding
 * runtime, either to inflate the layout or to bind an existing view. The concrete subclass
 * implements setItem and decides how the item reaches the card.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.ad.internal.view.OPPOFeedAdItem;
import com.oplus.weather.ad.internal.widget.FeedbackCardView;

public abstract class ItemAdFeedOppoBinding extends ViewDataBinding {

  @NonNull
  public final FeedbackCardView flAdContainer;

  /**
   * Null until setItem runs; the concrete binding's pass accepts a null item.
   */
  @Bindable
  protected OPPOFeedAdItem mItem;

  public ItemAdFeedOppoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FeedbackCardView flAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdContainer = flAdContainer;
  }

  public abstract void setItem(@Nullable OPPOFeedAdItem item);

  @Nullable
  public OPPOFeedAdItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAdFeedOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Discards the default component lookup, then delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemAdFeedOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemAdFeedOppoBinding>inflateInternal(inflater, R.layout.item_ad_feed_oppo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdFeedOppoBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemAdFeedOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAdFeedOppoBinding>inflateInternal(inflater, R.layout.item_ad_feed_oppo, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_ad_feed_oppo.
   */
  public static ItemAdFeedOppoBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemAdFeedOppoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAdFeedOppoBinding)bind(component, view, R.layout.item_ad_feed_oppo);
  }
}
