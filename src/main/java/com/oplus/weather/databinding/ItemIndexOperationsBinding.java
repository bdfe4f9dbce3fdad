/*
 * Declares the typed view holder for the item_index_operations layout. Public final fields expose
 * the card, page indicator, banner pager and constraint layout found in the inflated tree, and
 * mItem holds the IndexOperationsItem the layout renders. Every static inflate and bind method
 * passes this layout's resource id to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * which produce an instance of the concrete subclass that writes item data into the views. Callers
 * supply the item through setItem, which that subclass implements, and read it back with getItem.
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
import com.garberex.appcompat.indicator.COUIPageIndicator2;
import com.oplus.weather.R;
import com.oplus.weather.indexoperations.IndexOperationsItem;
import com.oplus.weather.widget.listener.VisibleChangeConstraintLayout;

public abstract class ItemIndexOperationsBinding extends ViewDataBinding {
  @NonNull
  public final COUICardView indexOperationsItemCard;

  @NonNull
  public final COUIPageIndicator2 indicator;

  @NonNull
  public final ViewPager2 operationsBanner;

  @NonNull
  public final VisibleChangeConstraintLayout visibleClLayout;

  /**
   * The concrete subclass reads this during executeBindings. setItem writes it and also sets a
   * dirty flag, so assigning the field directly raises no flag and starts no rebind.
   */
  @Bindable
  protected IndexOperationsItem mItem;

  @SuppressWarnings("unchecked")
  public ItemIndexOperationsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, COUICardView indexOperationsItemCard, COUIPageIndicator2 indicator,
      ViewPager2 operationsBanner, VisibleChangeConstraintLayout visibleClLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexOperationsItemCard = indexOperationsItemCard;
    this.indicator = indicator;
    this.operationsBanner = operationsBanner;
    this.visibleClLayout = visibleClLayout;
  }

  /**
   * The concrete subclass stores the item, marks it dirty and schedules a rebind. Null is accepted
   * and binds the views from default values.
   */
  public abstract void setItem(@Nullable IndexOperationsItem item);

  @Nullable
  public IndexOperationsItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemIndexOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemIndexOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Follows the same path as the four-argument overload with a null component. As with
    // LayoutInflater, attachToRoot only takes effect when root is non-null.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemIndexOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIndexOperationsBinding>inflateInternal(inflater, R.layout.item_index_operations, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemIndexOperationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemIndexOperationsBinding>inflateInternal(inflater, R.layout.item_index_operations, null, false, component);
  }

  public static ItemIndexOperationsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an existing view tree instead of inflating a new one. The layout id passed on decides
    // which binding is created for it.
    return bind(view, null);
  }

  @Deprecated
  public static ItemIndexOperationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIndexOperationsBinding)bind(component, view, R.layout.item_index_operations);
  }
}
