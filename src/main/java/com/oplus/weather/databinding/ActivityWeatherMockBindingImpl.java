/*
 * Concrete binding for the mock layout. A single scan of the view tree fills fourteen slots, which
 * the constructor hands to the base class as typed views. With no variables and no observed
 * fields, the dirty flag only records that the first pass is pending, and executeBindings just
 * clears it.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class ActivityWeatherMockBindingImpl extends ActivityWeatherMockBinding {

  /**
   * There are no included layouts; the ids below map to slots 1 to 13, and slot 0, the root
   * ConstraintLayout, is found by its binding tag.
   */
  @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
    private static final SparseIntArray sViewsWithIds;
  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info, 1);
        sViewsWithIds.put(R.id.tips1, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.wet, 4);
        sViewsWithIds.put(R.id.wet_input, 5);
        sViewsWithIds.put(R.id.air, 6);
        sViewsWithIds.put(R.id.air_input, 7);
        sViewsWithIds.put(R.id.wind, 8);
        sViewsWithIds.put(R.id.wind_input, 9);
        sViewsWithIds.put(R.id.period, 10);
        sViewsWithIds.put(R.id.period_sp, 11);
        sViewsWithIds.put(R.id.mock_period, 12);
        sViewsWithIds.put(R.id.sure, 13);
    }
  // views
  @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // control flags
  private long mDirtyFlags = -1L;

  public ActivityWeatherMockBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        // Fourteen slots: the root plus the thirteen views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

  private ActivityWeatherMockBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Slots follow the id table, not the parameter order; for example air comes from slot 6,
        // airInput from slot 7 and info from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Spinner) bindings[11]
            , (com.oplus.weather.widget.WeatherRecyclerView) bindings[3]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            );
        // The root has no public field, so it is kept here; its binding tag from the scan is
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public void invalidateAll() {

      synchronized (this) {
          // 0x1 is the only flag, and it keeps hasPendingBindings true until executeBindings runs.
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // The class holds no variables, so nothing is stored and true is returned for any id.
      boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change reaches this method.
        return false;
  }


  @Override
  public void executeBindings() {
      // No view takes data, so a pass only clears the flag.
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }
}
