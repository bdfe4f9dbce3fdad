/*
 * Holds typed references to the quick card edit screen's views: a city name label, a city title
 * label and two containers, one for the preview and one for the bottom area. The static inflate
 * and bind methods load quick_card_setting_edit_fragment and return this binding with the fields
 * set. There are no bindable variables, so the fields are the whole public surface.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class QuickCardSettingEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView quickCardCityName;

  @NonNull
  public final TextView quickCardCityTitle;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlPreviewContainer;

  /**
   * Stores the four views in the order given, and the parent constructor records the root and the
   * component.
   */
  public QuickCardSettingEditFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView quickCardCityName, TextView quickCardCityTitle,
      RelativeLayout rlBottomContainer, RelativeLayout rlPreviewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quickCardCityName = quickCardCityName;
    this.quickCardCityTitle = quickCardCityTitle;
    this.rlBottomContainer = rlBottomContainer;
    this.rlPreviewContainer = rlPreviewContainer;
  }

  /**
   * Delegates with a null component, so the default DataBindingComponent applies.
   */
  @NonNull
  public static QuickCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static QuickCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the tree stays detached.
    return ViewDataBinding.<QuickCardSettingEditFragmentBinding>inflateInternal(inflater, R.layout.quick_card_setting_edit_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static QuickCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passing no parent yields a detached tree whose root has no container layout params.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static QuickCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QuickCardSettingEditFragmentBinding>inflateInternal(inflater, R.layout.quick_card_setting_edit_fragment, null, false, component);
  }

  /**
   * For an already inflated quick_card_setting_edit_fragment tree, this returns its binding
   * instead of inflating again.
   */
  public static QuickCardSettingEditFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static QuickCardSettingEditFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (QuickCardSettingEditFragmentBinding)bind(component, view, R.layout.quick_card_setting_edit_fragment);
  }
}
