/*
 * Holds typed references to the three views of the item_mini_app_warn layout (a container, an
 * image and a text view) plus the bound NoticeChildItem. Static factories inflate that layout or
 * attach to a view already inflated from it, and each ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. setItem is abstract and left to the subclass.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.adloop.data.NoticeChildItem;

public abstract class ItemMiniAppWarnBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout weatherWarnContainer;

  @NonNull
  public final ImageView weatherWarnImg;

  @NonNull
  public final TextView weatherWarnText;

  /**
   * Null until setItem is first called; getItem returns the field as stored.
   */
  @Bindable
  protected NoticeChildItem mItem;

  /**
   * Each view is kept in a final field for the whole life of the binding.
   */
  public ItemMiniAppWarnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout weatherWarnContainer, ImageView weatherWarnImg, TextView weatherWarnText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherWarnContainer = weatherWarnContainer;
    this.weatherWarnImg = weatherWarnImg;
    this.weatherWarnText = weatherWarnText;
  }

  public abstract void setItem(@Nullable NoticeChildItem item);

  @Nullable
  public NoticeChildItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMiniAppWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A null component routes to the four-argument overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemMiniAppWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMiniAppWarnBinding>inflateInternal(inflater, R.layout.item_mini_app_warn, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMiniAppWarnBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent, because the two-argument overload passes a null root and
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemMiniAppWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMiniAppWarnBinding>inflateInternal(inflater, R.layout.item_mini_app_warn, null, false, component);
  }

  public static ItemMiniAppWarnBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemMiniAppWarnBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for this view, and the result is
    // cast to this type.
    return (ItemMiniAppWarnBinding)bind(component, view, R.layout.item_mini_app_warn);
  }
}
