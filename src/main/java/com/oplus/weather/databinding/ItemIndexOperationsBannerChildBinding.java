/*
 * Declares the binding for the item_index_operations_banner_child layout. The layout is a banner
 * card with operation titles and content, icons, a close control, an air-quality display, a
 * loading indicator and an ad container. Each view is a final public field, set once in the
 * constructor from the array the subclass builds, and the class also holds the bindable
 * BannerItem. Static factories inflate the layout or attach to an existing view. The overloads
 * without a component fetch the default component and delegate with null to the deprecated
 * overloads, which call inflateInternal or bind with the layout id.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.garberex.appcompat.progressbar.COUILoadingView;
import com.oplus.weather.R;
import com.oplus.weather.indexoperations.BannerItem;
import com.oplus.weather.widget.CircleAirQualityView;

public abstract class ItemIndexOperationsBannerChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView airQualityValue;

  @NonNull
  public final CircleAirQualityView airQualityView;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flLoadingView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final COUILoadingView loadingView;

  @NonNull
  public final ImageView operationBigIcon;

  @NonNull
  public final COUICardView operationBigViewCard;

  @NonNull
  public final TextView operationCheckDetails;

  /**
   * The subclass gives this view the same click listener as operationItemCard, so a tap on either
   * reaches BannerItem.onClick with the tapped view as its argument.
   */
  @NonNull
  public final FrameLayout operationClose;

  @NonNull
  public final ImageView operationCloseIcon;

  @NonNull
  public final ImageView operationExpand;

  @NonNull
  public final TextView operationFirstTitle;

  /**
   * Receives the item's click listener in the subclass; most text fields below are coloured by the
   * item's period.
   */
  @NonNull
  public final ConstraintLayout operationItemCard;

  @NonNull
  public final TextView operationSecondContent;

  @NonNull
  public final ImageView operationSmallIcon;

  @NonNull
  public final TextView operationThreeContent;

  /**
   * Returned by getItem; written in the subclass's setItem and read again when the views are
   * bound.
   */
  @Bindable
  protected BannerItem mItem;

  /**
   * Views arrive already cast and must follow this exact parameter order; a swap between two views
   * of the same type would compile and put the wrong view in a field.
   */
  public ItemIndexOperationsBannerChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView airQualityValue, CircleAirQualityView airQualityView,
      Barrier barrier2, ImageView bigIcon, FrameLayout flAdContainer, FrameLayout flLoadingView,
      LinearLayout layoutRoot, COUILoadingView loadingView, ImageView operationBigIcon,
      COUICardView operationBigViewCard, TextView operationCheckDetails,
      FrameLayout operationClose, ImageView operationCloseIcon, ImageView operationExpand,
      TextView operationFirstTitle, ConstraintLayout operationItemCard,
      TextView operationSecondContent, ImageView operationSmallIcon,
      TextView operationThreeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airQualityValue = airQualityValue;
    this.airQualityView = airQualityView;
    this.barrier2 = barrier2;
    this.bigIcon = bigIcon;
    this.flAdContainer = flAdContainer;
    this.flLoadingView = flLoadingView;
    this.layoutRoot = layoutRoot;
    this.loadingView = loadingView;
    this.operationBigIcon = operationBigIcon;
    this.operationBigViewCard = operationBigViewCard;
    this.operationCheckDetails = operationCheckDetails;
    this.operationClose = operationClose;
    this.operationCloseIcon = operationCloseIcon;
    this.operationExpand = operationExpand;
    this.operationFirstTitle = operationFirstTitle;
    this.operationItemCard = operationItemCard;
    this.operationSecondContent = operationSecondContent;
    this.operationSmallIcon = operationSmallIcon;
    this.operationThreeContent = operationThreeContent;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind; null is allowed and
   * clears the bound values.
   */
  public abstract void setItem(@Nullable BannerItem item);

  @Nullable
  public BannerItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemIndexOperationsBannerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ItemIndexOperationsBannerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent; parent may be null.
    return ViewDataBinding.<ItemIndexOperationsBannerChildBinding>inflateInternal(inflater, R.layout.item_index_operations_banner_child, parent, attachToParent, component);
  }

  @NonNull
  public static ItemIndexOperationsBannerChildBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemIndexOperationsBannerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ItemIndexOperationsBannerChildBinding>inflateInternal(inflater, R.layout.item_index_operations_banner_child, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  public static ItemIndexOperationsBannerChildBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemIndexOperationsBannerChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemIndexOperationsBannerChildBinding)bind(component, view, R.layout.item_index_operations_banner_child);
  }
}
