/*
 * Holds typed references to the six views of the panel_location_management layout. The overloads
 * without a component call DataBindingUtil.getDefaultComponent and pass null to the deprecated
 * component-taking ones. Those in turn call inflateInternal or bind with
 * R.layout.panel_location_management. Each field is final and assigned once in the constructor,
 * and the binding declares no variables.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.textview.COUITextView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;

public abstract class PanelLocationManagementBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final EffectiveAnimationView emptyAnim;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final COUIRecyclerView rvLocationList;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final COUITextView tvEmptyText;

  /**
   * Parameters follow alphabetical field order. A subclass must pass the slots in exactly this
   * order, since a mismatch between two parameters of the same type would still compile.
   */
  public PanelLocationManagementBinding(Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View dividerLine,
      @NonNull EffectiveAnimationView emptyAnim, @NonNull ConstraintLayout emptyLayout,
      @NonNull COUIRecyclerView rvLocationList, @NonNull COUIToolbar toolbar,
      @NonNull COUITextView tvEmptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.emptyAnim = emptyAnim;
    this.emptyLayout = emptyLayout;
    this.rvLocationList = rvLocationList;
    this.toolbar = toolbar;
    this.tvEmptyText = tvEmptyText;
  }

  @NonNull
  public static PanelLocationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static PanelLocationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates panel_location_management into root. The view is attached only when attachToRoot is
    // true and root is non-null.
    return ViewDataBinding.<PanelLocationManagementBinding>inflateInternal(inflater, R.layout.panel_location_management, root, attachToRoot, component);
  }

  @NonNull
  public static PanelLocationManagementBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the overload below, which inflates with no parent and
    // attachToRoot false.
    return inflate(inflater, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static PanelLocationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must provide layout params when it adds the returned root to a
    // container.
    return ViewDataBinding.<PanelLocationManagementBinding>inflateInternal(inflater, R.layout.panel_location_management, null, false, component);
  }

  public static PanelLocationManagementBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  public static PanelLocationManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from panel_location_management. The result is
    // cast to this type.
    return (PanelLocationManagementBinding)bind(component, view, R.layout.panel_location_management);
  }
}
