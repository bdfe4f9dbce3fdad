/*
 * Binds a StreetViewModel to the street preference row. The city name goes to locationStreet and
 * the refresh time to streetRefreshTime. The refreshing flag switches between refreshBtn and the
 * refreshLoading animation, and the support flag picks the bottom padding of streetRefreshTime.
 * The four LiveData values sit in observable slots 0 to 3, and onFieldChange turns a change in
 * slot n into dirty bit 1<<n. setViewModel adds 0x10 and invalidateAll sets 0x20. executeBindings
 * then runs each branch whose mask meets the dirty bits.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.locationfeedback.viewmodel.StreetViewModel;

@SuppressWarnings("unchecked")
public class WeatherStreetPeferenceBindingImpl extends WeatherStreetPeferenceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The views with no binding tag are found by id and placed in array slots 5 to 10, after the
    // five tagged views in slots 0 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraintLayout, 5);
    sViewsWithIds.put(R.id.barrier2, 6);
    sViewsWithIds.put(R.id.fl_refresh, 7);
    sViewsWithIds.put(R.id.location_layout, 8);
    sViewsWithIds.put(R.id.location_icon, 9);
    sViewsWithIds.put(R.id.street_not_support, 10);
  }

  public WeatherStreetPeferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the full slot count: five tagged views plus six found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private WeatherStreetPeferenceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 4 observable slots, one for each LiveData registered in executeBindings.
    super(bindingComponent, root, 4
        , (androidx.constraintlayout.widget.Barrier) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (com.oplus.anim.EffectiveAnimationView) bindings[2]
        , (com.garberex.appcompat.preference.ListSelectedItemLayout) bindings[0]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        );
    // Only the tagged views had binding tags to clear, so the views found by id are not touched.
    this.locationStreet.setTag(null);
    this.refreshBtn.setTag(null);
    this.refreshLoading.setTag(null);
    this.rootView.setTag(null);
    this.streetRefreshTime.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is in each of the masks 0x31, 0x32, 0x34 and 0x38, so the first pass binds every
      // view.
      mDirtyFlags = 0x20L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 12 is the id of the "viewModel" variable
    if (12 == variableId) {
      setViewModel((com.oplus.weather.locationfeedback.viewmodel.StreetViewModel) variable);
    }
    else {
      variableSet = false;
    }
    // Returns false for any other variable id, meaning nothing was set.
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable StreetViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x10 is also in all four masks, so a new model re-reads every LiveData and re-registers
      // each slot.
      mDirtyFlags |= 0x10L;
    }
    // Tells observers of this binding that the viewModel property (id 12) changed.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match the indexes given to updateLiveDataRegistration: 0 support, 1 refresh
    // state, 2 city name, 3 refresh time.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsSupportStreetLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelIsRefreshStateLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelCurrentCityNameLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelRefreshTimeLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelIsSupportStreetLiveData(
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSupportStreetLiveData,
      int fieldId) {
    // Only fieldId 0, a change of the whole value, is handled; any other id marks nothing dirty
    // and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsRefreshStateLiveData(
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshStateLiveData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCurrentCityNameLiveData(
      androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentCityNameLiveData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelRefreshTimeLiveData(
      androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRefreshTimeLiveData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits in one locked step keeps any change made during binding for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentCityNameLiveData = null;
    java.lang.String viewModelCurrentCityNameLiveDataGetValue = null;
    int viewModelIsRefreshStateLiveDataViewVISIBLEViewGONE = 0;
    float viewModelSupportStreetLivePaddingValue = 0f;
    java.lang.String viewModelRefreshTimeLiveDataGetValue = null;
    boolean viewModelIsRefreshStateLiveDataGetValue = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRefreshStateLiveData = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelRefreshTimeLiveData = null;
    boolean viewModelIsSupportStreetLiveDataValue = false;
    int viewModelIsRefreshStateLiveDataViewINVISIBLEViewVISIBLE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSupportStreetLiveData = null;
    com.oplus.weather.locationfeedback.viewmodel.StreetViewModel viewModel = mViewModel;

    // 0x3f covers bits 0 to 5, so this block is skipped when none of the six tracked inputs
    // changed.
    if ((dirtyFlags & 0x3fL) != 0) {


      // Mask 0x31 is the support flag, the model or invalidate. For example, a support value of
      // true picks R.dimen.dimen_10 as the padding, while false, null or no model picks
      // R.dimen.dimen_0.
      if ((dirtyFlags & 0x31L) != 0) {

        if (viewModel != null) {
          // read viewModel.isSupportStreetLiveData
          viewModelIsSupportStreetLiveData = viewModel.isSupportStreetLiveData();
        }
        // Registering null when the model is absent detaches any LiveData previously held in slot
        // 0.
        updateLiveDataRegistration(0, viewModelIsSupportStreetLiveData);


        if (viewModelIsSupportStreetLiveData != null) {
          // read viewModel.isSupportStreetLiveData.getValue()
          viewModelIsSupportStreetLiveDataValue = ViewDataBinding.safeUnbox(viewModelIsSupportStreetLiveData.getValue());
        }
        if((dirtyFlags & 0x31L) != 0) {
          if(viewModelIsSupportStreetLiveDataValue) {
            dirtyFlags |= 0x80L;
          }
          else {
            dirtyFlags |= 0x40L;
          }
        }


        // read the bottom padding of streetRefreshTime
        viewModelSupportStreetLivePaddingValue = streetRefreshTime.getResources().getDimension(viewModelIsSupportStreetLiveDataValue ? R.dimen.dimen_10 : R.dimen.dimen_0);
      }
      if ((dirtyFlags & 0x32L) != 0) {

        if (viewModel != null) {
          // read viewModel.isRefreshStateLiveData
          viewModelIsRefreshStateLiveData = viewModel.isRefreshStateLiveData();
        }
        // Slot 1 is updated the same way, including detaching the old LiveData when the model is
        // null.
        updateLiveDataRegistration(1, viewModelIsRefreshStateLiveData);


        if (viewModelIsRefreshStateLiveData != null) {
          // read viewModel.isRefreshStateLiveData.getValue()
          viewModelIsRefreshStateLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelIsRefreshStateLiveData.getValue());
        }
        if((dirtyFlags & 0x32L) != 0) {
          if(viewModelIsRefreshStateLiveDataGetValue) {
            dirtyFlags |= 0x200L;
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x400L;
          }
        }
        // read boolean.valueOf(viewModelIsRefreshStateLiveData.getValue()) ? View.VISIBLE : View.GONE
        viewModelIsRefreshStateLiveDataViewVISIBLEViewGONE = ((viewModelIsRefreshStateLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read boolean.valueOf(viewModelIsRefreshStateLiveData.getValue()) ? View.INVISIBLE : View.VISIBLE
        viewModelIsRefreshStateLiveDataViewINVISIBLEViewVISIBLE = ((viewModelIsRefreshStateLiveDataGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
      }
      // Mask 0x34 is the city name, the model or invalidate; the value is read with no unboxing
      // and may stay null.
      if ((dirtyFlags & 0x34L) != 0) {


        if (viewModel != null) {
          // read viewModel.currentCityNameLiveData
          viewModelCurrentCityNameLiveData = viewModel.getCurrentCityNameLiveData();
        }
        updateLiveDataRegistration(2, viewModelCurrentCityNameLiveData);


        if (viewModelCurrentCityNameLiveData != null) {
          // read viewModel.currentCityNameLiveData.getValue()
          viewModelCurrentCityNameLiveDataGetValue = viewModelCurrentCityNameLiveData.getValue();
        }
      }
      // Mask 0x38 is the refresh time; its registration in slot 3 also follows model replacement.
      if ((dirtyFlags & 0x38L) != 0) {


        if (viewModel != null) {
          // read viewModel.refreshTimeLiveData
          viewModelRefreshTimeLiveData = viewModel.getRefreshTimeLiveData();
        }
        updateLiveDataRegistration(3, viewModelRefreshTimeLiveData);


        if (viewModelRefreshTimeLiveData != null) {
          // read viewModel.refreshTimeLiveData.getValue()
          viewModelRefreshTimeLiveDataGetValue = viewModelRefreshTimeLiveData.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x34L) != 0) {

      // Sets the city name, possibly null, on locationStreet.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationStreet, viewModelCurrentCityNameLiveDataGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      // While refreshing, the button is INVISIBLE, so it keeps its space, and the loading view is
      // VISIBLE. Otherwise the button is VISIBLE and the loading view is GONE.
      this.refreshBtn.setVisibility(viewModelIsRefreshStateLiveDataViewINVISIBLEViewVISIBLE);
      this.refreshLoading.setVisibility(viewModelIsRefreshStateLiveDataViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      // Applies the dimension chosen from the support flag as the bottom padding of
      // streetRefreshTime.
      com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutPaddingBottom(this.streetRefreshTime, viewModelSupportStreetLivePaddingValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {

      // Sets the refresh time text; a null value is passed through unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetRefreshTime, viewModelRefreshTimeLiveDataGetValue);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isSupportStreetLiveData
      flag 1 (0x2L): viewModel.isRefreshStateLiveData
      flag 2 (0x4L): viewModel.currentCityNameLiveData
      flag 3 (0x8L): viewModel.refreshTimeLiveData
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
      flag 6 (0x40L): viewModel.isSupportStreetLiveData.getValue() is false
      flag 7 (0x80L): viewModel.isSupportStreetLiveData.getValue() is true
      flag 8 (0x100L): viewModel.isRefreshStateLiveData.getValue() is false
      flag 9 (0x200L): viewModel.isRefreshStateLiveData.getValue() is true
      flag 10 (0x400L): viewModel.isRefreshStateLiveData.getValue() is false
      flag 11 (0x800L): viewModel.isRefreshStateLiveData.getValue() is true
  flag mapping end*/
}
