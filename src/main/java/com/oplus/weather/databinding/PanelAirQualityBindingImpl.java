/*
 * Binds an air-quality detail panel layout to an AirDetailPanelVM. The panel has a header with
 * index, level and description, an ad area with two groups, and six pollutant rows (PM2.5, PM10,
 * NO2, SO2, O3, CO), each showing a summary text, a localized reading and a content description.
 * Changes are recorded as bits in mDirtyFlags: setViewModel sets 0x40, invalidateAll sets 0x80,
 * and each pollutant's aqi LiveData sets one of the bits 0x1 to 0x20 through onFieldChange.
 * executeBindings takes and clears those bits under the lock, re-reads only what the set bits
 * need, re-registers the six LiveData observers and writes the views. The ad views share one
 * reused OnClickListenerImpl that forwards clicks to the view model's onAdViewClick.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.weather.BR;
import com.oplus.weather.R;

/**
 * Holds direct references to the panel's views and turns dirty bits into view updates.
 * View-model-wide values are rewritten only when bit 0x40 or 0x80 is pending. An aqi bit alone
 * rewrites just that pollutant's number text.
 */
public class PanelAirQualityBindingImpl extends PanelAirQualityBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slots in the bindings array.
     * The slots are 30 to 34, after the bound views in 0 to 29.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 30);
        sViewsWithIds.put(R.id.air_quality_bar, 31);
        sViewsWithIds.put(R.id.value_group, 32);
        sViewsWithIds.put(R.id.guideline_75, 33);
        sViewsWithIds.put(R.id.guideline_40, 34);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * These root and row containers and ad texts or icons are bound in this class but have no
     * public field in the parent binding, so they are kept here.
     */
    private final android.widget.LinearLayout mboundView13;
    private final android.widget.LinearLayout mboundView19;
    private final android.widget.TextView mboundView23;
    private final android.widget.ImageView mboundView24;
    private final android.widget.TextView mboundView27;
    private final android.widget.TextView mboundView28;
    private final android.widget.ImageView mboundView29;
    private final android.widget.LinearLayout mboundView7;
    /**
     * Created lazily on the first bind that sees a non-null view model. It is then reused and
     * re-pointed at the current view model on each view-model bind.
     */
    private OnClickListenerImpl mViewModelOnAdViewClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x80 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. It maps the inflated view tree into a 35-slot array, indices 0 to 34,
     * and passes it on to the private constructor.
     */
    public PanelAirQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 must cover the highest slot used, 34 for guideline_40. A smaller size would leave
        // views out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Pulls each view out of the bindings array by slot and hands the parent its public fields. It
     * then clears view tags, marks the root and schedules the first full bind.
     */
    private PanelAirQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields. It matches the six
        // updateLiveDataRegistration ids 0 to 5 used in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.oplus.weather.widget.AirQualityView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            );
        // Clears the tags used to locate these views during mapping, so the tags do not stay on
        // the views after binding.
        this.adIcon.setTag(null);
        this.adNoImageGroup.setTag(null);
        this.adWithImageGroup.setTag(null);
        // Root container from slot 0. It is only tag-cleared here and never written in
        // executeBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.ImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.ImageView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.no2Ll.setTag(null);
        this.o3Ll.setTag(null);
        this.pm25Ll.setTag(null);
        this.textViewAirQuality.setTag(null);
        this.textViewAirQualityLevel.setTag(null);
        this.textViewAirQualityMessage.setTag(null);
        this.textViewCo.setTag(null);
        this.textViewCoNumber.setTag(null);
        this.textViewNo2.setTag(null);
        this.textViewNo2Number.setTag(null);
        this.textViewO3.setTag(null);
        this.textViewO3Number.setTag(null);
        this.textViewPm10.setTag(null);
        this.textViewPm10Number.setTag(null);
        this.textViewPm25.setTag(null);
        this.textViewPm25Number.setTag(null);
        this.textViewSo2.setTag(null);
        this.textViewSo2Number.setTag(null);
        // Links this binding to the root view so the binding can be looked up from the view later.
        setRootTag(root);
        // Must come after every field is assigned, because the scheduled bind reads all the view
        // fields.
        invalidateAll();
    }

    /**
     * Schedules a full rebind, for example after the view model's plain getters change without a
     * notification.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80 appears in every mask tested in
                // executeBindings (0xc0, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so every branch
                // runs, including the one-time styling under 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any change bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that writers use, so a bit set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by data-binding infrastructure. It accepts only variable id 12, the same
     * id setViewModel notifies. A value of another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((com.oplus.weather.main.viewmodel.AirDetailPanelVM) variable);
        }
        else {
            // Any other id is left alone, and false tells the caller this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and marks bit 0x40. Every 0xc0 branch then re-reads all getters,
     * including the six category models and their aqi LiveData. A null view model is allowed and
     * clears texts and listeners on the next bind.
     */
    @Override
    public void setViewModel(@Nullable com.oplus.weather.main.viewmodel.AirDetailPanelVM ViewModel) {
        // Assigned before the bit is set, so a bind triggered by the bit always sees the new view
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Lets anything observing this binding's id-12 property learn that the view model changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Receives callbacks from the observers registered with updateLiveDataRegistration.
     * localFieldId is the id passed there: 0 o3, 1 pm25, 2 so2, 3 co, 4 pm10, 5 no2. A true return
     * means the bit was set and a rebind is wanted.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelO3VMAqi((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPm25VMAqi((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSo2VMAqi((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelCoVMAqi((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPm10VMAqi((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelNo2VMAqi((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // Unknown ids request no rebind.
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change (BR._all), which is what a LiveData value change
     * reports. Any other fieldId is ignored. The five handlers below follow the same pattern with
     * bits 0x2, 0x4, 0x8, 0x10 and 0x20.
     */
    private boolean onChangeViewModelO3VMAqi(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelO3VMAqi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPm25VMAqi(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPm25VMAqi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSo2VMAqi(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSo2VMAqi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoVMAqi(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCoVMAqi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPm10VMAqi(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPm10VMAqi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNo2VMAqi(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNo2VMAqi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs pending work in one pass. It snapshots the bits and computes every value into locals
     * first, then writes views guarded by the same masks. Example: only PM10's aqi changed, so
     * dirtyFlags is 0x10. The 0xd0 branch re-reads pm10VM and its aqi, but its inner 0xc0 check
     * fails, so the summary and description are skipped. At the end only textViewPm10Number is
     * rewritten, because 0x10 overlaps none of the other masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits atomically. A change that arrives during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a concurrent setViewModel cannot mix two view models within
        // one pass.
        com.oplus.weather.main.viewmodel.AirDetailPanelVM ViewModel = mViewModel;
        // All locals default to null or 0. Any value whose branch is skipped, or whose source is
        // null, is written to the views in that state.
        com.oplus.weather.main.model.AirDetailCategoryModel ViewModelGetPm10VM = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPm10VMAqi = null;
        java.lang.Integer ViewModelPm10VMAqiGetValue = null;
        java.lang.String ViewModelGetPm10VMAqiToString = null;
        int ViewModelGetPm10VMSummaryResId = 0;
        java.lang.String ViewModelGetPm10VMContentDescription = null;
        com.oplus.weather.main.model.AirDetailCategoryModel ViewModelGetSo2VM = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSo2VMAqi = null;
        java.lang.Integer ViewModelSo2VMAqiGetValue = null;
        java.lang.String ViewModelGetSo2VMAqiToString = null;
        int ViewModelGetSo2VMSummaryResId = 0;
        int ViewModelGetSo2VMSpanIndexTwo = 0;
        int ViewModelGetSo2VMSpanIndexThree = 0;
        java.lang.String ViewModelGetSo2VMContentDescription = null;
        com.oplus.weather.main.model.AirDetailCategoryModel ViewModelGetO3VM = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelO3VMAqi = null;
        java.lang.Integer ViewModelO3VMAqiGetValue = null;
        java.lang.String ViewModelGetO3VMAqiToString = null;
        int ViewModelGetO3VMSummaryResId = 0;
        int ViewModelGetO3VMSpanIndexOne = 0;
        int ViewModelGetO3VMSpanIndexTwo = 0;
        java.lang.String ViewModelGetO3VMContentDescription = null;
        com.oplus.weather.main.model.AirDetailCategoryModel ViewModelGetNo2VM = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNo2VMAqi = null;
        java.lang.Integer ViewModelNo2VMAqiGetValue = null;
        java.lang.String ViewModelGetNo2VMAqiToString = null;
        int ViewModelGetNo2VMSummaryResId = 0;
        java.lang.String ViewModelGetNo2VMContentDescription = null;
        com.oplus.weather.main.model.AirDetailCategoryModel ViewModelGetPm25VM = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPm25VMAqi = null;
        java.lang.Integer ViewModelPm25VMAqiGetValue = null;
        java.lang.String ViewModelGetPm25VMAqiToString = null;
        int ViewModelGetPm25VMSummaryResId = 0;
        java.lang.String ViewModelGetPm25VMContentDescription = null;
        com.oplus.weather.main.model.AirDetailCategoryModel ViewModelGetCoVM = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCoVMAqi = null;
        java.lang.Integer ViewModelCoVMAqiGetValue = null;
        java.lang.String ViewModelGetCoVMAqiToString = null;
        int ViewModelGetCoVMSummaryResId = 0;
        java.lang.String ViewModelGetCoVMContentDescription = null;
        int ViewModelAdImageVisibility = 0;
        int ViewModelAdVisibility = 0;
        java.lang.String ViewModelAirIndex = null;
        java.lang.String ViewModelAirLevel = null;
        java.lang.String ViewModelIconUrl = null;
        com.oplus.weather.ad.model.AdVO.AD ViewModelAd = null;
        OnClickListenerImpl ViewModelOnAdViewClickAndroidViewViewOnClickListener = null;
        java.lang.String ViewModelAirLevelDescription = null;
        java.lang.String ViewModelAirAdTitle = null;
        java.lang.String ViewModelAdSubTitle = null;
        java.lang.String ViewModelAdTitle = null;
        int ViewModelAirLevelDescriptionViewGONEViewVISIBLE = 0;

        // 0xff covers bits 0 to 7: the six aqi bits, the view-model bit and the full-invalidate
        // bit.
        if ((dirtyFlags & 0xffL) != 0) {

                // 0xd0 is 0x80 | 0x40 | 0x10: a full bind, a new view model or a PM10 aqi change.
                if ((dirtyFlags & 0xd0L) != 0) {
                        if (ViewModel != null) {
                            // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.pm10VM
                            ViewModelGetPm10VM = ViewModel.getPm10VM();
                        }

                        // Summary and description are plain getters, not observed, so they are
                        // re-read only on a full bind or a new view model.
                        if ((dirtyFlags & 0xc0L) != 0) {
                                if (ViewModelGetPm10VM != null) {
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.summaryResId
                                        ViewModelGetPm10VMSummaryResId = ViewModelGetPm10VM.getSummaryResId();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.contentDescription
                                        ViewModelGetPm10VMContentDescription = ViewModelGetPm10VM.getContentDescription();
                                }
                        }


                        // With a null category model the LiveData stays null. The registration
                        // below then drops any earlier observer for id 4, and the number shows 0.
                        if (ViewModelGetPm10VM != null) {
                            // read com.oplus.weather.main.model.AirDetailCategoryModel.aqi
                            ViewModelPm10VMAqi = ViewModelGetPm10VM.getAqi();
                        }
                        // Ties local field 4 to the current PM10 aqi LiveData. Its later changes
                        // come back through onFieldChange case 4 and set bit 0x10.
                        updateLiveDataRegistration(4, ViewModelPm10VMAqi);


                        // getValue may be null before the LiveData is first set. That case is
                        // handled just below.
                        if (ViewModelPm10VMAqi != null) {
                            // read androidx.lifecycle.MutableLiveData.value
                            ViewModelPm10VMAqiGetValue = ViewModelPm10VMAqi.getValue();
                        }


                        // a missing value is shown as 0
                        ViewModelGetPm10VMAqiToString = com.oplus.weather.utils.LocalUtils.convertNumberToLocal(java.lang.String.valueOf(ViewModelPm10VMAqiGetValue != null ? ViewModelPm10VMAqiGetValue.intValue() : 0));
                }

                // Header and ad values depend only on the view model, so they are read only for
                // bits 0x40 or 0x80.
                if ((dirtyFlags & 0xc0L) != 0) {
                                if (ViewModel != null) {
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.adImageVisibility
                                    ViewModelAdImageVisibility = ViewModel.getAdImageVisibility();
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.airIndex
                                    ViewModelAirIndex = ViewModel.getAirIndex();
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.airLevel
                                    ViewModelAirLevel = ViewModel.getAirLevel();
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.adVisibility
                                    ViewModelAdVisibility = ViewModel.getAdVisibility();
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.iconUrl
                                    ViewModelIconUrl = ViewModel.getIconUrl();
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.ad
                                    ViewModelAd = ViewModel.getAd();
                                    // Reusing one listener avoids allocating a new one on every
                                    // view-model bind.
                                    if (mViewModelOnAdViewClickAndroidViewViewOnClickListener == null) {
                                        mViewModelOnAdViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                                    }
                                    // setValue returns null when given null. Here the view model
                                    // is non-null, so the views receive this listener.
                                    ViewModelOnAdViewClickAndroidViewViewOnClickListener = mViewModelOnAdViewClickAndroidViewViewOnClickListener.setValue(ViewModel);
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.airLevelDescription
                                    ViewModelAirLevelDescription = ViewModel.getAirLevelDescription();
                                    // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.airAdTitle
                                    ViewModelAirAdTitle = ViewModel.getAirAdTitle();
                                }


                                // read TextUtils.isEmpty(airLevelDescription)
                                boolean airLevelDescriptionViewGONEViewVISIBLECond = android.text.TextUtils.isEmpty(ViewModelAirLevelDescription);
                        // These bits go only into the local copy and never into mDirtyFlags, so
                        // they leave no pending work behind.
                        if ((dirtyFlags & 0xc0L) != 0) {
                            if(airLevelDescriptionViewGONEViewVISIBLECond) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }


                                // With no ad object both titles stay null, and their TextViews are
                                // cleared.
                                if (ViewModelAd != null) {
                                        // read com.oplus.weather.ad.model.AdVO.AD.subTitle
                                        ViewModelAdSubTitle = ViewModelAd.getSubTitle();
                                        // read com.oplus.weather.ad.model.AdVO.AD.title
                                        ViewModelAdTitle = ViewModelAd.getTitle();
                                }


                                // read TextUtils.isEmpty(airLevelDescription) ? View.GONE : View.VISIBLE
                                ViewModelAirLevelDescriptionViewGONEViewVISIBLE = ((airLevelDescriptionViewGONEViewVISIBLECond) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // 0xc4 is 0x80 | 0x40 | 0x4 for SO2. Unlike O3, this row also reads spanIndexTwo
                // and spanIndexThree.
                if ((dirtyFlags & 0xc4L) != 0) {
                                if (ViewModel != null) {
                                        // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.so2VM
                                        ViewModelGetSo2VM = ViewModel.getSo2VM();
                                }

                            // Summary, description and span indices change only with the category
                            // model, so an aqi-only change skips them.
                            if ((dirtyFlags & 0xc0L) != 0) {
                                if (ViewModelGetSo2VM != null) {
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.spanIndexTwo
                                        ViewModelGetSo2VMSpanIndexTwo = ViewModelGetSo2VM.getSpanIndexTwo();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.contentDescription
                                        ViewModelGetSo2VMContentDescription = ViewModelGetSo2VM.getContentDescription();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.spanIndexThree
                                        ViewModelGetSo2VMSpanIndexThree = ViewModelGetSo2VM.getSpanIndexThree();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.summaryResId
                                        ViewModelGetSo2VMSummaryResId = ViewModelGetSo2VM.getSummaryResId();
                                }
                            }


                            if (ViewModelGetSo2VM != null) {
                                // read com.oplus.weather.main.model.AirDetailCategoryModel.aqi
                                ViewModelSo2VMAqi = ViewModelGetSo2VM.getAqi();
                            }
                            // Keeps local field 2 pointed at the current SO2 LiveData, so later
                            // SO2 changes set bit 0x4.
                            updateLiveDataRegistration(2, ViewModelSo2VMAqi);


                            if (ViewModelSo2VMAqi != null) {
                                // read androidx.lifecycle.MutableLiveData.value
                                ViewModelSo2VMAqiGetValue = ViewModelSo2VMAqi.getValue();
                            }


                            // Example: a value of 57 becomes "57" before localization. A null
                            // value becomes "0".
                            ViewModelGetSo2VMAqiToString = com.oplus.weather.utils.LocalUtils.convertNumberToLocal(java.lang.String.valueOf(ViewModelSo2VMAqiGetValue != null ? ViewModelSo2VMAqiGetValue.intValue() : 0));
                }

                // 0xc1 is 0x80 | 0x40 | 0x1 for O3. This block reads the number before the 0xc0
                // details, but the results are the same either way.
                if ((dirtyFlags & 0xc1L) != 0) {
                                if (ViewModel != null) {
                                        // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.o3VM
                                        ViewModelGetO3VM = ViewModel.getO3VM();
                                }


                                if (ViewModelGetO3VM != null) {
                                    // read com.oplus.weather.main.model.AirDetailCategoryModel.aqi
                                    ViewModelO3VMAqi = ViewModelGetO3VM.getAqi();
                                }
                                // Re-registers local field 0, so later O3 value changes set bit
                                // 0x1.
                                updateLiveDataRegistration(0, ViewModelO3VMAqi);


                                if (ViewModelO3VMAqi != null) {
                                    // read androidx.lifecycle.MutableLiveData.value
                                    ViewModelO3VMAqiGetValue = ViewModelO3VMAqi.getValue();
                                }


                                ViewModelGetO3VMAqiToString = com.oplus.weather.utils.LocalUtils.convertNumberToLocal(java.lang.String.valueOf(ViewModelO3VMAqiGetValue != null ? ViewModelO3VMAqiGetValue.intValue() : 0));

                            // O3 reads spanIndexOne and spanIndexTwo, which feed its own
                            // setRelativeSpan call further down.
                            if ((dirtyFlags & 0xc0L) != 0) {
                                if (ViewModelGetO3VM != null) {
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.spanIndexTwo
                                        ViewModelGetO3VMSpanIndexTwo = ViewModelGetO3VM.getSpanIndexTwo();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.contentDescription
                                        ViewModelGetO3VMContentDescription = ViewModelGetO3VM.getContentDescription();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.spanIndexOne
                                        ViewModelGetO3VMSpanIndexOne = ViewModelGetO3VM.getSpanIndexOne();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.summaryResId
                                        ViewModelGetO3VMSummaryResId = ViewModelGetO3VM.getSummaryResId();
                                }
                            }
                }

                // 0xe0 is 0x80 | 0x40 | 0x20 for NO2.
                if ((dirtyFlags & 0xe0L) != 0) {
                                if (ViewModel != null) {
                                        // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.no2VM
                                        ViewModelGetNo2VM = ViewModel.getNo2VM();
                                }

                            if ((dirtyFlags & 0xc0L) != 0) {
                                if (ViewModelGetNo2VM != null) {
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.summaryResId
                                        ViewModelGetNo2VMSummaryResId = ViewModelGetNo2VM.getSummaryResId();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.contentDescription
                                        ViewModelGetNo2VMContentDescription = ViewModelGetNo2VM.getContentDescription();
                                }
                            }


                            if (ViewModelGetNo2VM != null) {
                                // read com.oplus.weather.main.model.AirDetailCategoryModel.aqi
                                ViewModelNo2VMAqi = ViewModelGetNo2VM.getAqi();
                            }
                            // Re-registers local field 5, the source of bit 0x20.
                            updateLiveDataRegistration(5, ViewModelNo2VMAqi);


                            if (ViewModelNo2VMAqi != null) {
                                // read androidx.lifecycle.MutableLiveData.value
                                ViewModelNo2VMAqiGetValue = ViewModelNo2VMAqi.getValue();
                            }


                            ViewModelGetNo2VMAqiToString = com.oplus.weather.utils.LocalUtils.convertNumberToLocal(java.lang.String.valueOf(ViewModelNo2VMAqiGetValue != null ? ViewModelNo2VMAqiGetValue.intValue() : 0));
                }

                // 0xc2 is 0x80 | 0x40 | 0x2 for PM2.5.
                if ((dirtyFlags & 0xc2L) != 0) {
                                if (ViewModel != null) {
                                        // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.pm25VM
                                        ViewModelGetPm25VM = ViewModel.getPm25VM();
                                }

                            if ((dirtyFlags & 0xc0L) != 0) {
                                if (ViewModelGetPm25VM != null) {
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.contentDescription
                                        ViewModelGetPm25VMContentDescription = ViewModelGetPm25VM.getContentDescription();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.summaryResId
                                        ViewModelGetPm25VMSummaryResId = ViewModelGetPm25VM.getSummaryResId();
                                }
                            }


                            if (ViewModelGetPm25VM != null) {
                                // read com.oplus.weather.main.model.AirDetailCategoryModel.aqi
                                ViewModelPm25VMAqi = ViewModelGetPm25VM.getAqi();
                            }
                            // Re-registers local field 1, the source of bit 0x2.
                            updateLiveDataRegistration(1, ViewModelPm25VMAqi);


                            if (ViewModelPm25VMAqi != null) {
                                // read androidx.lifecycle.MutableLiveData.value
                                ViewModelPm25VMAqiGetValue = ViewModelPm25VMAqi.getValue();
                            }


                            ViewModelGetPm25VMAqiToString = com.oplus.weather.utils.LocalUtils.convertNumberToLocal(java.lang.String.valueOf(ViewModelPm25VMAqiGetValue != null ? ViewModelPm25VMAqiGetValue.intValue() : 0));
                }

                // 0xc8 is 0x80 | 0x40 | 0x8 for CO.
                if ((dirtyFlags & 0xc8L) != 0) {
                                if (ViewModel != null) {
                                        // read com.oplus.weather.main.viewmodel.AirDetailPanelVM.coVM
                                        ViewModelGetCoVM = ViewModel.getCoVM();
                                }


                                if (ViewModelGetCoVM != null) {
                                    // read com.oplus.weather.main.model.AirDetailCategoryModel.aqi
                                    ViewModelCoVMAqi = ViewModelGetCoVM.getAqi();
                                }
                                // Re-registers local field 3, the source of bit 0x8.
                                updateLiveDataRegistration(3, ViewModelCoVMAqi);


                                if (ViewModelCoVMAqi != null) {
                                    // read androidx.lifecycle.MutableLiveData.value
                                    ViewModelCoVMAqiGetValue = ViewModelCoVMAqi.getValue();
                                }


                                ViewModelGetCoVMAqiToString = com.oplus.weather.utils.LocalUtils.convertNumberToLocal(java.lang.String.valueOf(ViewModelCoVMAqiGetValue != null ? ViewModelCoVMAqiGetValue.intValue() : 0));

                            if ((dirtyFlags & 0xc0L) != 0) {
                                if (ViewModelGetCoVM != null) {
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.summaryResId
                                        ViewModelGetCoVMSummaryResId = ViewModelGetCoVM.getSummaryResId();
                                        // read com.oplus.weather.main.model.AirDetailCategoryModel.contentDescription
                                        ViewModelGetCoVMContentDescription = ViewModelGetCoVM.getContentDescription();
                                }
                            }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {
                // Loads the ad icon from the view model's iconUrl through the app's image adapter.
                // A null view model passes a null URL.
                com.oplus.weather.bindingAdapter.ImageViewAdapter.load(this.adIcon, ViewModelIconUrl
                    , false);
                // Both ad groups and the slot 29 icon share one listener. A null view model leaves
                // them with a null listener, so no click reaches onAdViewClick.
                this.adNoImageGroup.setOnClickListener(ViewModelOnAdViewClickAndroidViewViewOnClickListener);
                this.adNoImageGroup.setVisibility(ViewModelAdVisibility);
                this.adWithImageGroup.setOnClickListener(ViewModelOnAdViewClickAndroidViewViewOnClickListener);
                // The two group visibilities come from separate getters, adVisibility and
                // adImageVisibility, so the view model chooses between the plain and the image ad
                // layout.
                this.adWithImageGroup.setVisibility(ViewModelAdImageVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, ViewModelAirAdTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView27, ViewModelAdTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView28, ViewModelAdSubTitle);
                this.mboundView29.setOnClickListener(ViewModelOnAdViewClickAndroidViewViewOnClickListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirQuality, ViewModelAirIndex);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirQualityLevel, ViewModelAirLevel);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirQualityMessage, ViewModelAirLevelDescription);
                this.textViewAirQualityMessage.setVisibility(ViewModelAirLevelDescriptionViewGONEViewVISIBLE);
                // setText(int) looks up a string resource. The ids come from each category model's
                // summaryResId.
                this.textViewCo.setText(ViewModelGetCoVMSummaryResId);
                this.textViewNo2.setText(ViewModelGetNo2VMSummaryResId);
                com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setRelativeSpan(this.textViewNo2, ViewModelGetSo2VMSpanIndexTwo, ViewModelGetSo2VMSpanIndexThree);
                this.textViewO3.setText(ViewModelGetO3VMSummaryResId);
                // Span indices come from the O3 model's spanIndexOne and spanIndexTwo and are
                // applied after the text is set, so the span covers the new text.
                com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setRelativeSpan(this.textViewO3, ViewModelGetO3VMSpanIndexOne, ViewModelGetO3VMSpanIndexTwo);
                this.textViewPm10.setText(ViewModelGetPm10VMSummaryResId);
                this.textViewPm25.setText(ViewModelGetPm25VMSummaryResId);
                this.textViewSo2.setText(ViewModelGetSo2VMSummaryResId);
                // Applied after textViewSo2 gets its summary text, using the SO2 model's second
                // and third span indices.
                com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setRelativeSpan(this.textViewSo2, ViewModelGetSo2VMSpanIndexTwo, ViewModelGetSo2VMSpanIndexThree);
            // Content descriptions are set only when the running SDK level is at least 4. Older
            // levels skip these six calls.
            if(getBuildSdkInt() >= 4) {
                this.mboundView13.setContentDescription(ViewModelGetCoVMContentDescription);
                this.mboundView19.setContentDescription(ViewModelGetSo2VMContentDescription);
                this.mboundView7.setContentDescription(ViewModelGetPm10VMContentDescription);
                this.no2Ll.setContentDescription(ViewModelGetNo2VMContentDescription);
                this.o3Ll.setContentDescription(ViewModelGetO3VMContentDescription);
                this.pm25Ll.setContentDescription(ViewModelGetPm25VMContentDescription);
            }
        }
        // Bit 0x80 is set only by invalidateAll, so this styling runs on the first bind and on
        // explicit full rebinds. It does not run for view-model or aqi changes.
        if ((dirtyFlags & 0x80L) != 0) {
            com.oplus.weather.bindingAdapter.ViewAdapter.setViewPressFeedback(this.adNoImageGroup, 0);
            // Night mode is read at bind time. A later mode switch shows on these backgrounds only
            // after another invalidateAll.
            com.oplus.weather.bindingAdapter.ViewAdapter.setBindAirBackground(this.adNoImageGroup, com.oplus.weather.utils.LocalUtils.isNightMode());
            com.oplus.weather.bindingAdapter.ViewAdapter.setBindAirBackground(this.adWithImageGroup, com.oplus.weather.utils.LocalUtils.isNightMode());
            com.oplus.weather.bindingAdapter.ViewAdapter.setImageTintWithAlpha(this.mboundView24, 55, 1);
            com.oplus.weather.bindingAdapter.ViewAdapter.setImageTintWithAlpha(this.mboundView29, 55, 1);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSuitableFontSize(this.textViewAirQuality, 2);
            com.oplus.weather.bindingAdapter.TextViewAdapter.setSuitableFontSize(this.textViewAirQualityLevel, 2);
        }
        // Each number text has its own mask, so a single aqi change rewrites only that TextView. A
        // new view model or a full bind rewrites all six.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCoNumber, ViewModelGetCoVMAqiToString);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewNo2Number, ViewModelGetNo2VMAqiToString);
        }
        // O3 number, for bits 0x1, 0x40 or 0x80.
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewO3Number, ViewModelGetO3VMAqiToString);
        }
        // PM10 number, for bits 0x10, 0x40 or 0x80.
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPm10Number, ViewModelGetPm10VMAqiToString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPm25Number, ViewModelGetPm25VMAqiToString);
        }
        // SO2 number, for bits 0x4, 0x40 or 0x80.
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSo2Number, ViewModelGetSo2VMAqiToString);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * View model that clicks are forwarded to. It is replaced on each setValue call.
         */
        private com.oplus.weather.main.viewmodel.AirDetailPanelVM value;
        /**
         * Re-targets this shared listener and returns it for chaining. For a null view model it
         * returns null, so callers attach no listener at all.
         */
        public OnClickListenerImpl setValue(com.oplus.weather.main.viewmodel.AirDetailPanelVM value) {
            this.value = value;
            // Returning null rather than this keeps a listener holding no view model from ever
            // being attached to a view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on, so the view model can tell which ad view was tapped. It
            // is only reached through a listener that setValue returned, which holds a non-null
            // view model.
            this.value.onAdViewClick(arg0);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.o3VM.aqi
        flag 1 (0x2L): viewModel.pm25VM.aqi
        flag 2 (0x4L): viewModel.so2VM.aqi
        flag 3 (0x8L): viewModel.coVM.aqi
        flag 4 (0x10L): viewModel.pm10VM.aqi
        flag 5 (0x20L): viewModel.no2VM.aqi
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): TextUtils.isEmpty(airLevelDescription)
        flag 9 (0x200L): TextUtils.isEmpty(airLevelDescription) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
