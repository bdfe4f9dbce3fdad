/*
 * A bottom-centred message card with an optional icon, content text and an action, hosted in a
 * FrameLayout. make() builds it, adds it to the parent and parks it below its final position.
 * show() slides it up and may schedule an automatic dismiss. dismiss() slides it back down, then
 * hides it and removes it from the parent. Night-mode colours apply only after supportNightMode()
 * is called, and are then reapplied on every configuration change and window focus change.
 */
package com.ixtavio.ca.ui.common.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.Utils;

public class SnackView extends FrameLayout {

    /**
     * Length in milliseconds of the slide-down animation that runs in animationTranslationOut.
     */
    private static final long DURATION_OUT = 120;
    /**
     * Length in milliseconds of the slide-up animation that runs in animationTranslationIn.
     */
    private static final long DURATION_IN = 220;
    public static final Interpolator OUT_INTERPOLATOR = new PathInterpolator(
            0.30f, 0.00f, 1.00f, 1.00f);
    public static final Interpolator IN_INTERPOLATOR = new PathInterpolator(
            0.00f, 0.00f, 0.15f, 1.00f);
    public TextView mActionView;
    public TextView mContentView;
    public SimpleRoundImageView mIconView;
    public ViewGroup mSnackViewParent;
    /**
     * Auto-dismiss delay in milliseconds; show() schedules nothing when this is zero or negative,
     * so the card stays until dismiss() is called.
     */
    public long mDuration;
    public boolean mSupportNightMode;
    /**
     * Added to the view height to get the slide-out distance, so the card ends fully below the gap
     * it sat in.
     */
    public int mBottomMargin;
    /**
     * Posted by show(). It is removed by dismiss() and by setOnAction with empty text, so a stale
     * timer cannot fire after a manual dismiss.
     */
    public final Runnable mAutoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SnackView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void initLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.feed_layout_snack_view, this, true);
    }

    /**
     * The layout must be inflated before the findViewById lookups, or they return null; the icon
     * border starts at 0.33dp with the default day colour.
     */
    public void init(@NonNull Context context) {
        initLayout(context);
        mIconView = findViewById(R.id.feed_snack_view_icon);
        mIconView.setRoundBorderWidth(Utils.convertDpToPixel(0.33f));
        mIconView.setRoundBorderEnabled(true);
        mIconView.setRoundBorderColor(getResources().getColor(
                R.color.feed_snack_view_icon_border_color_default));
        mContentView = findViewById(R.id.feed_snack_view_content);
        mActionView = findViewById(R.id.feed_snack_view_action);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // No-op unless supportNightMode() was called; this refreshes colours if the app theme
        // switched while the card was showing.
        updateNightMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateNightMode();
    }

    private void setActionText(final String actionText) {
        getActionView().setText(actionText);
    }

    /**
     * Null or empty text hides the content line entirely rather than leaving an empty row.
     */
    public void setContentText(String text) {
        if (TextUtils.isEmpty(text)) {
            getContentView().setVisibility(GONE);
        } else {
            getContentView().setVisibility(VISIBLE);
            getContentView().setText(text);
        }
    }

    /**
     * A null drawable collapses the icon with GONE so the text takes its space.
     */
    public void setIconDrawable(Drawable drawable) {
        if (drawable == null) {
            getIconView().setVisibility(GONE);
        } else {
            getIconView().setVisibility(VISIBLE);
            getIconView().setImageDrawable(drawable);
        }
    }

    /**
     * The click listener goes on the whole card, not only the action text, and every click
     * dismisses after calling the optional listener. Empty text hides the action, drops the click
     * handler and cancels an already posted auto-dismiss; a later show() posts it again.
     */
    public void setOnAction(final String text, @Nullable final View.OnClickListener listener) {
        View action = getActionView();
        if (TextUtils.isEmpty(text)) {
            action.setVisibility(GONE);
            setOnClickListener(null);
            removeCallbacks(mAutoDismissRunnable);
        } else {
            action.setVisibility(VISIBLE);
            setActionText(text);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dismiss();
                }
            });
        }
    }

    public void show() {
        long duration = getDuration();
        if (duration > 0) {
            // Removing before posting means calling show() twice restarts the timer. For example,
            // with a duration of 3000, the card dismisses 3s after the last call.
            this.removeCallbacks(this.mAutoDismissRunnable);
            this.postDelayed(this.mAutoDismissRunnable, duration);
        }
        animationTranslationIn();
    }

    public void dismiss() {
        removeCallbacks(mAutoDismissRunnable);
        animationTranslationOut();
    }

    /**
     * Slides back to translationY 0 from wherever the out-animation or make() left it.
     */
    public final void animationTranslationIn() {
        setVisibility(VISIBLE);
        // The view animator keeps its last listener, so clearing it stops the out-animation's
        // hide-and-remove callback from firing when this slide-in ends.
        this.animate().translationY(0).setDuration(DURATION_IN).
                setInterpolator(IN_INTERPOLATOR).setListener(null).start();
    }

    public final void animationTranslationOut() {
        // Moves down by height plus bottom margin; with a 120px height and a 24px margin, the card
        // travels 144px.
        this.animate().translationY(getHeight() + mBottomMargin).setDuration(DURATION_OUT).
                setInterpolator(OUT_INTERPOLATOR).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After sliding out, the card is hidden and detached, so each SnackView is shown
                // only once.
                setVisibility(GONE);
                if (mSnackViewParent != null) {
                    mSnackViewParent.removeView(SnackView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    public void supportNightMode() {
        mSupportNightMode = true;
        updateNightMode();
    }

    public final void updateNightMode() {
        if (!mSupportNightMode) {
            return;
        }

        Resources resources = getResources();
        // Night mode comes from the app-level provider, not the system configuration, so both
        // branches below follow the app setting.
        boolean isNightMode = Providers.getInstance(getContext()).getAppNightMode().isNightMode();

        getContentView().setTextColor(isNightMode ? Color.parseColor("#D9FFFFFF") : Color.parseColor("#D9000000"));

        findViewById(R.id.feed_snack_bar).setBackgroundResource(isNightMode ? R.drawable.feed_snack_view_bg_night
                : R.drawable.feed_snack_view_bg);

        SimpleRoundImageView iconView = getIconView();
        iconView.setMaskEnabled(isNightMode);
        iconView.setRoundBorderColor(resources.getColor(isNightMode ? R.color.feed_snack_view_icon_border_color_nighted
                : R.color.feed_snack_view_icon_border_color_default));
    }

    @NonNull
    public TextView getActionView() {
        return mActionView;
    }

    @NonNull
    public TextView getContentView() {
        return mContentView;
    }

    /**
     * The int is widened to long; units are milliseconds, as used by postDelayed in show().
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    @NonNull
    public SimpleRoundImageView getIconView() {
        return mIconView;
    }

    private void setBottomMargin(int margin) {
        this.mBottomMargin = margin;
    }

    private void setParent(ViewGroup viewGroup) {
        this.mSnackViewParent = viewGroup;
    }

    /**
     * Builds the card, attaches it to parent at the bottom centre with the given margin, and
     * returns it whether or not it was attached.
     */
    public static SnackView make(FrameLayout parent, String text, int duration, int bottomMargin) {
        SnackView snackView = new SnackView(parent.getContext());
        snackView.setContentText(text);
        snackView.setDuration(duration);
        snackView.setParent(parent);
        snackView.setBottomMargin(bottomMargin);
        // Rounds the card's outline with a 10dp corner radius; the icon below gets its own 11.57dp
        // radius.
        Utils.setViewRoundOutline(snackView, Utils.convertDpToPixel(10f));
        snackView.getIconView().setRoundRadius(Utils.convertDpToPixel(11.57f));
        snackView.getIconView().setRoundBorderEnabled(true);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = bottomMargin;
        // The new view has not been laid out, so getHeight() is 0 here and the starting offset is
        // just bottomMargin.
        snackView.setTranslationY(snackView.getHeight() + bottomMargin);


        // Only the last SnackView child decides the result. With children [snack GONE, snack
        // VISIBLE], contain is true and the new card is not added.
        boolean contain = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof SnackView) {
                contain = parent.getChildAt(i).getVisibility() != GONE;
            }
        }

        if (!contain) {
            parent.addView(snackView, lp);
        }

        // Raises the card above the parent's other children so it draws on top.
        snackView.bringToFront();
        return snackView;
    }
}
