/*
 * Concrete binding for the weather preview layout. The static table gives each of ten id'd views a
 * slot from 1 to 10 in the array that mapBindings fills, and the root takes slot 0. The private
 * constructor casts those slots into the parent's fields. No variable is bound to any view: the
 * setters only store their values and executeBindings only clears the dirty flag.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class FragmentWeatherPreviewBindingImpl extends FragmentWeatherPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the indexes cast in the private constructor. For example,
        // refresh_btn maps to 10, and bindings[10] is cast to the button; if one side changes
        // without the other, the cast hits the wrong view type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.loading_layout, 3);
        sViewsWithIds.put(R.id.lottie_loadingView, 4);
        sViewsWithIds.put(R.id.lottie_tv, 5);
        sViewsWithIds.put(R.id.error_layout, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.no_weather_info_tv, 8);
        sViewsWithIds.put(R.id.check_net_tv, 9);
        sViewsWithIds.put(R.id.refresh_btn, 10);
    }

    public FragmentWeatherPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 covers slot 0 for the root plus slots 1 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWeatherPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.oplus.anim.EffectiveAnimationView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (com.oplus.weather.widget.WeatherRecyclerView) bindings[2]
            , (com.garberex.appcompat.button.COUIButton) bindings[10]
            , (com.oplus.weather.widget.pullrefresh.PullRefreshLayout) bindings[1]
            );
        // Clears the tag the inflated root carried; setRootTag then stores this binding on the
        // root so a later lookup of the same view finds it.
        this.cityFragmentRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the only bit this class ever sets, so after construction the flag is
                // either 0x4L or 0.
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
        // Id 10 routes to todayItem and id 9 to tagItem. Any other id returns false and changes
        // nothing.
        if (10 == variableId) {
            setTodayItem((com.oplus.weather.main.view.itemview.TodayWeatherItem) variable);
        }
        else if (9 == variableId) {
            setTagItem((com.oplus.weather.main.view.itemview.WeatherTagItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; unlike the ad item binding, it sets no dirty bit and requests no
     * rebind.
     */
    public void setTagItem(@Nullable com.oplus.weather.main.view.itemview.WeatherTagItem TagItem) {
        this.mTagItem = TagItem;
    }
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
            // Reset under the same lock that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
