/*
 * A RecyclerView view holder for one city card that looks up its child views once, sets their
 * fonts and background, and runs the card's animations. Drag feedback uses two animator sets built
 * in the constructor: select lifts the card and drop lowers it, and each call ends the other set
 * first. The card reveal has two phases: a placeholder card scales and fades in, then the real
 * content can fade in while the placeholder fades out. Edit-mode enter and exit build new
 * unstarted sets that fade text, checkbox and drag handle and slide the name block's start margin,
 * with isAnimating true while one runs.
 */
package com.oplus.weather.activity.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.weather.R;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.main.view.marquee.CustomMarqueeTextView;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.LocalUtils;
import com.oplus.weather.widget.CardBackgroundDrawable;
import com.oplus.weather.widget.SwipeMenuLayout;

/**
 * Callers must set isLocationCity before building edit-mode animations or fetching the checkbox,
 * because those paths read it to decide whether to do anything.
 */
public class ItemTouchViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
    public final View mContainerView;
    private static final String TAG = "ItemTouchViewHolder";
    public CustomMarqueeTextView mCityName;

    public TextView mWeatherTextView;
    public TextView mAirAQITextView;
    public TextView mCityTmpTextView;

    public View mPlaceholderCardView;
    public ConstraintLayout mRelativeLayoutCardView;
    public ImageView mDragImageView;
    public SwipeMenuLayout smlDel;
    public FrameLayout icDel;

    public ImageView mLocateCityIcon;


    /**
     * When true, both edit-mode builders return empty sets, the checkbox stub is never inflated,
     * and setLocationCityUIDisable takes effect.
     */
    public boolean isLocationCity = false;

    /**
     * Worked value: 60 * 2 + 413 = 533 ms for the placeholder scale and fade.
     */
    public static final int DURATION_SHOW_CARD = 60 * 2 + 413;
    /**
     * Worked value: 23 * 2 + 237 = 283 ms for the content fade that follows the placeholder.
     */
    private static final int DURATION_SHOW_CARD_CONTEXT = 23 * 2 + 237;
    /**
     * Worked value: 23 * 3 + 148 = 217 ms, shared by the select and drop sets.
     */
    private static final int DURATION = 23 * 3 + 148;
    /**
     * Elevation animated through View.setElevation, so this is in pixels.
     */
    private static final float MAX_ELEVATION = 16.0F;
    private static final int DURATION_ANIM_HIDE = 300;
    /**
     * Property name resolved by ObjectAnimator to setAlpha on the target view.
     */
    public static final String ANIM_ALPHA = "alpha";
    public static final float ANIM_START = 0.0f;
    public static final float ANIM_END = 1.0f;
    /**
     * Created lazily on the first animateShowCardContext call and reused afterwards.
     */
    private ObjectAnimator mContextShowAnimator;
    /**
     * Created lazily on the first animateShowCard call and reused afterwards.
     */
    private AnimatorSet mCardShowAnimator;
    private AnimatorSet mDropAnimator;
    private AnimatorSet mSelectedAnimator;


    public ViewStub mCheckboxViewStub; // ViewStub 实例

    /**
     * Stays null until getInflatedCheckbox(true) inflates the stub on a non-location row.
     */
    private COUICheckBox mCheckbox; // COUICheckBox 实例

    public ConstraintLayout llCityName;
    public ConstraintLayout clMain;

    /**
     * Worked value: 60 * 6 + 57 = 417 ms, the longest child in each edit-mode set.
     */
    private static final int EDIT_ANIMATION_DURATION = 60 * 6 + 57;

    /**
     * Set true in the edit-mode sets' start callbacks and false on end or cancel; location rows
     * get empty sets without listeners, so it never changes for them.
     */
    private boolean isAnimating = false;

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setLocationCity(boolean isLocationCity) {
        this.isLocationCity = isLocationCity;
    }


    public ItemTouchViewHolder(View itemView) {
        super(itemView);
        // Safe before the field lookups because the animators target itemView, which the super
        // constructor has already stored.
        initAnimators();
        mContainerView = itemView;
        icDel = itemView.findViewById(R.id.icDel);
        smlDel = itemView.findViewById(R.id.sml_del);
        mCityName = itemView.findViewById(R.id.city_name);
        mDragImageView = itemView.findViewById(R.id.image_view_drag);
        mLocateCityIcon = itemView.findViewById(R.id.locate_city_icon);
        mRelativeLayoutCardView = itemView.findViewById(R.id.relative_layout_card_view);
        mPlaceholderCardView = itemView.findViewById(R.id.placeholder_card);
        // The placeholder gets its own rounded background using the theme's large corner radius,
        // so it can show a card shape while the real content is hidden.
        CardBackgroundDrawable cardBackgroundDrawable = new CardBackgroundDrawable();
        cardBackgroundDrawable.changeToDefault(false);
        cardBackgroundDrawable.setRadius(COUIContextUtil.getAttrDimens(itemView.getContext(), R.attr.couiRoundCornerL));
        mPlaceholderCardView.setBackground(cardBackgroundDrawable);
        mWeatherTextView = itemView.findViewById(R.id.city_weather_name);
        mAirAQITextView = itemView.findViewById(R.id.city_aqi_text);
        mCityTmpTextView = itemView.findViewById(R.id.city_tmp_text);

        mCheckboxViewStub = itemView.findViewById(R.id.city_item_checkbox_stub);
        llCityName = itemView.findViewById(R.id.ll_city_name);
        clMain = itemView.findViewById(R.id.cl_main);

       // Accessibility focus skips the root item and goes to the content layout, so only one node
       // per row is announced.
       itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
       mRelativeLayoutCardView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);


        // 适配字体
        Typeface googleSansTypeface = LocalUtils.getTypefaceFromUrl("sans-serif-medium");
        Typeface robotoTypeface = LocalUtils.getTypefaceFromUrl("sans-serif-regular");
        // The city name uses the medium face; the weather and AQI texts use the regular one.
        mCityName.setTypeface(googleSansTypeface);
        mWeatherTextView.setTypeface(robotoTypeface);
        mAirAQITextView.setTypeface(robotoTypeface);


    }

    private void initAnimators() {
        initSelectAnimator();
        initDropAnimator();
    }

    private void initSelectAnimator() {
        DebugLog.i("onAnimation", "initSelectAnimator");
        this.mSelectedAnimator = new AnimatorSet();
        // Each child carries its own 217 ms duration and curve: elevation 0 to 16 and scale 1.0 to
        // 1.03, so the card lifts while held.
        ObjectAnimator animatorCardElevation = ObjectAnimator.ofFloat(itemView, "elevation", new float[]{0.0f, MAX_ELEVATION});
        animatorCardElevation.setDuration(DURATION);
        animatorCardElevation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f));
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(itemView, "scaleX", new float[]{1.0f, 1.03f});
        animScaleX.setDuration(DURATION);
        animScaleX.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(itemView, "scaleY", new float[]{1.0f, 1.03f});
        animScaleY.setDuration(DURATION);
        animScaleY.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        this.mSelectedAnimator.play(animScaleX).with(animScaleY).with(animatorCardElevation);
    }

    private void initDropAnimator() {
        this.mDropAnimator = new AnimatorSet();
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(itemView, "scaleX", new float[]{1.03f, 1.0f});
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(itemView, "scaleY", new float[]{1.03f, 1.0f});
        ObjectAnimator animatorCardElevation = ObjectAnimator.ofFloat(itemView, "elevation", new float[]{MAX_ELEVATION, 0.0f});
        // Duration and interpolator set on the set apply to all three children, reversing the lift
        // from 1.03 to 1.0 and 16 to 0.
        this.mDropAnimator.setDuration(DURATION);
        this.mDropAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));
        this.mDropAnimator.play(animScaleX).with(animScaleY).with(animatorCardElevation);
    }

    public void animateShowCard(boolean showContext) {
        DebugLog.d(TAG, "animateShowCard：" + getAdapterPosition() + " showContext = " + showContext);
        // Built once; its start listener hides the real content and shows the placeholder, so
        // every run begins from the placeholder only.
        if (this.mCardShowAnimator == null) {
            this.mCardShowAnimator = new AnimatorSet();
            ObjectAnimator animatorShowScaleX = ObjectAnimator.ofFloat(this.mPlaceholderCardView, "scaleX", 0.9f, 1.0f);
            ObjectAnimator animatorShowScaleY = ObjectAnimator.ofFloat(this.mPlaceholderCardView, "scaleY", 0.9f, 1.0f);
            ObjectAnimator animatorPlaceholderAlpha = ObjectAnimator.ofFloat(this.mPlaceholderCardView, ANIM_ALPHA, 0.0f, 1.0f);
            this.mCardShowAnimator.setDuration(DURATION_SHOW_CARD);
            this.mCardShowAnimator.setInterpolator(PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f));
            this.mCardShowAnimator.play(animatorShowScaleX).with(animatorShowScaleY).with(animatorPlaceholderAlpha);
            this.mCardShowAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    ItemTouchViewHolder.this.mRelativeLayoutCardView.setVisibility(View.GONE);
                    ItemTouchViewHolder.this.mPlaceholderCardView.setVisibility(View.VISIBLE);
                }
            });
        }
        // A call while the set is running is ignored entirely, including its showContext value, so
        // no second chaining listener is added.
        if (!this.mCardShowAnimator.isRunning()) {
            // Ending the content fade jumps it to its final alpha before the placeholder phase
            // restarts.
            if (this.mContextShowAnimator != null && this.mContextShowAnimator.isRunning()) {
                this.mContextShowAnimator.end();
            }
            // The listener removes itself when the set ends, so each start adds exactly one chain
            // step and listeners do not pile up across calls.
            this.mCardShowAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    DebugLog.d(TAG, "onAnimationEnd,show context: " + showContext);
                    ItemTouchViewHolder.this.mCardShowAnimator.removeListener(this);
                    if (showContext) {
                        ItemTouchViewHolder.this.animateShowCardContext();
                    }
                }
            });
            this.mCardShowAnimator.start();
        }
    }

    /**
     * Phase two of the reveal: content alpha runs from 0 to 1 over 283 ms while the placeholder
     * fades the other way, then the placeholder is hidden.
     */
    public void animateShowCardContext() {
        DebugLog.d(TAG, "animateShowCardContext：" + getAdapterPosition());
        if (this.mContextShowAnimator == null) {
            this.mContextShowAnimator = ObjectAnimator.ofFloat(this.mRelativeLayoutCardView, ANIM_ALPHA, 0.0f, 1.0f);
            this.mContextShowAnimator.setDuration(DURATION_SHOW_CARD_CONTEXT);
            this.mContextShowAnimator.setInterpolator(PathInterpolatorCompat.create(0.17f, 0.0f, 0.83f, 1.0f));
            this.mContextShowAnimator.addUpdateListener(
                    animation -> {
                        // Uses the raw time fraction, not the interpolated alpha, so at fraction
                        // 0.25 the placeholder is 0.75 whatever the content curve shows.
                        float value = 1.0f - animation.getAnimatedFraction();
                        ItemTouchViewHolder.this.mPlaceholderCardView.setAlpha(value);
                    }
            );
            this.mContextShowAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    ItemTouchViewHolder.this.mPlaceholderCardView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ItemTouchViewHolder.this.mPlaceholderCardView.setVisibility(View.VISIBLE);
                    ItemTouchViewHolder.this.mRelativeLayoutCardView.setVisibility(View.VISIBLE);
                    // Forced to 0 at start so the content fades in from transparent even after an
                    // earlier run left it at 1.
                    ItemTouchViewHolder.this.mRelativeLayoutCardView.setAlpha(0);
                }
            });
        }
        // Ending a running placeholder phase fires its end listener, which may itself start this
        // animation when it was chained with showContext true.
        if (this.mCardShowAnimator != null && this.mCardShowAnimator.isRunning()) {
            this.mCardShowAnimator.end();
        }
        this.mContextShowAnimator.start();
    }

    /**
     * Ending the drop first snaps scale to 1.0 and elevation to 0, which are the values the select
     * set starts from.
     */
    public void onItemSelected() {
        if (this.mDropAnimator != null && this.mDropAnimator.isRunning()) {
            this.mDropAnimator.end();
        }
        if (this.mSelectedAnimator != null) {
            this.mSelectedAnimator.start();
        }
    }

    /**
     * Ending the select first snaps to 1.03 and 16, the starting values of the drop set.
     */
    public void onItemDrop() {
        if (this.mSelectedAnimator != null && this.mSelectedAnimator.isRunning()) {
            this.mSelectedAnimator.end();
        }
        if (this.mDropAnimator != null) {
            this.mDropAnimator.start();
        }
    }

    /**
     * Order matters: ending the placeholder phase can chain into the content fade, and the second
     * check then ends that too.
     */
    public void cancelShowAnimation() {
        if (this.mCardShowAnimator != null && this.mCardShowAnimator.isRunning()) {
            this.mCardShowAnimator.end();
        }
        if (this.mContextShowAnimator != null && this.mContextShowAnimator.isRunning()) {
            this.mContextShowAnimator.end();
        }
    }

    /**
     * Configures the swipe layout for edit mode and returns an unstarted set for the caller to
     * run. The swipe layout is updated before the location check, so location rows still get the
     * edit state but an empty set.
     */
    public AnimatorSet createEnterEditModeAnimation (boolean mVisible, int adapterPosition) {
        this.smlDel.setIsEditMode(mVisible);
        this.smlDel.setPosition(adapterPosition);
        this.smlDel.initializeClose();
        AnimatorSet mEditModeBeginAnimatorSet = new AnimatorSet();
        if (isLocationCity) {
            return mEditModeBeginAnimatorSet;
        }


        // Runs a 0 to 1 fraction that CityViewMarginStartUpdater turns into a pixel start margin.
        ValueAnimator marginAnimator = ValueAnimator.ofFloat(0f, 1f);
        // 更新动画，设置 llCityName 的 marginStart
        marginAnimator.addUpdateListener(new CityViewMarginStartUpdater(llCityName, true));
        marginAnimator.setDuration(EDIT_ANIMATION_DURATION);

        // Text fades last 300 ms while the other children last 417 ms, so the texts are gone
        // before the margin finishes moving.
        ObjectAnimator temperatureFadeOut = ObjectAnimator.ofFloat(mCityTmpTextView, ANIM_ALPHA, ANIM_END, ANIM_START);
        temperatureFadeOut.setDuration(DURATION_ANIM_HIDE);
        ObjectAnimator weatherFadeOut = ObjectAnimator.ofFloat(mWeatherTextView, ANIM_ALPHA, ANIM_END, ANIM_START);
        weatherFadeOut.setDuration(DURATION_ANIM_HIDE);
        AnimatorSet.Builder builder = mEditModeBeginAnimatorSet
                .play(temperatureFadeOut)
                .with(weatherFadeOut);

        // Inflates the checkbox on first entry; a null result, from a failed inflate, just leaves
        // the checkbox out of the set.
        COUICheckBox checkbox = getInflatedCheckbox(true);
        if (checkbox != null) {
            ObjectAnimator checkBoxAnim = ObjectAnimator.ofFloat(checkbox, ANIM_ALPHA, ANIM_START, ANIM_END);
            checkBoxAnim.setDuration(EDIT_ANIMATION_DURATION);
            builder.with(checkBoxAnim);
        }

        ObjectAnimator dragFadeIn = ObjectAnimator.ofFloat(mDragImageView, ANIM_ALPHA, ANIM_START, ANIM_END);
        dragFadeIn.setDuration(EDIT_ANIMATION_DURATION);
        builder.with(dragFadeIn);

        builder.with(marginAnimator);

        mEditModeBeginAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The drag handle is shown at alpha 0 so the fade-in is visible from its first
                // frame.
                mDragImageView.setAlpha(ANIM_START);
                mDragImageView.setVisibility(View.VISIBLE);
                mWeatherTextView.setAlpha(ANIM_END);
                mCityTmpTextView.setAlpha(ANIM_END);

                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the locate icon is showing, the handle is kept visible for layout but at
                // alpha 0; otherwise it ends fully opaque.
                if (mLocateCityIcon.getVisibility() == View.VISIBLE) {
                    mDragImageView.setVisibility(View.VISIBLE);
                    mDragImageView.setAlpha(ANIM_START);
                }else {
                    mDragImageView.setAlpha(ANIM_END);
                    mDragImageView.setVisibility(View.VISIBLE);
                }
                // Text alphas are pinned to 0 so the end state holds even if the fade values were
                // left partway.
                mWeatherTextView.setAlpha(ANIM_START);
                mCityTmpTextView.setAlpha(ANIM_START);
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

                // Cancel only clears the flag; views keep whatever alphas they had when cancelled.
                isAnimating = false;
                DebugLog.i("onAnimationCancel", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return mEditModeBeginAnimatorSet;
    }



    /**
     * Inflates only while mCheckbox is null, because a ViewStub removes itself from its parent on
     * inflate and cannot inflate again. Returns null for location rows, when inflate is false
     * before the first inflation, or when inflation throws, which is logged and swallowed.
     */
    public COUICheckBox getInflatedCheckbox(boolean inflate) {
        if (this.mCheckbox == null && inflate && !isLocationCity) {
            try {
                View inflatedView = mCheckboxViewStub.inflate();
                if (inflatedView != null) {
                    this.mCheckbox = inflatedView.findViewById(R.id.city_item_checkbox);

                }
            } catch (Exception e) {
                DebugLog.e(TAG, "getInflatedCheckbox err:" + e.getMessage());
            }
        }
        return this.mCheckbox;
    }

    /**
     * Mirror of the enter builder: texts fade back in, checkbox and handle fade out, and the
     * margin slides back. On location rows it returns the empty set before the swipe layout is
     * touched.
     */
    public AnimatorSet createExitEditModeAnimation (boolean mVisible, int adapterPosition) {
        AnimatorSet mEditModeBeginAnimatorSet = new AnimatorSet();

        if (isLocationCity) {
            return mEditModeBeginAnimatorSet;

        }



        // Same 0 to 1 fraction as entry, but the updater built with false subtracts the distance
        // instead of adding it.
        ValueAnimator marginAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(EDIT_ANIMATION_DURATION);
        marginAnimator.addUpdateListener(new CityViewMarginStartUpdater(llCityName, false));
        ObjectAnimator temperatureFadeIn = ObjectAnimator.ofFloat(mCityTmpTextView, ANIM_ALPHA, ANIM_START, ANIM_END).setDuration(EDIT_ANIMATION_DURATION);
        ObjectAnimator weatherFadeIn = ObjectAnimator.ofFloat(mWeatherTextView, ANIM_ALPHA, ANIM_START, ANIM_END).setDuration(EDIT_ANIMATION_DURATION);

        AnimatorSet.Builder builder = mEditModeBeginAnimatorSet
                .play(temperatureFadeIn)
                .with(weatherFadeIn);

        // Never inflates here; if edit mode was never entered, there is no checkbox and no
        // checkbox fade.
        COUICheckBox checkbox = getInflatedCheckbox(false);
        if (checkbox != null) {
            ObjectAnimator checkBoxAnim = ObjectAnimator.ofFloat(checkbox, ANIM_ALPHA, ANIM_END, ANIM_START).setDuration(EDIT_ANIMATION_DURATION);
            builder.with(checkBoxAnim);
        }

        // The handle fades in 300 ms, faster than the 417 ms text fades.
        ObjectAnimator dragFadeOut = ObjectAnimator.ofFloat(mDragImageView, ANIM_ALPHA, ANIM_END, ANIM_START).setDuration(DURATION_ANIM_HIDE);
        builder.with(dragFadeOut);

        builder.with(marginAnimator);

        mEditModeBeginAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Texts start from 0 so the fade-in does not jump from a leftover value.
                mCityTmpTextView.setAlpha(ANIM_START);
                mWeatherTextView.setAlpha(ANIM_START);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The handle is removed from layout at the end rather than left transparent.
                mDragImageView.setVisibility(View.GONE);
                mCityTmpTextView.setAlpha(ANIM_END);
                mWeatherTextView.setAlpha(ANIM_END);
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Swipe state is updated after the set is built; the set is returned unstarted.
        this.smlDel.setIsEditMode(mVisible);
        this.smlDel.setPosition(adapterPosition);
        return mEditModeBeginAnimatorSet;
    }

    /**
     * Only location rows are dimmed: content at 0.7 alpha, the locate icon at 0.4, and all four
     * texts in the disabled color.
     */
    public void setLocationCityUIDisable(Context context) {
        if (!isLocationCity) {
            return;
        }
        mRelativeLayoutCardView.setAlpha(0.7f);
        mLocateCityIcon.setAlpha(0.4f);

        mCityName.setTextColor(context.getResources().getColor(R.color.coui_color_disabled_neutral_dark, context.getTheme()));
        mWeatherTextView.setTextColor(context.getResources().getColor(R.color.coui_color_disabled_neutral_dark, context.getTheme()));
        mCityTmpTextView.setTextColor(context.getResources().getColor(R.color.coui_color_disabled_neutral_dark, context.getTheme()));
        mAirAQITextView.setTextColor(context.getResources().getColor(R.color.coui_color_disabled_neutral_dark, context.getTheme()));
    }

    /**
     * Applies to any row. It returns early when the name's text colors compare equal to a
     * single-color list of city_card_text_color; otherwise it restores full alpha and the normal
     * colors.
     */
    public void setLocationCityUIEnable(Context context) {
        if (mCityName.getTextColors().equals(ColorStateList.valueOf(
                context.getResources().getColor(R.color.city_card_text_color, context.getTheme())
        ))) {
            return;
        }
        mRelativeLayoutCardView.setAlpha(1f);
        mLocateCityIcon.setAlpha(1f);

        mCityName.setTextColor(context.getResources().getColor(R.color.city_card_text_color, context.getTheme()));
        mWeatherTextView.setTextColor(context.getResources().getColor(R.color.city_card_tmp_text_color, context.getTheme()));
        mCityTmpTextView.setTextColor(context.getResources().getColor(R.color.city_card_tmp_text_color, context.getTheme()));
        mAirAQITextView.setTextColor(context.getResources().getColor(R.color.coui_color_secondary_neutral_dark, context.getTheme()));
    }

    // 自定义更新器设置 llCityName 的 marginStart
    public static class CityViewMarginStartUpdater implements ValueAnimator.AnimatorUpdateListener {
        /**
         * The view's own layout params object, changed in place on every frame and then set again.
         */
        public final ViewGroup.MarginLayoutParams mParams;
        public final boolean mIsEnterEditMode;
        public final ConstraintLayout llCityName;
        public final int mMarginOffset;
        public final int mAnimationInDistance;

        /**
         * Dimensions are read once here. Entry starts at the normal margin and grows by the
         * distance; exit starts at normal plus distance and shrinks. With a 16 px normal margin
         * and a 32 px distance, both cases give 32 px at fraction 0.5.
         */
        public CityViewMarginStartUpdater(ConstraintLayout llCityName, boolean mIsEnterEditMode) {
            int mNormalMarginOffset = WeatherApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.city_card_text_lr_margin);
            mAnimationInDistance = WeatherApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_32);
            this.llCityName = llCityName;
            this.mIsEnterEditMode = mIsEnterEditMode;

            mParams = (ViewGroup.MarginLayoutParams) llCityName.getLayoutParams();
            // The base is the margin at fraction 0: the normal margin when entering, the widened
            // margin when exiting.
            this.mMarginOffset = mIsEnterEditMode ? mNormalMarginOffset : (mNormalMarginOffset + mAnimationInDistance);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // A null animator or value leaves the margin as it is for that frame.
            if (animation == null || animation.getAnimatedValue() == null) {
                return;
            }
            // The cast assumes a float value, which holds for the ValueAnimator.ofFloat animators
            // the builders create.
            float fraction = (float) animation.getAnimatedValue();
            float actualId = mAnimationInDistance * fraction;
            float marginStart = this.mIsEnterEditMode ? (mMarginOffset + actualId) : (mMarginOffset - actualId);
            // The int cast truncates toward zero, so 31.9 px becomes 31 px.
            mParams.setMarginStart((int) marginStart);
            // Setting the params again requests a new layout, which makes the changed margin
            // appear.
            llCityName.setLayoutParams(mParams);
        }
    }
}
