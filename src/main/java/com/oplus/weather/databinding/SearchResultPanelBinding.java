/*
 * Exposes the views of the search result panel: a results list, a loading area with an animation
 * and tips, and an empty state made of a tips text plus an included icon layout. Callers switch
 * between these containers to show the loading, empty or result state. The static methods load
 * search_result_panel and return the binding. The concrete subclass fills the fields, including
 * the nested binding for the included empty icon layout.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;

public abstract class SearchResultPanelBinding extends ViewDataBinding {
  @NonNull
  public final EffectiveAnimationView colorLoadingView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView loadingTips;

  @NonNull
  public final RelativeLayout resultContainer;

  @NonNull
  public final COUIRecyclerView resultList;

  @NonNull
  public final TextView searchResultEmptTips;

  /**
   * This field is a nested binding rather than a view. Reach the icon's own views through it.
   */
  @NonNull
  public final LayoutSearchResultEmptyIconBinding searchResultEmpty;

  /**
   * The _localFieldCount value tells the parent how many observable slots to track. The subclass
   * passes 1 so that it can watch the nested binding.
   */
  public SearchResultPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EffectiveAnimationView colorLoadingView, LinearLayout emptyContainer,
      LinearLayout loadingContainer, TextView loadingTips, RelativeLayout resultContainer,
      COUIRecyclerView resultList, TextView searchResultEmptTips,
      LayoutSearchResultEmptyIconBinding searchResultEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorLoadingView = colorLoadingView;
    this.emptyContainer = emptyContainer;
    this.loadingContainer = loadingContainer;
    this.loadingTips = loadingTips;
    this.resultContainer = resultContainer;
    this.resultList = resultList;
    this.searchResultEmptTips = searchResultEmptTips;
    this.searchResultEmpty = searchResultEmpty;
  }

  /**
   * Uses a null component and the default DataBindingComponent.
   */
  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: true adds the panel to root, while false only
    // borrows root's layout params.
    return ViewDataBinding.<SearchResultPanelBinding>inflateInternal(inflater, R.layout.search_result_panel, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchResultPanelBinding>inflateInternal(inflater, R.layout.search_result_panel, null, false, component);
  }

  /**
   * The view must be the root of search_result_panel for the cast to match.
   */
  public static SearchResultPanelBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchResultPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchResultPanelBinding)bind(component, view, R.layout.search_result_panel);
  }
}
