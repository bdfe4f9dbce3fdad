/*
 * Typed holder for the views of the double_city_card_setting_edit_fragment layout. The layout has
 * two city rows, each with a container, a title and a name text, plus a divider, a list layout and
 * a preview container. Static factories inflate or bind the layout through ViewDataBinding and
 * produce the concrete subclass, which fills the final fields once in the constructor. No bindable
 * variables are declared, so the views are only reachable as fields.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class DoubleCityCardSettingEditFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView cityOneName;

    @NonNull
    public final TextView cityOneTitle;

    @NonNull
    public final TextView cityTwoName;

    @NonNull
    public final TextView cityTwoTitle;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout llList;

    @NonNull
    public final RelativeLayout rlCityOneContainer;

    @NonNull
    public final RelativeLayout rlCityTwoContainer;

    @NonNull
    public final RelativeLayout rlPreviewContainer;

    /**
     * The views arrive in alphabetical field order after the local field count, which goes
     * straight to ViewDataBinding.
     */
    public DoubleCityCardSettingEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cityOneName, TextView cityOneTitle, TextView cityTwoName, TextView cityTwoTitle, View divider,
            LinearLayout llList, RelativeLayout rlCityOneContainer, RelativeLayout rlCityTwoContainer,
            RelativeLayout rlPreviewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cityOneName = cityOneName;
        this.cityOneTitle = cityOneTitle;
        this.cityTwoName = cityTwoName;
        this.cityTwoTitle = cityTwoTitle;
        this.divider = divider;
        this.llList = llList;
        this.rlCityOneContainer = rlCityOneContainer;
        this.rlCityTwoContainer = rlCityTwoContainer;
        this.rlPreviewContainer = rlPreviewContainer;
    }

    @NonNull
    public static DoubleCityCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but its value is discarded, and null is passed on as
        // the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DoubleCityCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.double_city_card_setting_edit_fragment under the given parent and
        // casts the result to this type.
        return ViewDataBinding.<DoubleCityCardSettingEditFragmentBinding>inflateInternal(inflater, R.layout.double_city_card_setting_edit_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DoubleCityCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with no parent, so the returned root is not attached anywhere.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static DoubleCityCardSettingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller has to add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<DoubleCityCardSettingEditFragmentBinding>inflateInternal(inflater, R.layout.double_city_card_setting_edit_fragment, null, false, component);
    }

    public static DoubleCityCardSettingEditFragmentBinding bind(@NonNull View view) {
        // For a view that was already inflated from this layout; it delegates with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DoubleCityCardSettingEditFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that the view came from double_city_card_setting_edit_fragment.
        return (DoubleCityCardSettingEditFragmentBinding)bind(component, view, R.layout.double_city_card_setting_edit_fragment);
    }
}
