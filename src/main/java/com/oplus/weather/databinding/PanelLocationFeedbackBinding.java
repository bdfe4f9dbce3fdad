/*
 * Holds a typed reference to each view of the panel_location_feedback layout, so callers can reach
 * those views without looking them up by id. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal. The bind methods wrap a view that was already inflated from the
 * same layout. Every overload without a component argument calls
 * DataBindingUtil.getDefaultComponent and then passes null to the deprecated overload that takes a
 * component, so all paths end in one of those two library calls. All fields are final and set once
 * in the constructor, so the set of views cannot change during the binding's life.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.textview.COUITextView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.locationfeedback.amap.MapFrameLayout;

public abstract class PanelLocationFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final COUITextView abnormalTitle;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final COUISearchBar couiSearchBar;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout emptyLl;

  @NonNull
  public final EffectiveAnimationView imgNoNetwork;

  @NonNull
  public final EffectiveAnimationView imgNoService;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivLocationCurrent;

  @NonNull
  public final LinearLayout llNoContentTip;

  @NonNull
  public final ConstraintLayout mapContentLayout;

  /**
   * The map container is an app-specific MapFrameLayout rather than a plain FrameLayout, so code
   * that reaches it through this field can use that type's own methods.
   */
  @NonNull
  public final MapFrameLayout mapFrameLayout;

  @NonNull
  public final LinearLayout networkNotConnectTipLayout;

  @NonNull
  public final LinearLayout notLocationServiceLayout;

  @NonNull
  public final LinearLayout notPermissionTipLayout;

  @NonNull
  public final FrameLayout poiFl;

  @NonNull
  public final COUICompProgressIndicator poiLoading;

  @NonNull
  public final COUIRecyclerView rvPoi;

  @NonNull
  public final COUITextView searchResultEmptTips;

  /**
   * This is a nested binding for an included layout, not a view, and that layout's own views are
   * reached through it. The concrete subclass also forwards invalidation, lifecycle and execution
   * calls to it.
   */
  @NonNull
  public final LayoutSearchResultEmptyIconBinding searchResultEmpty;

  @NonNull
  public final COUIRecyclerView searchResultList;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final COUITextView tvLocationServiceSubtitle;

  @NonNull
  public final COUITextView tvLocationServiceTitle;

  @NonNull
  public final COUITextView tvPermissionSubtitle;

  @NonNull
  public final COUITextView tvPermissionTitle;

  @NonNull
  public final COUITextView tvSettingNetWork;

  @NonNull
  public final COUITextView tvSettingPermission;

  @NonNull
  public final COUITextView tvSettingServiceLocation;

  /**
   * Takes one argument per view field, in alphabetical field order. _localFieldCount goes to the
   * superclass, which tracks that many observed fields. Many parameters share a type: there are
   * nine COUITextView and five LinearLayout parameters. A subclass that swaps two of them would
   * still compile but would wire the wrong views to the fields.
   */
  public PanelLocationFeedbackBinding(Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull COUITextView abnormalTitle, @NonNull LinearLayout contentLayout,
      @NonNull COUISearchBar couiSearchBar, @NonNull View dividerLine,
      @NonNull FrameLayout emptyLl, @NonNull EffectiveAnimationView imgNoNetwork,
      @NonNull EffectiveAnimationView imgNoService, @NonNull ImageView ivLocation,
      @NonNull ImageView ivLocationCurrent, @NonNull LinearLayout llNoContentTip,
      @NonNull ConstraintLayout mapContentLayout, @NonNull MapFrameLayout mapFrameLayout,
      @NonNull LinearLayout networkNotConnectTipLayout,
      @NonNull LinearLayout notLocationServiceLayout,
      @NonNull LinearLayout notPermissionTipLayout, @NonNull FrameLayout poiFl,
      @NonNull COUICompProgressIndicator poiLoading, @NonNull COUIRecyclerView rvPoi,
      @NonNull COUITextView searchResultEmptTips,
      @NonNull LayoutSearchResultEmptyIconBinding searchResultEmpty,
      @NonNull COUIRecyclerView searchResultList, @NonNull COUIToolbar toolbar,
      @NonNull COUITextView tvLocationServiceSubtitle, @NonNull COUITextView tvLocationServiceTitle,
      @NonNull COUITextView tvPermissionSubtitle, @NonNull COUITextView tvPermissionTitle,
      @NonNull COUITextView tvSettingNetWork, @NonNull COUITextView tvSettingPermission,
      @NonNull COUITextView tvSettingServiceLocation) {
    // Java requires the superclass call to come first. It registers the root view and the
    // observed-field count before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.abnormalTitle = abnormalTitle;
    this.contentLayout = contentLayout;
    this.couiSearchBar = couiSearchBar;
    this.dividerLine = dividerLine;
    this.emptyLl = emptyLl;
    this.imgNoNetwork = imgNoNetwork;
    this.imgNoService = imgNoService;
    this.ivLocation = ivLocation;
    this.ivLocationCurrent = ivLocationCurrent;
    this.llNoContentTip = llNoContentTip;
    this.mapContentLayout = mapContentLayout;
    this.mapFrameLayout = mapFrameLayout;
    this.networkNotConnectTipLayout = networkNotConnectTipLayout;
    this.notLocationServiceLayout = notLocationServiceLayout;
    this.notPermissionTipLayout = notPermissionTipLayout;
    this.poiFl = poiFl;
    this.poiLoading = poiLoading;
    this.rvPoi = rvPoi;
    this.searchResultEmptTips = searchResultEmptTips;
    this.searchResultEmpty = searchResultEmpty;
    this.searchResultList = searchResultList;
    this.toolbar = toolbar;
    this.tvLocationServiceSubtitle = tvLocationServiceSubtitle;
    this.tvLocationServiceTitle = tvLocationServiceTitle;
    this.tvPermissionSubtitle = tvPermissionSubtitle;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvSettingNetWork = tvSettingNetWork;
    this.tvSettingPermission = tvSettingPermission;
    this.tvSettingServiceLocation = tvSettingServiceLocation;
  }

  @NonNull
  public static PanelLocationFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is discarded, and the next call passes null as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static PanelLocationFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates panel_location_feedback into the given parent. As with LayoutInflater, attachToRoot
    // only adds the view when root is non-null.
    return ViewDataBinding.<PanelLocationFeedbackBinding>inflateInternal(inflater, R.layout.panel_location_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static PanelLocationFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the two-argument overload with a null component. That overload inflates with no
    // parent and attachToRoot false.
    return inflate(inflater, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static PanelLocationFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout params from the layout's root element are not resolved against a
    // container. The caller must supply those params when adding the view.
    return ViewDataBinding.<PanelLocationFeedbackBinding>inflateInternal(inflater, R.layout.panel_location_feedback, null, false, component);
  }

  public static PanelLocationFeedbackBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the deprecated overload, which casts the binding built for this
    // layout id.
    return bind(view, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  public static PanelLocationFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from panel_location_feedback. The result is
    // cast to this type.
    return (PanelLocationFeedbackBinding)bind(component, view, R.layout.panel_location_feedback);
  }
}
