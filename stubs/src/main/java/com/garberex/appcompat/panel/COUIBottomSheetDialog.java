// Stand-in for the UI toolkit's COUIBottomSheetDialog: a dialog whose content sits in a draggable sheet at the bottom of the window (material BottomSheetBehavior).
package com.garberex.appcompat.panel;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The sheet here has no enter or exit animation of its own: it is set straight to expanded on
 * start and goes at once on dismiss, unlike the toolkit's dialog, which animates the panel in and
 * out.
 */
public class COUIBottomSheetDialog extends AppCompatDialog {
    private static final int CORNER_RADIUS_DP = 16;

    private final CoordinatorLayout container;
    private final View touchOutside;
    private final FrameLayout bottomSheet;
    private final COUIBottomSheetBehavior<FrameLayout> behavior = new COUIBottomSheetBehavior<>();
    private final COUIDraggableVerticalLinearLayout dragableLinearLayout;
    private final COUIPanelContentLayout panelContentLayout;
    private final GradientDrawable panelBackground = new GradientDrawable();
    private View contentView;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean followWindowChange = true;
    private boolean executeNavColorAnimAfterDismiss;
    private int finalNavColorAfterDismiss;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showInMaxHeight;

    private final ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            if (followWindowChange) {
                updateLayoutWhileConfigChange(newConfig);
            }
        }

        @Override
        public void onLowMemory() {
        }
    };

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        container = new CoordinatorLayout(ctx);
        touchOutside = new View(ctx);
        touchOutside.setOnClickListener(v -> {
            if (cancelable && canceledOnTouchOutside && isShowing()) {
                cancel();
            }
        });
        container.addView(touchOutside, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bottomSheet = new FrameLayout(ctx);
        float radius = CORNER_RADIUS_DP * ctx.getResources().getDisplayMetrics().density;
        panelBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        panelBackground.setColor(themeBackgroundColor(ctx));
        bottomSheet.setBackground(panelBackground);
        bottomSheet.setClickable(true);
        CoordinatorLayout.LayoutParams sheetParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sheetParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        sheetParams.setBehavior(behavior);
        container.addView(bottomSheet, sheetParams);

        dragableLinearLayout = new COUIDraggableVerticalLinearLayout(ctx);
        dragableLinearLayout.setId(com.support.panel.R$id.coui_draggable_vertical_linear_layout);
        panelContentLayout = new COUIPanelContentLayout(ctx);
        panelContentLayout.setId(com.support.panel.R$id.coui_panel_content_layout);
        dragableLinearLayout.addView(panelContentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomSheet.addView(dragableLinearLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        behavior.setHideable(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View sheet, float slideOffset) {
            }
        });
    }

    private static int themeBackgroundColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, panelContentLayout, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        if (contentView != null) {
            panelContentLayout.removeView(contentView);
        }
        contentView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panelContentLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (container.getParent() == null) {
            super.setContentView(container);
        }
    }

    /** The view given to setContentView. */
    public View getContentView() {
        return contentView;
    }

    public COUIBottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    public COUIDraggableVerticalLinearLayout getDragableLinearLayout() {
        return dragableLinearLayout;
    }

    public void hideDragView() {
        dragableLinearLayout.getDragView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
        behavior.setHideable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
    }

    /** Sees touches on the dimmed area around the panel; returning true consumes them. */
    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        touchOutside.setOnTouchListener(listener);
    }

    /**
     * Tiny screens get a panel with square corners; animate says whether the change may be
     * animated, which this panel never does.
     */
    public void setIsInTinyScreen(boolean tiny, boolean animate) {
        float radius = tiny ? 0f : CORNER_RADIUS_DP * getContext().getResources().getDisplayMetrics().density;
        panelBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
    }

    public void setPanelBackgroundTintColor(int color) {
        panelBackground.setColor(color);
    }

    /** Whether the panel re-lays itself out when the configuration changes while it shows. */
    public void setFollowWindowChange(boolean follow) {
        followWindowChange = follow;
    }

    /** A fixed panel height in pixels. */
    public void setHeight(int height) {
        this.height = height;
        applyHeight();
    }

    /** Whether the panel takes the whole height left under the status bar. */
    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
        applyHeight();
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        if (showInMaxHeight) {
            Configuration config = getContext().getResources().getConfiguration();
            params.height = COUIPanelMultiWindowUtils.getPanelNormalVisibleHeight(getContext(), config);
        } else {
            params.height = height;
        }
        bottomSheet.setLayoutParams(params);
    }

    public void updateLayoutWhileConfigChange(Configuration newConfig) {
        applyHeight();
        container.requestLayout();
    }

    public void setExecuteNavColorAnimAfterDismiss(boolean execute) {
        executeNavColorAnimAfterDismiss = execute;
    }

    /** The navigation bar color the owner window is animated to once the panel is dismissed. */
    public void setFinalNavColorAfterDismiss(int color) {
        finalNavColorAfterDismiss = color;
    }

    @Override
    protected void onStart() {
        super.onStart();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerComponentCallbacks(configCallbacks);
    }

    @Override
    public void onDetachedFromWindow() {
        getContext().unregisterComponentCallbacks(configCallbacks);
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Activity owner = getOwnerActivity() != null ? getOwnerActivity()
                : COUIPanelMultiWindowUtils.contextToActivity(getContext());
        if (executeNavColorAnimAfterDismiss && owner != null && owner.getWindow() != null) {
            Window window = owner.getWindow();
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    window.getNavigationBarColor(), finalNavColorAfterDismiss);
            animator.addUpdateListener(a -> window.setNavigationBarColor((Integer) a.getAnimatedValue()));
            animator.start();
        }
    }

    /** Dismisses at once; the panel here has no exit animation to skip. */
    public void dismiss(boolean withAnimation) {
        dismiss();
    }
}
