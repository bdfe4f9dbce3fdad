/*
 * Holds typed references to the views of panel_rain_setting, plus one bindable
 * RainSettingViewModel variable. Inflate and bind follow the same pattern as the other panels:
 * overloads without a component pass null to the component-taking ones, which use
 * R.layout.panel_rain_setting. The model setter is abstract, so storing the model and reacting to
 * it is left to a concrete subclass. The getter returns mRainSettingModel directly.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.picker.COUITimeLimitPicker;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.weather.R;
import com.oplus.weather.setting.rain.RainSettingViewModel;

public abstract class PanelRainSettingBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @NonNull
  public final ConstraintLayout endTimeLayout;

  @NonNull
  public final COUITimeLimitPicker endTimePicker;

  @NonNull
  public final TextView labelEndTime;

  @NonNull
  public final TextView labelStartTime;

  @NonNull
  public final ConstraintLayout startTimeLayout;

  @NonNull
  public final COUITimeLimitPicker startTimePicker;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView valueEndTime;

  @NonNull
  public final TextView valueStartTime;

  /**
   * Read by getRainSettingModel. It stays null until setRainSettingModel assigns it.
   */
  @Bindable
  protected RainSettingViewModel mRainSettingModel;

  /**
   * Takes the ten views in alphabetical field order. The two COUITimeLimitPicker and the four
   * TextView parameters share types, so their order matters even though the compiler will not
   * catch a swap.
   */
  public PanelRainSettingBinding(Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ScrollView content,
      @NonNull ConstraintLayout endTimeLayout, @NonNull COUITimeLimitPicker endTimePicker,
      @NonNull TextView labelEndTime, @NonNull TextView labelStartTime,
      @NonNull ConstraintLayout startTimeLayout, @NonNull COUITimeLimitPicker startTimePicker,
      @NonNull COUIToolbar toolbar, @NonNull TextView valueEndTime, @NonNull TextView valueStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.endTimeLayout = endTimeLayout;
    this.endTimePicker = endTimePicker;
    this.labelEndTime = labelEndTime;
    this.labelStartTime = labelStartTime;
    this.startTimeLayout = startTimeLayout;
    this.startTimePicker = startTimePicker;
    this.toolbar = toolbar;
    this.valueEndTime = valueEndTime;
    this.valueStartTime = valueStartTime;
  }

  @NonNull
  public static PanelRainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static PanelRainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates panel_rain_setting into root, attaching it only when attachToRoot is true and root
    // is non-null.
    return ViewDataBinding.<PanelRainSettingBinding>inflateInternal(inflater, R.layout.panel_rain_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PanelRainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the overload below, which inflates with no parent and does not
    // attach the view.
    return inflate(inflater, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static PanelRainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params for the root must be set by whoever adds it to a container.
    return ViewDataBinding.<PanelRainSettingBinding>inflateInternal(inflater, R.layout.panel_rain_setting, null, false, component);
  }

  public static PanelRainSettingBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * @deprecated
   */
  @Deprecated
  public static PanelRainSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of panel_rain_setting. The result is cast to this type.
    return (PanelRainSettingBinding)bind(component, view, R.layout.panel_rain_setting);
  }

  @Nullable
  public RainSettingViewModel getRainSettingModel() {
    // Returns null when no model has been set.
    return mRainSettingModel;
  }

  /**
   * Accepts null. Handling of a null model is left to the implementing subclass.
   */
  public abstract void setRainSettingModel(@Nullable RainSettingViewModel rainSettingModel);
}
