/*
 * Declares the typed binding for the sunrise and sunset card. It holds nine final view fields and
 * the Bindable SunViewItem, and leaves setItem to a subclass. Inflation and binding are keyed to
 * R.layout.item_sunview. The overloads without a component argument forward null to the deprecated
 * overloads, which call inflateInternal or bind.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.SunViewItem;
import com.oplus.weather.widget.SunRiseSunSetView;

public abstract class ItemSunviewBinding extends ViewDataBinding {
  /**
   * First icon slot. At night the implementation gives it the sunset drawable, so its content is
   * not always the sunrise icon.
   */
  @NonNull
  public final ImageView imageViewSunRise;

  /**
   * Second icon slot, swapped with imageViewSunRise at night in the same way.
   */
  @NonNull
  public final ImageView imageViewSunSet;

  /**
   * Held only for direct access; the implementation writes no bound value to it.
   */
  @NonNull
  public final ConstraintLayout sunConstraintLayout;

  /**
   * Held only for direct access; the implementation writes no bound value to it.
   */
  @NonNull
  public final SunRiseSunSetView sunRiseSunSetView;

  /**
   * Shows the item's sunrise time text, coloured by period.
   */
  @NonNull
  public final AppCompatTextView sunRiseTime;

  @NonNull
  public final AppCompatTextView sunSetTime;

  /**
   * Root card; it receives the click listener, the press feedback and the background colour.
   */
  @NonNull
  public final COUICardView sunViewCard;

  /**
   * Label of the first slot. It reads sunset at night, matching the swapped icon.
   */
  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunset;

  /**
   * Returned by getItem; assigned only by a subclass's setItem.
   */
  @Bindable
  protected SunViewItem mItem;

  /**
   * Views are positional and several share a type, so swapping two ImageView or TextView arguments
   * still compiles but wires the wrong view.
   */
  public ItemSunviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewSunRise, ImageView imageViewSunSet, ConstraintLayout sunConstraintLayout,
      SunRiseSunSetView sunRiseSunSetView, AppCompatTextView sunRiseTime,
      AppCompatTextView sunSetTime, COUICardView sunViewCard, TextView tvSunrise,
      TextView tvSunset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewSunRise = imageViewSunRise;
    this.imageViewSunSet = imageViewSunSet;
    this.sunConstraintLayout = sunConstraintLayout;
    this.sunRiseSunSetView = sunRiseSunSetView;
    this.sunRiseTime = sunRiseTime;
    this.sunSetTime = sunSetTime;
    this.sunViewCard = sunViewCard;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
  }

  public abstract void setItem(@Nullable SunViewItem item);

  @Nullable
  public SunViewItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSunviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemSunviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates item_sunview into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ItemSunviewBinding>inflateInternal(inflater, R.layout.item_sunview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSunviewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemSunviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<ItemSunviewBinding>inflateInternal(inflater, R.layout.item_sunview, null, false, component);
  }

  public static ItemSunviewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemSunviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from item_sunview, because the lookup is keyed to that layout id.
    return (ItemSunviewBinding)bind(component, view, R.layout.item_sunview);
  }
}
