/*
 * Abstract data binding for the item_minutely_rain_card layout. It holds final references to five
 * typed views from that layout and one bindable MinutelyRainItem variable. The static inflate and
 * bind factories pass the layout id to ViewDataBinding, which inflates the layout or attaches to
 * an existing view and returns the concrete binding. The generated subclass implements setItem and
 * the actual view updates.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.MinutelyRainItem;
import com.oplus.weather.quickcard.widget.MarqueeTextView;
import com.oplus.weather.widget.MinutelyRainBarChart;

public abstract class ItemMinutelyRainCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMinutelyRainItem;

  @NonNull
  public final ImageButton imageJumpArrow;

  @NonNull
  public final COUICardView indexMinutelyRainItemCard;

  @NonNull
  public final MinutelyRainBarChart rainIntensityBarChart;

  @NonNull
  public final MarqueeTextView tvRainNotice;

  /**
   * Only the subclass's setItem writes this field, and getItem returns it. It stays null until an
   * item is set.
   */
  @Bindable
  protected MinutelyRainItem mItem;

  /**
   * The views arrive already resolved from the layout. _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  public ItemMinutelyRainCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMinutelyRainItem, ImageButton imageJumpArrow,
      COUICardView indexMinutelyRainItemCard, MinutelyRainBarChart rainIntensityBarChart,
      MarqueeTextView tvRainNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMinutelyRainItem = clMinutelyRainItem;
    this.imageJumpArrow = imageJumpArrow;
    this.indexMinutelyRainItemCard = indexMinutelyRainItemCard;
    this.rainIntensityBarChart = rainIntensityBarChart;
    this.tvRainNotice = tvRainNotice;
  }

  public abstract void setItem(@Nullable MinutelyRainItem item);

  @Nullable
  public MinutelyRainItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMinutelyRainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is ignored, and the overload below receives null as its component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemMinutelyRainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_minutely_rain_card, optionally into root as LayoutInflater's
    // attachToRoot rules allow, and returns the binding created for that layout.
    return ViewDataBinding.<ItemMinutelyRainCardBinding>inflateInternal(inflater, R.layout.item_minutely_rain_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMinutelyRainCardBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemMinutelyRainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not applied to the
    // returned view.
    return ViewDataBinding.<ItemMinutelyRainCardBinding>inflateInternal(inflater, R.layout.item_minutely_rain_card, null, false, component);
  }

  public static ItemMinutelyRainCardBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemMinutelyRainCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_minutely_rain_card and casts the result to this
    // binding type.
    return (ItemMinutelyRainCardBinding)bind(component, view, R.layout.item_minutely_rain_card);
  }
}
