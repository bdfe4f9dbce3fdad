/*
 * Declares the binding for the questionnaire item layout, which exposes one LinearLayout and no
 * bindable variables. Every inflate and bind overload funnels into the data binding library with
 * item_questionnaire, so the result is the implementation the library maps to that layout.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class ItemQuestionnaireBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout questionnaireLayout;

  public ItemQuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout questionnaireLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionnaireLayout = questionnaireLayout;
  }

  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The null argument selects the two-argument Object overload, which inflates with no parent
    // and no attachment.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so the default component applies.
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // If attachToParent is true the root is added to parent, so parent must then be non-null.
    return ViewDataBinding.<ItemQuestionnaireBinding>inflateInternal(inflater, R.layout.item_questionnaire, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemQuestionnaireBinding>inflateInternal(inflater, R.layout.item_questionnaire, null, false, component);
  }

  public static ItemQuestionnaireBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemQuestionnaireBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for item_questionnaire on this view and casts it.
    return (ItemQuestionnaireBinding)bind(component, view, R.layout.item_questionnaire);
  }
}
