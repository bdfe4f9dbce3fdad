/*
 * Declares the typed view holder for the item_life_group layout. It exposes the card, its content
 * layout, title, jump arrow button, divider, LifeIndexRecyclerView and two spacers as public
 * fields, and keeps the bound LifeGroupItem in mItem. The static inflate and bind methods hand
 * this layout's resource id to ViewDataBinding, which produces the concrete subclass that applies
 * the item to the views. That subclass sets properties only on the card, the content layout and
 * the title, so the recycler view, arrow, divider and spacers are left as inflated.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.LifeGroupItem;
import com.oplus.weather.widget.LifeIndexRecyclerView;

public abstract class ItemLifeGroupBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final COUICardView couiCard;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageButton imageJumpArrow;

  @NonNull
  public final LifeIndexRecyclerView lifeItemRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space topSpace;

  /**
   * setItem in the subclass sets this and flags it dirty, and executeBindings reads it from here.
   */
  @Bindable
  protected LifeGroupItem mItem;

  @SuppressWarnings("unchecked")
  public ItemLifeGroupBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Space bottomSpace, ConstraintLayout cardContent,
      COUICardView couiCard, View dividerLine, ImageButton imageJumpArrow,
      LifeIndexRecyclerView lifeItemRecyclerView, TextView title, Space topSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.cardContent = cardContent;
    this.couiCard = couiCard;
    this.dividerLine = dividerLine;
    this.imageJumpArrow = imageJumpArrow;
    this.lifeItemRecyclerView = lifeItemRecyclerView;
    this.title = title;
    this.topSpace = topSpace;
  }

  /**
   * A null item is accepted. The next bind then clears the content click handler and uses period 0
   * and visibility 0.
   */
  public abstract void setItem(@Nullable LifeGroupItem item);

  @Nullable
  public LifeGroupItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLifeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Null component and no parent, so the returned root is detached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemLifeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // root may be null, in which case attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemLifeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLifeGroupBinding>inflateInternal(inflater, R.layout.item_life_group, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLifeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLifeGroupBinding>inflateInternal(inflater, R.layout.item_life_group, null, false, component);
  }

  public static ItemLifeGroupBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated item_life_group tree instead of inflating a new one.
    return bind(view, null);
  }

  @Deprecated
  public static ItemLifeGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLifeGroupBinding)bind(component, view, R.layout.item_life_group);
  }
}
