/*
 * Declares the abstract binding for the mini_item_time_24 hourly layout, holding final references
 * to its image, three text views and linear layout, plus the bound HourlyChildWeatherItem. The
 * static inflate and bind overloads pass that layout id to ViewDataBinding and return the result
 * typed as this class. Subclasses supply the views through the constructor and implement setItem,
 * which writes mItem and triggers the rebind.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem;

public abstract class MiniItemTime24Binding extends ViewDataBinding {

  /**
   * Protected so that the subclass's setItem can write it; getItem returns it unchanged, including
   * null.
   */
  @Bindable
  protected HourlyChildWeatherItem mItem;
  @NonNull
  public final ImageView ivPicture;
  @NonNull
  public final TextView ivTemp;
  @NonNull
  public final TextView ivTime;
  @NonNull
  public final LinearLayout linPicture;
  @NonNull
  public final TextView textViewRainfall;

    /**
     * Receives views the subclass has already taken from its mapped bindings array;
     * _localFieldCount is the number of observable slots the subclass watches (3 in
     * MiniItemTime24BindingImpl).
     */
    public MiniItemTime24Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivPicture
        , android.widget.TextView ivTemp
        , android.widget.TextView ivTime
        , android.widget.LinearLayout linPicture
        , android.widget.TextView textViewRainfall
    ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.ivPicture = ivPicture;
            this.ivTemp = ivTemp;
            this.ivTime = ivTime;
            this.linPicture = linPicture;
            this.textViewRainfall = textViewRainfall;
    }

  @NonNull
  public static MiniItemTime24Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
      // The result of getDefaultComponent is discarded, and a null component is passed to the
      // overload that does the inflation.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, root, attachToRoot, null);
  }
  @Deprecated
  @NonNull
  public static MiniItemTime24Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root
    , boolean attachToRoot, @Nullable Object component) {
       // Inflates the fixed layout id; root and attachToRoot keep their LayoutInflater meaning, so
       // a null root needs attachToRoot to be false.
       return ViewDataBinding.inflateInternal(inflater, R.layout.mini_item_time_24, root, attachToRoot, component);
  }
  @NonNull
  public static MiniItemTime24Binding inflate(@NonNull LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
      // Delegates with a null component, which in turn inflates with no parent and no attach.
      return inflate(inflater, null);
  }
  @Deprecated
  @NonNull
  public static MiniItemTime24Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
       return ViewDataBinding.inflateInternal(inflater, R.layout.mini_item_time_24, null, false, component);
  }
  public static MiniItemTime24Binding bind(@NonNull View view) {
      DataBindingUtil.getDefaultComponent();
      // Wraps a view that has already been inflated from this layout, using a null component.
      return bind(view, null);
  }
  @Deprecated
  public static MiniItemTime24Binding bind(@NonNull View view, @Nullable Object component) {
       // The returned ViewDataBinding is cast to this type.
       return ((MiniItemTime24Binding)ViewDataBinding.bind(component, view, R.layout.mini_item_time_24));
  }

  public @Nullable HourlyChildWeatherItem getItem() {
      return mItem;
  }
  /**
   * The subclass must store the item in mItem and schedule a rebind.
   */
  public abstract void setItem(@Nullable HourlyChildWeatherItem Item);
}
