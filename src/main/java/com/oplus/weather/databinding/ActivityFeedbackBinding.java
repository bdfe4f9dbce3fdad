/*
 * Abstract binding for the activity_feedback layout, holding final references to its views:
 * toolbar and app bar, a scroll view, text views, a check box, an edit text, a recycler view, a
 * button and several plain View instances. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal with the activity_feedback id, and the bind overloads wrap a
 * root view already inflated from it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.grid.COUIPercentWidthConstraintLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {

    /**
     * All view fields are final and set once in the constructor; each is annotated NonNull, so
     * callers read them without null checks.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final COUIButton btnCommit;

    @NonNull
    public final COUICheckBox cbSelect;

    @NonNull
    public final COUIPercentWidthConstraintLayout contentLayout;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final COUIEditText etInfo;

    @NonNull
    public final LinearLayout feedBackType;

    @NonNull
    public final View itemDivider;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final LinearLayout menuOptionIconCard;

    @NonNull
    public final COUIRecyclerView rvWeatherType;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final COUIToolbar toolBar;

    @NonNull
    public final COUITextView tvFeedbackType;

    @NonNull
    public final COUITextView tvLocation;

    @NonNull
    public final COUITextView tvRule;

    @NonNull
    public final COUITextView tvTemp;

    @NonNull
    public final COUITextView tvWeather;

    @NonNull
    public final COUITextView tvWeatherAirQuality;

    @NonNull
    public final View vLine;

    /**
     * Each view argument is stored in the field of the same name by position, so the order must
     * match the parameter list; _localFieldCount is passed on to ViewDataBinding, which uses it to
     * track observed fields.
     */
    public ActivityFeedbackBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            AppBarLayout appBarLayout,
            COUIButton btnCommit,
            COUICheckBox cbSelect,
            COUIPercentWidthConstraintLayout contentLayout,
            View dividerLine,
            COUIEditText etInfo,
            LinearLayout feedBackType,
            View itemDivider,
            ImageView ivLocation,
            LinearLayout menuOptionIconCard,
            COUIRecyclerView rvWeatherType,
            NestedScrollView scrollView,
            COUIToolbar toolBar,
            COUITextView tvFeedbackType,
            COUITextView tvLocation,
            COUITextView tvRule,
            COUITextView tvTemp,
            COUITextView tvWeather,
            COUITextView tvWeatherAirQuality,
            View vLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.btnCommit = btnCommit;
        this.cbSelect = cbSelect;
        this.contentLayout = contentLayout;
        this.dividerLine = dividerLine;
        this.etInfo = etInfo;
        this.feedBackType = feedBackType;
        this.itemDivider = itemDivider;
        this.ivLocation = ivLocation;
        this.menuOptionIconCard = menuOptionIconCard;
        this.rvWeatherType = rvWeatherType;
        this.scrollView = scrollView;
        this.toolBar = toolBar;
        this.tvFeedbackType = tvFeedbackType;
        this.tvLocation = tvLocation;
        this.tvRule = tvRule;
        this.tvTemp = tvTemp;
        this.tvWeather = tvWeather;
        this.tvWeatherAirQuality = tvWeatherAirQuality;
        this.vLine = vLine;
    }

    /**
     * Inflates activity_feedback using root for layout parameters, adds the view to root when
     * attachToRoot is true, and returns the binding rather than the view.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot
    ) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Same as the three-argument inflate but with an explicit binding component; the other
     * overloads pass null here.
     */
    @NonNull
    @Deprecated
    public static ActivityFeedbackBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        return inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching; the caller adds getRoot() to a hierarchy
     * itself.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Component-taking form of the single-argument inflate, passing a null root and false to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
    }

    /**
     * Wraps a view inflated from activity_feedback, using a null component.
     */
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * ViewDataBinding.bind is given the activity_feedback layout id, and its result is cast to
     * this type.
     */
    @Deprecated
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityFeedbackBinding) bind(component, view, R.layout.activity_feedback);
    }
}
