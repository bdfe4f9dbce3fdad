/*
 * Shows a MeteorologyInfo as a title/value pair of TextViews inside a LinearLayout, coloring both
 * by the bean's period. setBean sets dirty bit 1 and invalidateAll sets bit 2; both request a
 * rebind. executeBindings clears the flags under the lock, then pushes text and colors whenever
 * either bit is set. It applies the font size only on a full refresh.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.bindingAdapter.TextViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.main.model.MeteorologyInfo;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemWeatherInfoBindingImpl extends ItemWeatherInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemWeatherInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemWeatherInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings yields three slots: 0 is the root LinearLayout, 1 the value TextView and 2
        // the title TextView. That is why bindings[2] is passed before bindings[1] to match the
        // parameter order.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.title.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing still rebinds text and colors, since the mask 3 below
            // includes bit 2.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (1 == variableId) {
            setBean((MeteorologyInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(MeteorologyInfo Bean) {
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int period = 0;
        MeteorologyInfo meteorologyInfo = this.mBean;
        String titleText = null;
        CharSequence valueText = null;
        // With a null bean, period stays 0 and both texts stay null, so the block below clears
        // both views and colors them for period 0.
        if ((dirtyFlags & 3) != 0 && meteorologyInfo != null) {
            valueText = meteorologyInfo.getValue();
            period = meteorologyInfo.getPeroid();
            titleText = meteorologyInfo.getTitle();
        }
        boolean beanChanged = (dirtyFlags & 3) != 0;
        if (beanChanged) {
            TextView textView = this.title;
            TextViewBindingAdapter.setText(textView, titleText);
            TextViewSettingAdapter.setTextColor(textView, period);
            TextView textView2 = this.value;
            TextViewBindingAdapter.setText(textView2, valueText);
            TextViewSettingAdapter.setColorByPeriod(textView2, period);
        }
        // Runs only on a full refresh, so after setBean alone (flags 1) the font size set earlier
        // on both views is kept.
        if ((dirtyFlags & 2) != 0) {
            TextViewAdapter.setSuitableFontSize(this.title, 3);
            TextViewAdapter.setSuitableFontSize(this.value, 3);
        }
    }
}
