/*
 * Binds a WeatherPreviewVM to a title bar made of an add button, a cancel button, a marquee
 * city-name text and its container. Setting the vm, or a change in one of the two observed
 * LiveData values, sets a bit in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. Bit 0x1 is the text-color LiveData, 0x2 the city-name LiveData, 0x4 the vm itself and
 * 0x8 a full invalidate.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class WeatherPreviewTitleBarBindingImpl extends WeatherPreviewTitleBarBinding {

    /**
     * Both tables stay null because the layout has no included layouts and every bound view is
     * found by its binding tag rather than by id.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public WeatherPreviewTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects the 4 tagged views into an array indexed by
        // their tag number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WeatherPreviewTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching local fields 0 and 1 used for the
        // color and name LiveData. Slot 0 is the container, 1 cancel, 2 the city name and 3 add.
        super(bindingComponent, root, 2
            , (com.garberex.appcompat.button.COUIButton) bindings[3]
            , (com.garberex.appcompat.button.COUIButton) bindings[1]
            , (com.oplus.weather.main.view.marquee.CustomMarqueeTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to locate these views, so the views no
        // longer carry them.
        this.btnAdd.setTag(null);
        this.btnCancel.setTag(null);
        this.currentCityName.setTag(null);
        this.rlPreviewContainer.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views get values before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x8 lies in each of the masks 0xc, 0xd and 0xe, so
                // the next pass rebinds everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a value-change bit still waiting for executeBindings, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id of the "vm" variable
        if (14 == variableId) {
            setVm((com.oplus.weather.main.viewmodel.WeatherPreviewVM) variable);
        }
        else {
            // Ids for other variables are ignored, and false tells the caller that nothing was
            // set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.oplus.weather.main.viewmodel.WeatherPreviewVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is part of all three masks, so a new vm re-reads handlers, color and name, and
            // moves the LiveData registrations to the new model.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the vm property (id 14) changed, then schedules the
        // rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the color, 1 for the
        // name.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCityTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmCurrentCityName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCityTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCityTextColor, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the color dirty; any other id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentCityName(androidx.lifecycle.MutableLiveData<java.lang.String> VmCurrentCityName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while binding sets
            // new bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmCityTextColorGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> vmCityTextColor = null;
        java.lang.String vmCurrentCityNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmCurrentCityName = null;
        com.oplus.weather.main.viewmodel.WeatherPreviewVM vm = mVm;
        kotlin.jvm.functions.Function1<android.view.View, kotlin.Unit> vmOnAddClick = null;
        kotlin.jvm.functions.Function1<android.view.View, kotlin.Unit> vmOnCancelClick = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc is vm or invalidate only. The click handlers are read once, not observed,
            // so they are refreshed only when the vm is replaced.
            if ((dirtyFlags & 0xcL) != 0) {
                if (vm != null) {
                    // read vm::onAddClick
                    vmOnAddClick = vm.getOnAddClick();
                    // read vm::onCancelClick
                    vmOnCancelClick = vm.getOnCancelClick();
                }
            }
            // Mask 0xd adds the color bit. For example, a new color value alone gives flags 0x1,
            // so only this branch and the setTextColor call run.
            if ((dirtyFlags & 0xdL) != 0) {


                if (vm != null) {
                    // read vm.cityTextColor
                    vmCityTextColor = vm.getCityTextColor();
                }
                // Called even with null, so replacing the vm with null drops the old LiveData from
                // slot 0.
                updateLiveDataRegistration(0, vmCityTextColor);


                // safeUnbox turns a null Integer into 0, and a missing vm also leaves the color at
                // 0.
                if (vmCityTextColor != null) {
                    // read vm.cityTextColor.getValue()
                    vmCityTextColorGetValue = ViewDataBinding.safeUnbox(vmCityTextColor.getValue());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (vm != null) {
                    // read vm.currentCityName
                    vmCurrentCityName = vm.getCurrentCityName();
                }
                // Same as for slot 0: registering null detaches the previous name LiveData.
                updateLiveDataRegistration(1, vmCurrentCityName);


                if (vmCurrentCityName != null) {
                    // read vm.currentCityName.getValue()
                    vmCurrentCityNameGetValue = vmCurrentCityName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null vm both handlers are passed as null. The 0L is passed straight to
            // ViewAdapter.singleClick with each handler.
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.btnAdd, 0L, vmOnAddClick);
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.btnCancel, 0L, vmOnCancelClick);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.oplus.weather.bindingAdapter.ViewAdapter.setTextColor(this.currentCityName, vmCityTextColorGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null name is passed as is, since nothing here replaces it with a default.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentCityName, vmCurrentCityNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.cityTextColor
        flag 1 (0x2L): vm.currentCityName
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
