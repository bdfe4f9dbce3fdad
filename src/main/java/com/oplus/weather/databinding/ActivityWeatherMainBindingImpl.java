/*
 * Concrete binding for the main weather layout; it turns the two view models into padding on the
 * city pager and models for the included title bar. The constructor scans the view tree once into
 * six slots, wires the typed fields, and calls invalidateAll. After that, setters and observed
 * LiveData only set bits in mDirtyFlags and request a rebind. executeBindings later takes all
 * pending bits under the lock and reapplies only the values whose masks match. The included
 * title-bar binding shares the lifecycle owner, the invalidation and the rebind pass, and it is
 * always executed last.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.weather.R;

public class ActivityWeatherMainBindingImpl extends ActivityWeatherMainBinding {
  /**
   * The layout at slot 0 contains one include, weather_title_bar, whose binding is stored at slot
   * 2.
   */
  @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
    private static final SparseIntArray sViewsWithIds;
  static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"weather_title_bar"},
            new int[] {2},
            new int[] {R.layout.weather_title_bar});
        // Views found by id go to slots 3, 4 and 5. Slots 0 and 1 (main and cityInfo) are found
        // through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weather_effect_container, 3);
        sViewsWithIds.put(R.id.blur_view, 4);
        sViewsWithIds.put(R.id.guide_location_related_permission, 5);
    }

  // control flags
  private long mDirtyFlags = -1L;

  public ActivityWeatherMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        // Scans root once into an array of six slots, one per binding index, then hands it to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

  private ActivityWeatherMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // The 2 counts observed local fields: field 0 is the padding LiveData and field 1 is the
        // included binding. The slots map as 0 main, 1 cityInfo, 2 includeTitleBar, 3
        // weatherEffectContainer, 4 blurView, 5 guideLocationRelatedPermission.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (com.oplus.weather.databinding.WeatherTitleBarBinding) bindings[2]
            , (com.oplus.weather.main.view.LongTouchableRelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.oplus.weather.main.view.LocationRelatedPermissionGuideView) bindings[5]
            );
        // Clears the binding tag left on cityInfo from the scan. setContainedBinding links the
        // include to this binding so its rebind requests go through this one.
        this.cityInfo.setTag(null);
        setContainedBinding(this.includeTitleBar);
        this.main.setTag(null);
        // Records this binding on the root view so it can be looked up from that view;
        // invalidateAll below schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public void invalidateAll() {

      synchronized (this) {
          // 0x10 is the full-refresh bit, and every mask in executeBindings contains it. The other
          // bits are 0x1 for the padding LiveData, 0x2 for the include, 0x4 for viewModel and 0x8
          // for weatherTitleBarModel.
          mDirtyFlags = 0x10L;
      }
      // The include keeps its own flags, so it must be invalidated separately.
      includeTitleBar.invalidateAll();
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      // Pending if any bit is set here or if the include still has unbound changes of its own.
      synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      if (includeTitleBar.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  // variable ids: 12 = viewModel, 15 = weatherTitleBarModel
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Sets a variable by id for generic callers. Any other id returns false, and a value of the
      // wrong type fails on the cast.
      boolean variableSet = true;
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

  @Override
  public void setViewModel(@Nullable com.oplus.weather.main.viewmodel.MainVM ViewModel) {
      // Sets 0x4, which matches masks 0x15 and 0x14, so the next pass re-reads the padding and the
      // city manager button model from the new model but leaves the title model alone.
      this.mViewModel = ViewModel;
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(12);
      super.requestRebind();
  }
  @Override
  public void setWeatherTitleBarModel(@Nullable com.oplus.weather.main.viewmodel.WeatherTitleBarVM WeatherTitleBarModel) {
      // 0x8 matches only the 0x18 mask, so only includeTitleBar.setVm reruns.
      this.mWeatherTitleBarModel = WeatherTitleBarModel;
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(15);
      super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
      // The include gets the same owner, so any LiveData it binds is observed on the same
      // lifecycle.
      super.setLifecycleOwner(lifecycleOwner);
      includeTitleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Called when a registered observable changes; returning true means a rebind is needed.
      switch (localFieldId) {
        case 0 :
            return onChangeViewModelParentLayoutPadding((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        case 1 :
            return onChangeIncludeTitleBar((com.oplus.weather.databinding.WeatherTitleBarBinding) object, fieldId);
        }
        return false;
  }
  /**
   * Field id 0 sets 0x1, which matches only mask 0x15, so a new padding value reapplies the start
   * and end padding alone. Other field ids are ignored.
   */
  private boolean onChangeViewModelParentLayoutPadding(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelParentLayoutPadding, int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  /**
   * Sets 0x2, which no mask in executeBindings tests; changes inside the include are applied by
   * executeBindingsOn at the end of each pass.
   */
  private boolean onChangeIncludeTitleBar(com.oplus.weather.databinding.WeatherTitleBarBinding IncludeTitleBar, int fieldId) {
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
      // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
      // during this pass sets fresh bits for the next pass instead of being lost.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxIntegerViewModelParentLayoutPaddingGetValue = null;
      com.oplus.weather.main.viewmodel.MainVM viewModel = mViewModel;
      com.oplus.weather.main.viewmodel.CityManagerButtonVM viewModelCityManagerButtonVM = null;
      androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelParentLayoutPadding = null;
      int androidxDatabindingViewDataBindingSafeUnboxIntegerViewModelParentLayoutPadding = 0;
      com.oplus.weather.main.viewmodel.WeatherTitleBarVM weatherTitleBarModel = mWeatherTitleBarModel;

      // Example: after only setViewModel, dirtyFlags is 0x4; 0x4 & 0x15 and 0x4 & 0x14 are
      // non-zero while 0x4 & 0x18 is zero.
      if ((dirtyFlags & 0x15L) != 0) {



                if (viewModel != null) {
                    // read viewModel.parentLayoutPadding
                    ViewModelParentLayoutPadding = viewModel.getParentLayoutPadding();
                }
                // Runs even when the LiveData is null, so switching models stops observing the old
                // LiveData in field 0 and watches the new one.
                updateLiveDataRegistration(0, ViewModelParentLayoutPadding);


                // A null model, a null LiveData or a null value all leave the boxed value null,
                // and safeUnbox turns null into 0, so the padding then becomes 0.
                if (ViewModelParentLayoutPadding != null) {
                    // read viewModel.parentLayoutPadding.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxIntegerViewModelParentLayoutPaddingGetValue = ViewModelParentLayoutPadding.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.parentLayoutPadding.getValue())
                androidxDatabindingViewDataBindingSafeUnboxIntegerViewModelParentLayoutPadding = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxIntegerViewModelParentLayoutPaddingGetValue);
      }
      if ((dirtyFlags & 0x14L) != 0) {



                if (viewModel != null) {
                    // read viewModel.cityManagerButtonVM
                    viewModelCityManagerButtonVM = viewModel.getCityManagerButtonVM();
                }
      }
      if ((dirtyFlags & 0x15L) != 0) {

          // The same value is applied as both start and end padding of cityInfo.
          androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.cityInfo, androidxDatabindingViewDataBindingSafeUnboxIntegerViewModelParentLayoutPadding);
          androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.cityInfo, androidxDatabindingViewDataBindingSafeUnboxIntegerViewModelParentLayoutPadding);
      }
      if ((dirtyFlags & 0x14L) != 0) {

          // With a null viewModel this passes null to the include.
          this.includeTitleBar.setButtonVm(viewModelCityManagerButtonVM);
      }
      if ((dirtyFlags & 0x18L) != 0) {

          this.includeTitleBar.setVm(weatherTitleBarModel);
      }
      // Runs the include's pending bindings in this same pass, after its variables were set above.
      executeBindingsOn(includeTitleBar);
  }

      /* flag mapping
          0x1L: viewModel.parentLayoutPadding
          0x2L: includeTitleBar
          0x4L: viewModel
          0x8L: weatherTitleBarModel
          0x10L: null
      flag mapping end*/
}
