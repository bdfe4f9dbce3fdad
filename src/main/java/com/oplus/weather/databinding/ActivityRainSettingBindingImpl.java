/*
 * Implements the rain settings binding by pulling seven observable fields from the view model and
 * pushing them into the switch, labels, value texts and time pickers. Each field, the model
 * variable and a full invalidation own one bit of mDirtyFlags: 0x1 settingsEnabled, 0x2 endHour,
 * 0x4 endTimeText, 0x8 endMinute, 0x10 startTimeText, 0x20 startMinute, 0x40 startHour, 0x80 the
 * model, and 0x100 everything. Field callbacks and setRainSettingModel set bits under the instance
 * lock and request a rebind. executeBindings takes and clears the mask, then rereads and reapplies
 * only the groups whose bits are set.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.R;

public class ActivityRainSettingBindingImpl extends ActivityRainSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are located by resource id rather than by binding tag, and they take the
        // slots after the tagged ones.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.csl_rain_switch, 12);
        sViewsWithIds.put(R.id.item_divider, 13);
        sViewsWithIds.put(R.id.appBarLayout, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.divider_line, 16);
    }
    /**
     * This is the title text view in slot 1; it has no public field and is set only from resources
     * during a full rebind.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this value with 0x100.
     */
    private long mDirtyFlags = -1L;

    public ActivityRainSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover the root and the tagged views (0 to 10) plus the six id-located
        // views (11 to 16).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityRainSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields match the seven observable model fields that executeBindings
        // registers as ids 0 to 6.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.widget.ScrollView) bindings[11]
            , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[12]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.garberex.appcompat.picker.COUITimeLimitPicker) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.garberex.appcompat.picker.COUITimeLimitPicker) bindings[6]
            , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[2]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Each tagged view has its mapping tag cleared once it has been stored.
        this.endTimeLayout.setTag(null);
        this.endTimePicker.setTag(null);
        this.labelEndTime.setTag(null);
        this.labelStartTime.setTag(null);
        this.rootView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // mboundView1 is taken from slot 1 here because it has no field in the parent class.
        this.mboundView1.setTag(null);
        this.startTimeLayout.setTag(null);
        this.startTimePicker.setTag(null);
        this.switcher.setTag(null);
        this.valueEndTime.setTag(null);
        this.valueStartTime.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x100 is set, but every group mask includes 0x100, so the next
                // executeBindings reads all fields and also reloads the title.
                mDirtyFlags = 0x100L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations in a row lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own mask is checked, since it has no child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id of rainSettingModel
        if (8 == variableId) {
            // The cast throws if variable is neither null nor a RainSettingViewModel.
            setRainSettingModel((com.oplus.weather.setting.rain.RainSettingViewModel) variable);
        }
        else {
            // Any other id returns false, which tells the caller that the variable is not part of
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRainSettingModel(@Nullable com.oplus.weather.setting.rain.RainSettingViewModel RainSettingModel) {
        this.mRainSettingModel = RainSettingModel;
        // Bit 0x80 is in every group mask, so a new model, including null, makes the next pass
        // reread all seven fields and move the change listeners from the old model's fields to the
        // new one's.
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Informs observers of this binding that variable 8 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so ids 0 to 6
        // map to the fields in the same order as the dirty bits 0x1 to 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeRainSettingModelSettingsEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeRainSettingModelEndHour((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeRainSettingModelEndTimeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeRainSettingModelEndMinute((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeRainSettingModelStartTimeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeRainSettingModelStartMinute((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeRainSettingModelStartHour((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeRainSettingModelSettingsEnabled(androidx.databinding.ObservableField<java.lang.Boolean> RainSettingModelSettingsEnabled, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the other handlers, it sets its bit only for a whole-object change; returning true
     * makes the base class schedule a rebind.
     */
    private boolean onChangeRainSettingModelEndHour(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelEndHour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelEndTimeText(androidx.databinding.ObservableField<java.lang.String> RainSettingModelEndTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelEndMinute(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelEndMinute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelStartTimeText(androidx.databinding.ObservableField<java.lang.String> RainSettingModelStartTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelStartMinute(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelStartMinute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: if startHour is set from 8 to 9, the handler raises 0x40, and in the next pass only
     * the 0x1c0 group rereads, giving 9 for startTimePicker's hour.
     */
    private boolean onChangeRainSettingModelStartHour(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelStartHour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change arriving while views are
        // being updated sets a fresh bit and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null, false or 0; when the model or a field is null, these defaults
        // are what reach the views.
        java.lang.Boolean rainSettingModelSettingsEnabledGet = null;
        java.lang.Integer rainSettingModelEndHourGet = null;
        boolean rainSettingsModelSettingsEnable = false;
        java.lang.String rainSettingModelEndTimeTextGet = null;
        java.lang.Integer rainSettingModelEndMinuteGet = null;
        java.lang.String rainSettingModelStartTimeTextGet = null;
        java.lang.Integer rainSettingModelStartMinuteGet = null;
        java.lang.Integer rainSettingModelStartHourGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxRainSettingModelEndHourGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxRainSettingModelEndMinuteGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxRainSettingModelStartMinuteGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxRainSettingModelStartHourGet = 0;
        // The model is read once into a local, so the whole pass uses one instance even if
        // setRainSettingModel runs meanwhile.
        com.oplus.weather.setting.rain.RainSettingViewModel rainSettingModel = mRainSettingModel;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelEndHour = null;
        java.lang.String title = null;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelEndMinute = null;
        androidx.databinding.ObservableField<java.lang.String> rainSettingModelStartTimeText = null;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelStartMinute = null;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelStartHour = null;
        androidx.databinding.ObservableField<java.lang.Boolean> rainSettingModelSettingsEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> rainSettingModelEndTimeText = null;

        // The title depends on a static flag rather than an observable, so it is recomputed only
        // on a full invalidation (0x100).
        if ((dirtyFlags & 0x100L) != 0) {

                boolean isExpVersion = com.oplus.weather.plugin.feature.AppFeature.isExpVersion;
                if((dirtyFlags & 0x100L) != 0) {
                    if(isExpVersion) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read AppFeature.isExpVersion ? @string/alert_rainfall_title : @string/fall_rain_notify_title
                title = mboundView1.getResources().getString(isExpVersion ? R.string.alert_rainfall_title : R.string.fall_rain_notify_title);
        }
        // 0x1ff is the union of all nine bits, so the block is skipped when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: setting settingsEnabled to true raises 0x1, which among the groups matches
            // only 0x181, so only this group rereads and the switch, both time rows and four text
            // colours are updated.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.settingsEnabled
                        rainSettingModelSettingsEnabled = rainSettingModel.getSettingsEnabled();
                    }
                    // updateRegistration moves the listener in slot 0 to this field object, or
                    // removes it when the field is null, so later sets on the field call
                    // onFieldChange.
                    updateRegistration(0, rainSettingModelSettingsEnabled);


                    if (rainSettingModelSettingsEnabled != null) {
                        // read rainSettingModel.settingsEnabled.get()
                        rainSettingModelSettingsEnabledGet = rainSettingModelSettingsEnabled.get();
                    }
                    // safeUnbox turns a null Boolean into false, so a missing model or value
                    // leaves the switch unchecked and the time rows not clickable.
                    androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelSettingsEnabledGet);
                if((dirtyFlags & 0x181L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModel.settingsEnabled.get())
                    rainSettingsModelSettingsEnable = androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet;
            }
            // Example: a new model sets 0x80, which hits this mask, so endHour is reread and
            // endTimePicker's hour is reset even if the value did not change; a null hour unboxes
            // to 0.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.endHour
                        rainSettingModelEndHour = rainSettingModel.getEndHour();
                    }
                    updateRegistration(1, rainSettingModelEndHour);


                    if (rainSettingModelEndHour != null) {
                        // read rainSettingModel.endHour.get()
                        rainSettingModelEndHourGet = rainSettingModelEndHour.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModel.endHour.get())
                    androidxDatabindingViewDataBindingSafeUnboxRainSettingModelEndHourGet = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelEndHourGet);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.endTimeText
                        rainSettingModelEndTimeText = rainSettingModel.getEndTimeText();
                    }
                    // Text fields are passed on without unboxing, so a null string reaches setText
                    // as null.
                    updateRegistration(2, rainSettingModelEndTimeText);


                    if (rainSettingModelEndTimeText != null) {
                        // read rainSettingModel.endTimeText.get()
                        rainSettingModelEndTimeTextGet = rainSettingModelEndTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.endMinute
                        rainSettingModelEndMinute = rainSettingModel.getEndMinute();
                    }
                    updateRegistration(3, rainSettingModelEndMinute);


                    if (rainSettingModelEndMinute != null) {
                        // read rainSettingModel.endMinute.get()
                        rainSettingModelEndMinuteGet = rainSettingModelEndMinute.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModel.endMinute.get())
                    androidxDatabindingViewDataBindingSafeUnboxRainSettingModelEndMinuteGet = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelEndMinuteGet);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.startTimeText
                        rainSettingModelStartTimeText = rainSettingModel.getStartTimeText();
                    }
                    updateRegistration(4, rainSettingModelStartTimeText);


                    if (rainSettingModelStartTimeText != null) {
                        // read rainSettingModel.startTimeText.get()
                        rainSettingModelStartTimeTextGet = rainSettingModelStartTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.startMinute
                        rainSettingModelStartMinute = rainSettingModel.getStartMinute();
                    }
                    updateRegistration(5, rainSettingModelStartMinute);


                    if (rainSettingModelStartMinute != null) {
                        // read rainSettingModel.startMinute.get()
                        rainSettingModelStartMinuteGet = rainSettingModelStartMinute.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModel.startMinute.get())
                    androidxDatabindingViewDataBindingSafeUnboxRainSettingModelStartMinuteGet = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelStartMinuteGet);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.startHour
                        rainSettingModelStartHour = rainSettingModel.getStartHour();
                    }
                    updateRegistration(6, rainSettingModelStartHour);


                    if (rainSettingModelStartHour != null) {
                        // read rainSettingModel.startHour.get()
                        rainSettingModelStartHourGet = rainSettingModelStartHour.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModel.startHour.get())
                    androidxDatabindingViewDataBindingSafeUnboxRainSettingModelStartHourGet = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelStartHourGet);
            }
        }
        // The same enabled value drives the switch, the clickability of both time rows and the
        // text colours; the colour adapter's third argument is true for the value texts and false
        // for the labels.
        if ((dirtyFlags & 0x181L) != 0) {

            this.endTimeLayout.setClickable(rainSettingsModelSettingsEnable);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSettingRainEnableTextColor(this.labelEndTime, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet, false);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSettingRainEnableTextColor(this.labelStartTime, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet, false);
            this.startTimeLayout.setClickable(rainSettingsModelSettingsEnable);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switcher, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSettingRainEnableTextColor(this.valueEndTime, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet, true);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSettingRainEnableTextColor(this.valueStartTime, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelSettingsEnabledGet, true);
        }
        // The hour and minute of one picker are applied under separate guards, so a change to
        // endHour alone (0x2) leaves the minute untouched.
        if ((dirtyFlags & 0x182L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.hour(this.endTimePicker, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelEndHourGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.minute(this.endTimePicker, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelEndMinuteGet);
        }
        // The title text is applied only in a full pass, matching where it is computed.
        if ((dirtyFlags & 0x100L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        // Example: startHour 7 and startMinute 30 reach the start picker through two adapter
        // calls, the hour under 0x1c0 and the minute under 0x1a0.
        if ((dirtyFlags & 0x1c0L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.hour(this.startTimePicker, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelStartHourGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.minute(this.startTimePicker, androidxDatabindingViewDataBindingSafeUnboxRainSettingModelStartMinuteGet);
        }
        // The end and start time texts come from the model's own text fields rather than from the
        // hour and minute values, so they update only when those text fields change.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueEndTime, rainSettingModelEndTimeTextGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueStartTime, rainSettingModelStartTimeTextGet);
        }
    }
}
