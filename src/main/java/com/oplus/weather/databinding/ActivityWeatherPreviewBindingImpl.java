/*
 * Fills five view slots from the inflated layout, registers the included title-bar binding as a
 * child, and forwards the view model into that child. Pending work is kept as bits in mDirtyFlags,
 * guarded by a lock on this. invalidateAll and setViewModel set a bit and request a rebind, while
 * a change notice from the title bar only sets a bit. executeBindings takes and clears all bits in
 * one locked step, pushes the model into the title bar when the bits call for it, and then runs
 * the title bar's own pending bindings.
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

public class ActivityWeatherPreviewBindingImpl extends ActivityWeatherPreviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The five slots match the count given to mapBindings. The include sits inside slot 0 (the
    // root), and its binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
            new String[] {"weather_preview_title_bar"},
            new int[] {1},
            new int[] {R.layout.weather_preview_title_bar});
    // These views are found by id rather than by tag: the effect container goes to slot 2, city
    // info to slot 3 and the blur view to slot 4, matching the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.weather_effect_container, 2);
    sViewsWithIds.put(R.id.city_info, 3);
    sViewsWithIds.put(R.id.blur_view, 4);
  }

  public ActivityWeatherPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityWeatherPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 means the included title bar is tracked as local field 0, which
    // onFieldChange routes to onChangeIncludeTitleBar.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[4]
        , (androidx.fragment.app.FragmentContainerView) bindings[3]
        , (com.oplus.weather.databinding.WeatherPreviewTitleBarBinding) bindings[1]
        , (com.oplus.weather.main.view.LongTouchableRelativeLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        );
    // Registers the include as a child binding of this one.
    setContainedBinding(this.includeTitleBar);
    // Clears the tag that mapBindings used to find the root. setRootTag then records this binding
    // on the root view so a later bind call can find it again.
    this.main.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has set every bit. It replaces them with the invalidate-all
    // bit 0x4 and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone is enough: in executeBindings, 0x4 & 0x6 is nonzero, so the model is pushed to
        // the title bar even if it is null.
        mDirtyFlags = 0x4L;
    }
    includeTitleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include also counts, since executeBindings runs it in the same pass.
    if (includeTitleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 12 is handled, the same id that notifyPropertyChanged uses for the model.
    // Any other id returns false and changes nothing.
    if (12 == variableId) {
      setViewModel((com.oplus.weather.main.viewmodel.WeatherPreviewVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.oplus.weather.main.viewmodel.WeatherPreviewVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Example: flags of 0 become 0x2, and 0x2 & 0x6 is nonzero, so the next executeBindings
      // calls setVm with this model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included title bar the same lifecycle owner as this binding.
    includeTitleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeTitleBar((com.oplus.weather.databinding.WeatherPreviewTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeTitleBar(com.oplus.weather.databinding.WeatherPreviewTitleBarBinding IncludeTitleBar, int fieldId) {
    switch (fieldId) {
      // Field id 0 marks a change to the whole included binding. It sets bit 0x1 and returns true;
      // any other field id is ignored and returns false.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags in one locked step means a setViewModel that arrives during
      // this pass sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.oplus.weather.main.viewmodel.WeatherPreviewVM viewModel = mViewModel;
    // Bits 0x2 (model) and 0x4 (invalidate all) trigger setVm. A lone title-bar bit gives 0x1 &
    // 0x6 = 0, so only the include's own bindings run.
    if ((dirtyFlags & 0x6L) != 0) {
      this.includeTitleBar.setVm(viewModel);
    }
    // Runs every time, so the title bar applies its pending bindings in the same pass as this one.
    executeBindingsOn(includeTitleBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeTitleBar
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
