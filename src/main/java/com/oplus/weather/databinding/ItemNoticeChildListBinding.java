/*
 * Declares the binding type for the notice child list row: it holds the icon and text views plus
 * two bindable variables, the item and its adapter, and leaves both setters to the implementing
 * class. Every static inflate and bind overload ends in the data binding library with the
 * item_notice_child_list layout, so callers receive whichever implementation the library maps to
 * that layout.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.adloop.adapter.NoticeChildItemAdapter;
import com.oplus.weather.adloop.data.NoticeChildItem;

public abstract class ItemNoticeChildListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final TextView tvNotice;

  /**
   * Read by the implementation in executeBindings. It changes through setItem, which also flags
   * the change.
   */
  @Bindable
  protected NoticeChildItem mItem;

  /**
   * Holds whatever setAdapter last stored; the getter may return null.
   */
  @Bindable
  protected NoticeChildItemAdapter mAdapter;

  public ItemNoticeChildListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNotice, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNotice = ivNotice;
    this.tvNotice = tvNotice;
  }

  public abstract void setItem(@Nullable NoticeChildItem item);

  @Nullable
  public NoticeChildItem getItem() {
    return mItem;
  }

  public abstract void setAdapter(@Nullable NoticeChildItemAdapter adapter);

  @Nullable
  public NoticeChildItemAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ItemNoticeChildListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The null argument selects the two-argument overload that takes an Object component, which
    // inflates with no parent and attachToParent false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemNoticeChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static ItemNoticeChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent, so parent must then be
    // non-null.
    return ViewDataBinding.<ItemNoticeChildListBinding>inflateInternal(inflater, R.layout.item_notice_child_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemNoticeChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNoticeChildListBinding>inflateInternal(inflater, R.layout.item_notice_child_list, null, false, component);
  }

  public static ItemNoticeChildListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemNoticeChildListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (ItemNoticeChildListBinding)bind(component, view, R.layout.item_notice_child_list);
  }
}
