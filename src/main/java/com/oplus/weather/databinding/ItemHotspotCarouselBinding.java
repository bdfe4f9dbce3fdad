/*
 * Declares the typed handle for the hotspot carousel card. It exposes four views found by id: the
 * container, the page indicator, the card, and the pager. It also holds two bindable values, a
 * banner and an item, each with a getter and an abstract setter that the concrete subclass
 * provides. Instances come from the static inflate methods, which use the carousel layout
 * resource, or from bind on a view already inflated from that layout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.cardview.COUICardView;
import com.garberex.appcompat.indicator.COUIPageIndicator;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.HotspotBanner;
import com.oplus.weather.main.view.itemview.HotspotCarouselItem;
import com.oplus.weather.widget.listener.VisibleChangeConstraintLayout;

public abstract class ItemHotspotCarouselBinding extends ViewDataBinding {
  @NonNull
  public final VisibleChangeConstraintLayout hotspotContainer;

  @NonNull
  public final COUIPageIndicator hotspotIndicator;

  @NonNull
  public final COUICardView hotspotItemCard;

  @NonNull
  public final ViewPager2 hotspotViewpager2;

  @Bindable
  protected HotspotBanner mHotspotBanner;

  @Bindable
  protected HotspotCarouselItem mItem;

  public ItemHotspotCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VisibleChangeConstraintLayout hotspotContainer, COUIPageIndicator hotspotIndicator,
      COUICardView hotspotItemCard, ViewPager2 hotspotViewpager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotspotContainer = hotspotContainer;
    this.hotspotIndicator = hotspotIndicator;
    this.hotspotItemCard = hotspotItemCard;
    this.hotspotViewpager2 = hotspotViewpager2;
  }

  public abstract void setHotspotBanner(@Nullable HotspotBanner hotspotBanner);

  @Nullable
  public HotspotBanner getHotspotBanner() {
    return mHotspotBanner;
  }

  public abstract void setItem(@Nullable HotspotCarouselItem item);

  @Nullable
  public HotspotCarouselItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHotspotCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not used; the call below forwards null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemHotspotCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the tree to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ItemHotspotCarouselBinding>inflateInternal(inflater, R.layout.item_hotspot_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotspotCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemHotspotCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree; with a null root, the card gets no parent layout parameters.
    return ViewDataBinding.<ItemHotspotCarouselBinding>inflateInternal(inflater, R.layout.item_hotspot_carousel, null, false, component);
  }

  public static ItemHotspotCarouselBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemHotspotCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding that the library builds for this layout id, narrowed to this type.
    return (ItemHotspotCarouselBinding)bind(component, view, R.layout.item_hotspot_carousel);
  }
}
