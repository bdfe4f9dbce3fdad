/*
 * Keeps a rain-setting panel in step with a RainSettingViewModel: two time pickers, two time text
 * views, one text colour and the visibility of a section. The constructor collects the panel's
 * views into a bindings array, clears their tags and calls invalidateAll to schedule a first full
 * bind. A new model arrives through setRainSettingModel, and a change to one of eight observed
 * model fields arrives through onFieldChange. Either path sets bits in mDirtyFlags under this
 * object's lock. executeBindings then takes and clears those bits, re-reads only the fields that
 * changed and writes only to the views that depend on them. Bits 0 to 7 track the fields
 * registered under local ids 0 to 7, bit 8 (0x100) tracks the model itself and bit 9 (0x200)
 * forces a full refresh.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class PanelRainSettingBindingImpl extends PanelRainSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids take slots 6 to 11 of the bindings array so that mapBindings can locate views
        // that have no binding expression. Slots 0 to 5 hold the bound views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.start_time_layout, 8);
        sViewsWithIds.put(R.id.label_start_time, 9);
        sViewsWithIds.put(R.id.end_time_layout, 10);
        sViewsWithIds.put(R.id.label_end_time, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x200.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PanelRainSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array: six bound views plus the six id-only views
        // listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PanelRainSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable fields this binding may register, matching local ids 0 to
        // 7 in onFieldChange and executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.ScrollView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.garberex.appcompat.picker.COUITimeLimitPicker) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.garberex.appcompat.picker.COUITimeLimitPicker) bindings[3]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that marked these views for mapping, leaving the views untagged once
        // they are held in fields.
        this.endTimePicker.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.startTimePicker.setTag(null);
        this.valueEndTime.setTag(null);
        this.valueStartTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view from the model,
        // even while the model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is contained in every mask that executeBindings tests (0x301 through
                // 0x380, and 0x3ff), so every read and every view write runs. Assigning instead of
                // OR-ing drops the field bits, which this bit already covers.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 8 is the model's variable id, the same one passed to notifyPropertyChanged. Any other id
        // returns false so the caller can tell the variable was not taken.
        if (8 == variableId) {
            setRainSettingModel((com.oplus.weather.setting.rain.RainSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRainSettingModel(@Nullable com.oplus.weather.setting.rain.RainSettingViewModel RainSettingModel) {
        this.mRainSettingModel = RainSettingModel;
        synchronized(this) {
            // 0x100 is part of every per-field mask, so a new model makes executeBindings re-read
            // and re-register all eight fields. A null model unregisters them, and every view
            // receives its default value.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration, so case n
        // marks bit 1<<n. The true result asks for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeRainSettingModelEndMinute((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeRainSettingModelTimeTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeRainSettingModelSettingsEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeRainSettingModelStartTimeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeRainSettingModelEndHour((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeRainSettingModelStartMinute((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeRainSettingModelEndTimeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeRainSettingModelStartHour((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRainSettingModelEndMinute(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelEndMinute, int fieldId) {
        // An ObservableField signals a whole-value change with property id 0, so only that id sets
        // the bit. Any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelTimeTextColor(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelTimeTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelSettingsEnabled(androidx.databinding.ObservableField<java.lang.Boolean> RainSettingModelSettingsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelStartTimeText(androidx.databinding.ObservableField<java.lang.String> RainSettingModelStartTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRainSettingModelEndHour(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelEndHour, int fieldId) {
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
    private boolean onChangeRainSettingModelEndTimeText(androidx.databinding.ObservableField<java.lang.String> RainSettingModelEndTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x80 is the highest per-field bit; 0x100 and 0x200 sit above it for the model and for a full
     * refresh.
     */
    private boolean onChangeRainSettingModelStartHour(androidx.databinding.ObservableField<java.lang.Integer> RainSettingModelStartHour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A change that lands while
        // views are being written therefore sets fresh bits and causes another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rainSettingModelStartTimeTextGet = null;
        java.lang.Integer rainSettingModelTimeTextColorGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelStartMinute = null;
        java.lang.String rainSettingModelEndTimeTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> rainSettingModelStartTimeText = null;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelStartHour = null;
        int rainSettingModelStartMinuteGetUnbox = 0;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelEndMinute = null;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelEndHour = null;
        androidx.databinding.ObservableField<java.lang.Integer> rainSettingModelTimeTextColor = null;
        java.lang.Boolean rainSettingModelSettingsEnabledGet = null;
        boolean rainSettingModelSettingsEnabledGetUnbox = false;
        int rainSettingModelEndHourGetUnbox = 0;
        int rainSettingModelStartHourGetUnbox = 0;
        int rainSettingModelTimeTextColorGetUnbox = 0;
        java.lang.Integer rainSettingModelStartHourGet = null;
        java.lang.Integer rainSettingModelEndHourGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> rainSettingModelSettingsEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> rainSettingModelEndTimeText = null;
        java.lang.Integer rainSettingModelEndMinuteGet = null;
        com.oplus.weather.setting.rain.RainSettingViewModel rainSettingModel = mRainSettingModel;
        int rainSettingModelSettingsEnabledViewVisibleViewGONE = 0;
        int rainSettingModelEndMinuteGetUnbox = 0;
        java.lang.Integer rainSettingModelStartMinuteGet = null;

        // 0x3ff covers bits 0 to 9; the model is read only when at least one of them is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 combines the endMinute bit (0x1) with the model bit and the full-refresh bit;
            // each later mask follows the same pattern. For example, if only endMinute fires,
            // dirtyFlags is 0x1, and only this block and the minute update for endTimePicker at
            // the end of the method run.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.endMinute
                        rainSettingModelEndMinute = rainSettingModel.getEndMinute();
                    }
                    // Registering under id 0 routes later endMinute changes to onFieldChange case
                    // 0. Calling it with null when there is no model detaches whatever field was
                    // registered before.
                    updateRegistration(0, rainSettingModelEndMinute);
                    if (rainSettingModelEndMinute != null) {
                        // read rainSettingModel.endMinute.get()
                        rainSettingModelEndMinuteGet = rainSettingModelEndMinute.get();
                    }
                    // safeUnbox turns a missing model or an empty field into 0 instead of throwing
                    // on unboxing.
                    rainSettingModelEndMinuteGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelEndMinuteGet);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.timeTextColor
                        rainSettingModelTimeTextColor = rainSettingModel.getTimeTextColor();
                    }
                    updateRegistration(1, rainSettingModelTimeTextColor);


                    if (rainSettingModelTimeTextColor != null) {
                        // read rainSettingModel.timeTextColor.get()
                        rainSettingModelTimeTextColorGet = rainSettingModelTimeTextColor.get();
                    }

                    // With no colour value the unboxed colour is 0, which both value text views
                    // then receive.
                    rainSettingModelTimeTextColorGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelTimeTextColorGet);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.settingsEnabled
                        rainSettingModelSettingsEnabled = rainSettingModel.getSettingsEnabled();
                    }
                    updateRegistration(2, rainSettingModelSettingsEnabled);


                    if (rainSettingModelSettingsEnabled != null) {
                        // read rainSettingModel.settingsEnabled.get()
                        rainSettingModelSettingsEnabledGet = rainSettingModelSettingsEnabled.get();
                    }
                    // A missing model or flag unboxes to false, which hides the section with GONE.
                    rainSettingModelSettingsEnabledGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelSettingsEnabledGet);
                    if((dirtyFlags & 0x304L) != 0) {
                        // mark which branch of the visibility expression was taken
                        if(rainSettingModelSettingsEnabledGetUnbox) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read rainSettingModel.settingsEnabled.get() ? View.VISIBLE : View.GONE
                    rainSettingModelSettingsEnabledViewVisibleViewGONE = ((rainSettingModelSettingsEnabledGetUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.startTimeText
                        rainSettingModelStartTimeText = rainSettingModel.getStartTimeText();
                    }
                    updateRegistration(3, rainSettingModelStartTimeText);
                    // When the model or its field is null the text stays null, and the value view
                    // is set to that null at the end of the method.
                    if (rainSettingModelStartTimeText != null) {
                        // read rainSettingModel.startTimeText.get()
                        rainSettingModelStartTimeTextGet = rainSettingModelStartTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.endHour
                        rainSettingModelEndHour = rainSettingModel.getEndHour();
                    }
                    updateRegistration(4, rainSettingModelEndHour);
                    if (rainSettingModelEndHour != null) {
                        // read rainSettingModel.endHour.get()
                        rainSettingModelEndHourGet = rainSettingModelEndHour.get();
                    }
                    rainSettingModelEndHourGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelEndHourGet);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.startMinute
                        rainSettingModelStartMinute = rainSettingModel.getStartMinute();
                    }
                    updateRegistration(5, rainSettingModelStartMinute);
                    if (rainSettingModelStartMinute != null) {
                        // read rainSettingModel.startMinute.get()
                        rainSettingModelStartMinuteGet = rainSettingModelStartMinute.get();
                    }
                    rainSettingModelStartMinuteGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelStartMinuteGet);
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.endTimeText
                        rainSettingModelEndTimeText = rainSettingModel.getEndTimeText();
                    }
                    updateRegistration(6, rainSettingModelEndTimeText);
                    if (rainSettingModelEndTimeText != null) {
                        // read rainSettingModel.endTimeText.get()
                        rainSettingModelEndTimeTextGet = rainSettingModelEndTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (rainSettingModel != null) {
                        // read rainSettingModel.startHour
                        rainSettingModelStartHour = rainSettingModel.getStartHour();
                    }
                    updateRegistration(7, rainSettingModelStartHour);
                    if (rainSettingModelStartHour != null) {
                        // read rainSettingModel.startHour.get()
                        rainSettingModelStartHourGet = rainSettingModelStartHour.get();
                    }
                    rainSettingModelStartHourGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(rainSettingModelStartHourGet);
            }
        }
        // The second pass writes only to views whose bits are set. Hour and minute carry separate
        // bits, so a change to endHour alone does not re-apply the end minute.
        if ((dirtyFlags & 0x310L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.hour(this.endTimePicker, rainSettingModelEndHourGetUnbox);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.minute(this.endTimePicker, rainSettingModelEndMinuteGetUnbox);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // mboundView1, the section at slot 1, appears only while settings are enabled.
            this.mboundView1.setVisibility(rainSettingModelSettingsEnabledViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.hour(this.startTimePicker, rainSettingModelStartHourGetUnbox);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.oplus.weather.bindingAdapter.TimePickerAdapter.minute(this.startTimePicker, rainSettingModelStartMinuteGetUnbox);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueEndTime, rainSettingModelEndTimeTextGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // One colour field drives both value text views, so its single bit updates both
            // together.
            this.valueEndTime.setTextColor(rainSettingModelTimeTextColorGetUnbox);
            this.valueStartTime.setTextColor(rainSettingModelTimeTextColorGetUnbox);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueStartTime, rainSettingModelStartTimeTextGet);
        }
    }
}
