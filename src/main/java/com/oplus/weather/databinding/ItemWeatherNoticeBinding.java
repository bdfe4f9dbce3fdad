/*
 * Declares the typed view references and the bindable NoticeItem for the item_weather_notice
 * layout, along with static inflate and bind entry points that return an instance. The constructor
 * fills the final view fields once, from views that the concrete subclass maps. The subclass's
 * setItem writes mItem, and getItem reads it back. Each overload without a component calls
 * DataBindingUtil.getDefaultComponent and then forwards with a null component to a deprecated
 * overload, which passes the layout id to ViewDataBinding.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.NoticeItem;

public abstract class ItemWeatherNoticeBinding extends ViewDataBinding {
  @NonNull
  public final View ViewSpace;

  @NonNull
  public final ImageView ivUnFold;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final COUICardView llcNoticeRoot;

  @NonNull
  public final COUICardView llcWarnsRoot;

  @NonNull
  public final RecyclerView noticeList;

  @NonNull
  public final RelativeLayout noticeRoot;

  @NonNull
  public final ViewPager2 noticeView;

  @NonNull
  public final ViewPager2 noticeWarn;

  @NonNull
  public final EffectiveAnimationView stackEffectLv;

  /**
   * Kept here so that getItem works for any subclass; only the subclass's setItem writes it.
   */
  @Bindable
  protected NoticeItem mItem;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. No view
   * argument is checked for null here.
   */
  public ItemWeatherNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View ViewSpace, ImageView ivUnFold, LinearLayout llRoot, COUICardView llcNoticeRoot,
      COUICardView llcWarnsRoot, RecyclerView noticeList, RelativeLayout noticeRoot,
      ViewPager2 noticeView, ViewPager2 noticeWarn, EffectiveAnimationView stackEffectLv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ViewSpace = ViewSpace;
    this.ivUnFold = ivUnFold;
    this.llRoot = llRoot;
    this.llcNoticeRoot = llcNoticeRoot;
    this.llcWarnsRoot = llcWarnsRoot;
    this.noticeList = noticeList;
    this.noticeRoot = noticeRoot;
    this.noticeView = noticeView;
    this.noticeWarn = noticeWarn;
    this.stackEffectLv = stackEffectLv;
  }

  /**
   * Implementations store the item and schedule the views to refresh; null is allowed by the
   * annotation.
   */
  public abstract void setItem(@Nullable NoticeItem item);

  @Nullable
  public NoticeItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemWeatherNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is not kept, and the forwarding call passes null as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemWeatherNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot carry LayoutInflater's meaning, and the binding returned belongs to
    // the inflated item_weather_notice view.
    return ViewDataBinding.<ItemWeatherNoticeBinding>inflateInternal(inflater, R.layout.item_weather_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeatherNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemWeatherNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<ItemWeatherNoticeBinding>inflateInternal(inflater, R.layout.item_weather_notice, null, false, component);
  }

  public static ItemWeatherNoticeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemWeatherNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated; the cast assumes the view came from
    // item_weather_notice.
    return (ItemWeatherNoticeBinding)bind(component, view, R.layout.item_weather_notice);
  }
}
