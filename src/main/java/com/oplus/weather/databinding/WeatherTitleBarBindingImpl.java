/*
 * Binds the weather title bar layout to two view models. One supplies city-name text, animation
 * properties, divider styling and a text color; the other supplies click handlers for four
 * buttons. Setters and observable-change callbacks only set bits in mDirtyFlags under the instance
 * lock and request a rebind. executeBindings later snapshots and clears those bits and pushes only
 * the affected groups of values to the views. The title attributes arrive as a LiveData holding a
 * model whose text color is itself an ObservableInt, so both are observed as local fields 1 and 0
 * and re-registered on every pass that reads them.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.weather.R;

public class WeatherTitleBarBindingImpl extends WeatherTitleBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here have ids but no binding expressions; each gets a slot from 8 to 13 of the
     * 14-slot bindings array, after the bound views in slots 0 to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.city_nav_bar, 8);
        sViewsWithIds.put(R.id.lin_more, 9);
        sViewsWithIds.put(R.id.settings_frame, 10);
        sViewsWithIds.put(R.id.settings_tips, 11);
        sViewsWithIds.put(R.id.more_frame, 12);
        sViewsWithIds.put(R.id.more_tips, 13);
    }

    /**
     * mapBindings walks root and fills a 14-element array of views, which the private constructor
     * then casts into the typed view fields.
     */
    public WeatherTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private WeatherTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields this binding registers, ids 0 and 1 in
        // onFieldChange; each cast must match the view type found at that slot of the layout.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[4]
            , (com.oplus.weather.widget.CityNavBar) bindings[8]
            , (com.oplus.weather.main.view.marquee.CustomMarqueeTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.FrameLayout) bindings[10]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[11]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Bound views were located through their tags; the tags are cleared once the views are
        // captured.
        this.cityManagerBtn.setTag(null);
        this.currentCityName.setTag(null);
        this.dividerLine.setTag(null);
        this.moreBtn.setTag(null);
        this.nextCityName.setTag(null);
        this.precipitationCloudMapBtn.setTag(null);
        this.tempSettingBtn.setTag(null);
        this.titleBarRoot.setTag(null);
        // Associates root with this binding object.
        setRootTag(root);
        // Forces a full first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x10 lies in both masks tested by executeBindings (0x17 and 0x18), so every
                // view group is rebound; plain assignment is enough because it already covers all
                // groups.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any change is waiting for executeBindings, which resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 14 and 2 are the same ids passed to notifyPropertyChanged in setVm and setButtonVm;
        // any other id is rejected with false.
        if (14 == variableId) {
            setVm((com.oplus.weather.main.viewmodel.WeatherTitleBarVM) variable);
        }
        else if (2 == variableId) {
            setButtonVm((com.oplus.weather.main.viewmodel.CityManagerButtonVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.oplus.weather.main.viewmodel.WeatherTitleBarVM Vm) {
        // The reference is stored before the flag so the rebind reads the new model; bit 0x4 lies
        // inside 0x16, so all title attributes are reapplied and its LiveData is re-registered.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding, then schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setButtonVm(@Nullable com.oplus.weather.main.viewmodel.CityManagerButtonVM ButtonVm) {
        this.mButtonVm = ButtonVm;
        synchronized(this) {
            // Bit 0x8 lies only in mask 0x18, so just the four click handlers are rebound.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration ids used in executeBindings: 0 is the text-color
        // ObservableInt, 1 is the title LiveData; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMAttrLiveDataCityTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmMAttrLiveData((androidx.lifecycle.MutableLiveData<com.oplus.weather.main.model.TitleAttrModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMAttrLiveDataCityTextColor(androidx.databinding.ObservableInt VmMAttrLiveDataCityTextColor, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the color dirty; other ids return false and
        // set no flag.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMAttrLiveData(androidx.lifecycle.MutableLiveData<com.oplus.weather.main.model.TitleAttrModel> VmMAttrLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A new LiveData value sets 0x2, which lies inside 0x16, so every title
                        // attribute and the color chain are read again.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change arriving mid-bind sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain whenever vm, its LiveData or its value is null, and are then
        // pushed to the views: null text, 0 for every number and color, and null click handlers.
        java.lang.String vmNextCityName = null;
        int vmCityTextColor = 0;
        com.oplus.weather.main.viewmodel.WeatherTitleBarVM vm = mVm;
        androidx.databinding.ObservableInt vmMAttrLiveDataCityTextColor = null;
        java.lang.String vmCurrentCityName = null;
        int vmDividerLineViewBackgroundColor = 0;
        com.oplus.weather.main.viewmodel.CityManagerButtonVM buttonVm = mButtonVm;
        com.oplus.weather.main.model.TitleAttrModel vmMAttrLiveDataGetValue = null;
        float vmCurrentCityTranslationX = 0;
        androidx.lifecycle.MutableLiveData<com.oplus.weather.main.model.TitleAttrModel> vmMAttrLiveData = null;
        float vmNextCityTranslationX = 0;
        float vmCurrentCityAlpha = 0;
        float vmNextCityAlpha = 0;
        int vmLineViewMargin = 0;
        float vmCityScaleY = 0;
        float vmCityPivotY = 0;
        float vmCityScaleX = 0;
        float vmCityPivotX = 0;
        kotlin.jvm.functions.Function1 buttonVmCityManagerClick = null;
        kotlin.jvm.functions.Function1 buttonVmMoreClick = null;
        kotlin.jvm.functions.Function1 buttonVmPrecipitationCloudMapClick = null;
        kotlin.jvm.functions.Function1 buttonVmTempSettingClick = null;

        // Mask 0x17 covers color, LiveData, vm and full invalidation; the vm to LiveData to value
        // chain is re-read even for a color-only change because the ObservableInt is reached
        // through it.
        if ((dirtyFlags & 0x17L) != 0) {
                if (vm != null) {
                    // read vm.mAttrLiveData
                    vmMAttrLiveData = vm.getMAttrLiveData();
                }
                // Re-registers local field 1 on the current LiveData, switching observation when
                // vm now supplies a different one and dropping it when null.
                updateLiveDataRegistration(1, vmMAttrLiveData);
                if (vmMAttrLiveData != null) {
                    // read vm.mAttrLiveData.getValue()
                    vmMAttrLiveDataGetValue = vmMAttrLiveData.getValue();
                }


                // Mask 0x16 leaves out the color bit. Example: the ObservableInt changes, so dirty
                // is 0x1; 0x1 & 0x17 passes, 0x1 & 0x16 is 0, and only the setTextColor lines run.
                if ((dirtyFlags & 0x16L) != 0) {
                    if (vmMAttrLiveDataGetValue != null) {
                        // read vm.mAttrLiveData.getValue().currentCityName
                        vmCurrentCityName = vmMAttrLiveDataGetValue.getCurrentCityName();
                        // read vm.mAttrLiveData.getValue().nextCityName
                        vmNextCityName = vmMAttrLiveDataGetValue.getNextCityName();
                        // read vm.mAttrLiveData.getValue().nextCityTranslationX
                        vmNextCityTranslationX = vmMAttrLiveDataGetValue.getNextCityTranslationX();
                        // read vm.mAttrLiveData.getValue().currentCityTranslationX
                        vmCurrentCityTranslationX = vmMAttrLiveDataGetValue.getCurrentCityTranslationX();
                        // read vm.mAttrLiveData.getValue().currentCityAlpha
                        vmCurrentCityAlpha = vmMAttrLiveDataGetValue.getCurrentCityAlpha();
                        // read vm.mAttrLiveData.getValue().nextCityAlpha
                        vmNextCityAlpha = vmMAttrLiveDataGetValue.getNextCityAlpha();
                        // read vm.mAttrLiveData.getValue().lineViewMargin
                        vmLineViewMargin = vmMAttrLiveDataGetValue.getLineViewMargin();
                        // read vm.mAttrLiveData.getValue().cityScaleY
                        vmCityScaleY = vmMAttrLiveDataGetValue.getCityScaleY();
                        // read vm.mAttrLiveData.getValue().cityPivotY
                        vmCityPivotY = vmMAttrLiveDataGetValue.getCityPivotY();
                        // read vm.mAttrLiveData.getValue().cityScaleX
                        vmCityScaleX = vmMAttrLiveDataGetValue.getCityScaleX();
                        // read vm.mAttrLiveData.getValue().cityPivotX
                        vmCityPivotX = vmMAttrLiveDataGetValue.getCityPivotX();
                        // read vm.mAttrLiveData.getValue().dividerLineViewBackgroundColor
                        vmDividerLineViewBackgroundColor = vmMAttrLiveDataGetValue.getDividerLineViewBackgroundColor();
                    }
                }

                if (vmMAttrLiveDataGetValue != null) {
                    // read vm.mAttrLiveData.getValue().cityTextColor
                    vmMAttrLiveDataCityTextColor = vmMAttrLiveDataGetValue.getCityTextColor();
                }
                // Registers local field 0 on the current color observable so its later changes
                // reach onChangeVmMAttrLiveDataCityTextColor.
                updateRegistration(0, vmMAttrLiveDataCityTextColor);


                if (vmMAttrLiveDataCityTextColor != null) {
                    // read vm.mAttrLiveData.getValue().cityTextColor.get()
                    vmCityTextColor = vmMAttrLiveDataCityTextColor.get();
                }
        }
        // Mask 0x18 covers buttonVm and full invalidation, so a vm change never touches click
        // handlers.
        if ((dirtyFlags & 0x18L) != 0) {
                if (buttonVm != null) {
                    // read buttonVm.tempSettingClick
                    buttonVmTempSettingClick = buttonVm.getTempSettingClick();
                    // read buttonVm.cityManagerClick
                    buttonVmCityManagerClick = buttonVm.getCityManagerClick();
                    // read buttonVm.moreClick
                    buttonVmMoreClick = buttonVm.getMoreClick();
                    // read buttonVm.precipitationCloudMapClick
                    buttonVmPrecipitationCloudMapClick = buttonVm.getPrecipitationCloudMapClick();
                }
        }
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x16L) != 0) {
                    // The View alpha, scale, pivot and translation setters exist from API level
                    // 11; on older builds only text, divider and color are applied.
                    if(getBuildSdkInt() >= 11) {
                        this.currentCityName.setAlpha(vmCurrentCityAlpha);
                        // Both names take the same scale and pivot values; only alpha and
                        // horizontal offset differ per name.
                        this.currentCityName.setScaleX(vmCityScaleX);
                        this.currentCityName.setScaleY(vmCityScaleY);
                        this.currentCityName.setPivotX(vmCityPivotX);
                        this.currentCityName.setPivotY(vmCityPivotY);
                        this.currentCityName.setTranslationX(vmCurrentCityTranslationX);
                        this.nextCityName.setAlpha(vmNextCityAlpha);
                        this.nextCityName.setScaleX(vmCityScaleX);
                        this.nextCityName.setScaleY(vmCityScaleY);
                        this.nextCityName.setPivotX(vmCityPivotX);
                        this.nextCityName.setPivotY(vmCityPivotY);
                        this.nextCityName.setTranslationX(vmNextCityTranslationX);
                    }
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentCityName, vmCurrentCityName);
                    com.oplus.weather.bindingAdapter.ViewAdapter.setBackgroundColor(this.dividerLine, vmDividerLineViewBackgroundColor);
                    // One margin value is used for both the left and right side of the divider.
                    com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginLeft(this.dividerLine, vmLineViewMargin);
                    com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginRight(this.dividerLine, vmLineViewMargin);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextCityName, vmNextCityName);
            }
                // Text color sits outside the 0x16 block, so it runs for any 0x17 change,
                // including color-only ones.
                com.oplus.weather.bindingAdapter.ViewAdapter.setTextColor(this.currentCityName, vmCityTextColor);
                com.oplus.weather.bindingAdapter.ViewAdapter.setTextColor(this.nextCityName, vmCityTextColor);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // Each button gets its handler from buttonVm together with the fixed value 800; a
                // null buttonVm passes null handlers.
                com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.cityManagerBtn, 800L, buttonVmCityManagerClick);
                com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.moreBtn, 800L, buttonVmMoreClick);
                com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.precipitationCloudMapBtn, 800L, buttonVmPrecipitationCloudMapClick);
                com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.tempSettingBtn, 800L, buttonVmTempSettingClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mAttrLiveData.cityTextColor
        flag 1 (0x2L): vm.mAttrLiveData
        flag 2 (0x4L): vm
        flag 3 (0x8L): buttonVm
        flag 4 (0x10L): null
    flag mapping end*/
}
