/*
 * Concrete binding for the mini main weather screen that keeps the title bar views in step with
 * the title model's attribute LiveData. A new title model sets dirty bit 0x4, a LiveData update
 * reaching onFieldChange sets 0x1, and invalidateAll sets 0x8. The model setter and invalidateAll
 * request a rebind themselves, and a LiveData update is reported back to the base class through
 * onFieldChange's return value. executeBindings copies and clears the flags, re-registers the
 * LiveData in observer slot 0, reads the current TitleAttrModel, and applies its names, alphas,
 * translations and divider colour to the views. The same object lock guards every read and write
 * of mDirtyFlags.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.ViewAdapter;

public class MiniActivityWeatherMainBindingImpl extends MiniActivityWeatherMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three views have ids but no expressions; they are found by id and stored at
        // indices 4 to 6, after the tagged views at 0 to 3.
        sViewsWithIds.put(R.id.weather_effect_container, 4);
        sViewsWithIds.put(R.id.city_nav_bar, 5);
        sViewsWithIds.put(R.id.city_info, 6);
    }

    public MiniActivityWeatherMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, covering indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MiniActivityWeatherMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observer slot, slot 0, which holds the title
        // attribute LiveData.
        super(bindingComponent, root, 1
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (com.oplus.weather.widget.CityNavBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.oplus.weather.main.view.miniapp.SimpleClickConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            );
        // Clears the tags used to locate these four views.
        this.currentCityName.setTag(null);
        this.dividerLine.setTag(null);
        this.main.setTag(null);
        this.nextCityName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full invalidate and is part of the 0xd mask, so a full invalidate
                // reapplies every title bar attribute.
                mDirtyFlags = 0x8L;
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
        // Id 12 goes to the main view model and id 15 to the title bar model; any other id returns
        // false.
        if (12 == variableId) {
            setViewModel((com.oplus.weather.main.viewmodel.MainVM) variable);
        }
        else if (15 == variableId) {
            setWeatherTitleBarModel((com.oplus.weather.main.viewmodel.WeatherTitleBarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.weather.main.viewmodel.MainVM ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setWeatherTitleBarModel(@Nullable com.oplus.weather.main.viewmodel.WeatherTitleBarVM WeatherTitleBarModel) {
        this.mWeatherTitleBarModel = WeatherTitleBarModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells property listeners of this binding that variable 15, the title bar model, changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field and is registered in executeBindings; any
                // other slot reports no change.
                return onChangeWeatherTitleBarModelMAttrLiveData((androidx.lifecycle.MutableLiveData<com.oplus.weather.main.model.TitleAttrModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWeatherTitleBarModelMAttrLiveData(androidx.lifecycle.MutableLiveData<com.oplus.weather.main.model.TitleAttrModel> WeatherTitleBarModelMAttrLiveData, int fieldId) {
        // Only fieldId 0, the LiveData's own change notice, marks bit 0x1; returning true reports
        // that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and then cleared under the lock, so a change arriving during
            // this pass sets a new bit and causes another pass.
            mDirtyFlags = 0;
        }
        // These defaults are applied whenever the model, its LiveData or that LiveData's value is
        // null: both labels get alpha 0 and translation 0, both texts become null and the divider
        // colour becomes 0.
        float weatherTitleBarModelNextCityAlpha = 0.0f;
        java.lang.String weatherTitleBarModelNextCityName = null;
        float weatherTitleBarModelNextCityTranslationX = 0.0f;
        com.oplus.weather.main.viewmodel.WeatherTitleBarVM weatherTitleBarModel = mWeatherTitleBarModel;
        float weatherTitleBarModelCurrentCityTranslationX = 0.0f;
        int weatherTitleBarModelDividerLineViewBackgroundColor = 0;
        java.lang.String weatherTitleBarModelCurrentCityName = null;
        androidx.lifecycle.LiveData<com.oplus.weather.main.model.TitleAttrModel> weatherTitleBarModelMAttrLiveData = null;
        float weatherTitleBarModelCurrentCityAlpha = 0.0f;
        com.oplus.weather.main.model.TitleAttrModel weatherTitleBarModelMAttrLiveDataGetValue = null;

        // 0xd is 0x1 | 0x4 | 0x8, so a LiveData update, a new title model or a full invalidate
        // each cause a full re-read; for example, a new model alone leaves flags 0x4, and 0x4 &
        // 0xd is 0x4, not zero.
        if ((dirtyFlags & 0xdL) != 0) {



                if (weatherTitleBarModel != null) {
                    // read weatherTitleBarModel.mAttrLiveData
                    weatherTitleBarModelMAttrLiveData = weatherTitleBarModel.getMAttrLiveData();
                }
                // Called even when the LiveData is null so that slot 0 follows the current model's
                // LiveData, or is left empty, whenever the model changes.
                updateLiveDataRegistration(0, weatherTitleBarModelMAttrLiveData);


                if (weatherTitleBarModelMAttrLiveData != null) {
                    // read weatherTitleBarModel.mAttrLiveData.getValue()
                    weatherTitleBarModelMAttrLiveDataGetValue = weatherTitleBarModelMAttrLiveData.getValue();
                }


                if (weatherTitleBarModelMAttrLiveDataGetValue != null) {
                    // read weatherTitleBarModel.mAttrLiveData.getValue().nextCityAlpha
                    weatherTitleBarModelNextCityAlpha = weatherTitleBarModelMAttrLiveDataGetValue.getNextCityAlpha();
                    // read weatherTitleBarModel.mAttrLiveData.getValue().nextCityName
                    weatherTitleBarModelNextCityName = weatherTitleBarModelMAttrLiveDataGetValue.getNextCityName();
                    // read weatherTitleBarModel.mAttrLiveData.getValue().nextCityTranslationX
                    weatherTitleBarModelNextCityTranslationX = weatherTitleBarModelMAttrLiveDataGetValue.getNextCityTranslationX();
                    // read weatherTitleBarModel.mAttrLiveData.getValue().currentCityName
                    weatherTitleBarModelCurrentCityName = weatherTitleBarModelMAttrLiveDataGetValue.getCurrentCityName();
                    // read weatherTitleBarModel.mAttrLiveData.getValue().dividerLineViewBackgroundColor
                    weatherTitleBarModelDividerLineViewBackgroundColor = weatherTitleBarModelMAttrLiveDataGetValue.getDividerLineViewBackgroundColor();
                    // read weatherTitleBarModel.mAttrLiveData.getValue().currentCityAlpha
                    weatherTitleBarModelCurrentCityAlpha = weatherTitleBarModelMAttrLiveDataGetValue.getCurrentCityAlpha();
                    // read weatherTitleBarModel.mAttrLiveData.getValue().currentCityTranslationX
                    weatherTitleBarModelCurrentCityTranslationX = weatherTitleBarModelMAttrLiveDataGetValue.getCurrentCityTranslationX();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The alpha and translationX setters run only when the build SDK level is 11 or
            // higher; below that the two labels keep their alpha and position while the texts and
            // divider colour still update.
            if (getBuildSdkInt() >= 11) {

                this.currentCityName.setAlpha(weatherTitleBarModelCurrentCityAlpha);
                this.currentCityName.setTranslationX(weatherTitleBarModelCurrentCityTranslationX);
                this.nextCityName.setAlpha(weatherTitleBarModelNextCityAlpha);
                this.nextCityName.setTranslationX(weatherTitleBarModelNextCityTranslationX);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentCityName, weatherTitleBarModelCurrentCityName);

            // The divider colour goes through the app's ViewAdapter rather than a framework
            // setter.
            ViewAdapter.setBackgroundColor(this.dividerLine, weatherTitleBarModelDividerLineViewBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextCityName, weatherTitleBarModelNextCityName);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
