/*
 * Abstract binding for the item_virtual_locate_city layout, which exposes the three permission
 * notice text views as public final fields and holds a VirtualLocateCityItem in mItem. The static
 * inflate overloads build a new view tree, bind attaches to one that already exists, and both hand
 * back the concrete subclass that implements setItem.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem;

public abstract class ItemVirtualLocateCityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvPermissionNoticeContent;

  @NonNull
  public final AppCompatTextView tvPermissionNoticeGuide;

  @NonNull
  public final AppCompatTextView tvPermissionNoticeTitle;

  /**
   * The subclass passes in views it has already located in the inflated hierarchy. The fields are
   * final, so a binding stays tied to that one view tree.
   */
  public ItemVirtualLocateCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvPermissionNoticeContent, AppCompatTextView tvPermissionNoticeGuide,
      AppCompatTextView tvPermissionNoticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPermissionNoticeContent = tvPermissionNoticeContent;
    this.tvPermissionNoticeGuide = tvPermissionNoticeGuide;
    this.tvPermissionNoticeTitle = tvPermissionNoticeTitle;
  }

  @Nullable
  public VirtualLocateCityItem getItem() {
    return this.mItem;
  }

  /**
   * Implementations store the item, mark the binding dirty and schedule a rebind.
   */
  public abstract void setItem(@Nullable VirtualLocateCityItem item);

  @NonNull
  public static ItemVirtualLocateCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so all the inflate paths end in inflateInternal.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemVirtualLocateCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemVirtualLocateCityBinding>inflateInternal(inflater, R.layout.item_virtual_locate_city, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVirtualLocateCityBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemVirtualLocateCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVirtualLocateCityBinding>inflateInternal(inflater, R.layout.item_virtual_locate_city, null, false, component);
  }

  public static ItemVirtualLocateCityBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemVirtualLocateCityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_virtual_locate_city.
    return (ItemVirtualLocateCityBinding)bind(component, view, R.layout.item_virtual_locate_city);
  }

  @Bindable
  protected VirtualLocateCityItem mItem;
}
