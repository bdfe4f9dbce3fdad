/*
 * Maps the weather main fragment layout (a root FrameLayout, a pull-to-refresh layout and a
 * WeatherRecyclerView) into FragmentWeatherMainBinding and accepts two layout variables, a
 * WeatherTagItem and a TodayWeatherItem. setVariable routes ids 9 and 10 to their setters. The
 * setters only assign the fields and raise no dirty flag, so setting a variable never schedules a
 * rebind. The full-invalidate bit 0x4 is the only flag ever raised, and executeBindings just
 * clears it.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.weather.R;

/**
 * tagItem and todayItem are only stored. No view reads them, so executeBindings has nothing to
 * apply beyond clearing flags.
 */
public class FragmentWeatherMainBindingImpl extends FragmentWeatherMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, cityFragmentRootView.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        // Slot indexes 1 and 2 are positions in the mapBindings array. With the root that makes 3
        // slots, which matches the count passed below.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentWeatherMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentWeatherMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.oplus.weather.widget.WeatherRecyclerView) bindings[2]
            , (com.oplus.weather.widget.pullrefresh.PullRefreshLayout) bindings[1]
            );
        // The root's tag from inflation is reset before setRootTag stores this binding on it.
        this.cityFragmentRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the two variable bits 0x1 and 0x2 in the flag map.
                // executeBindings tests none of these bits.
                mDirtyFlags = 0x4L;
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
        // Ids 9 and 10 select tagItem and todayItem; any other id returns false.
        if (9 == variableId) {
            // The cast throws ClassCastException if a non-null value of another type comes in
            // under id 9.
            setTagItem((com.oplus.weather.main.view.itemview.WeatherTagItem) variable);
        }
        else if (10 == variableId) {
            setTodayItem((com.oplus.weather.main.view.itemview.TodayWeatherItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagItem(@Nullable com.oplus.weather.main.view.itemview.WeatherTagItem TagItem) {
        // No flag is set and requestRebind is not called, so hasPendingBindings stays as it was.
        this.mTagItem = TagItem;
    }
    @Override
    public void setTodayItem(@Nullable com.oplus.weather.main.view.itemview.TodayWeatherItem TodayItem) {
        this.mTodayItem = TodayItem;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state that invalidateAll started, without
            // touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tagItem
        flag 1 (0x2L): todayItem
        flag 2 (0x4L): null
    flag mapping end*/
}
