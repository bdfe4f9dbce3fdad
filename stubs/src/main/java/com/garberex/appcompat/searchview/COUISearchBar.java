// Stand-in for the UI toolkit's COUISearchBar: a search field with a cancel button that switches between a normal (0) and an edit (1) state.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUISearchBar extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final COUIHintAnimationLayout hintAnimationLayout;
    private final EditText searchEditText;
    private final TextView functionalButton;
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private int searchState = STATE_NORMAL;
    private float heightPercent = 1f;
    private int extraActivateMarginTop;
    private int normalMarginTop;

    public interface OnStateChangeListener {
        void onStateChange(int fromState, int toState);
    }

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        hintAnimationLayout = new COUIHintAnimationLayout(context);
        hintAnimationLayout.setId(idOf("animated_hint_layout"));
        hintAnimationLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setId(idOf("animated_search_icon"));
        icon.setImageResource(androidx.appcompat.R.drawable.abc_ic_search_api_material);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setBackground(null);
        searchEditText.setFocusable(false);
        hintAnimationLayout.addView(icon);
        hintAnimationLayout.addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(hintAnimationLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        functionalButton = new TextView(context);
        functionalButton.setText(android.R.string.cancel);
        functionalButton.setVisibility(GONE);
        addView(functionalButton);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    /** The cancel button shown in the edit state. */
    public TextView getFunctionalButton() {
        return functionalButton;
    }

    public COUIHintAnimationLayout getHintAnimationLayout() {
        return hintAnimationLayout;
    }

    public int getSearchState() {
        return searchState;
    }

    /** Top margin, in pixels, the bar takes in the edit state, where it rises to the top of its parent; leaving it restores the normal margin. */
    public void setExtraActivateMarginTop(int margin) {
        extraActivateMarginTop = margin;
    }

    public void changeStateWithAnimation(int state) {
        changeState(state, true);
    }

    public void changeStateImmediately(int state) {
        changeState(state, false);
    }

    /** Switches to state; the change here is applied at once whether or not animate is set. */
    public void changeState(int state, boolean animate) {
        if (state == searchState) {
            return;
        }
        int from = searchState;
        searchState = state;
        boolean edit = state == STATE_EDIT;
        functionalButton.setVisibility(edit ? VISIBLE : GONE);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) params;
            if (edit) {
                normalMarginTop = margins.topMargin;
            }
            margins.topMargin = edit ? extraActivateMarginTop : normalMarginTop;
            setLayoutParams(params);
        }
        searchEditText.setFocusable(edit);
        searchEditText.setFocusableInTouchMode(edit);
        if (edit) {
            searchEditText.requestFocus();
        } else {
            searchEditText.setText("");
            searchEditText.clearFocus();
        }
        openSoftInput(edit);
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(from, state);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Shows (true) or hides the keyboard for the search field. */
    public void openSoftInput(boolean open) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (open) {
            imm.showSoftInput(searchEditText, 0);
        } else {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /** The keyboard here appears without an animation of the bar, so there is nothing to switch. */
    public void setInputMethodAnimationEnabled(boolean enabled) {
    }

    /** How much of its height the bar shows, 0 to 1, as it collapses with the scrolled list. */
    public float getSearchViewAnimateHeightPercent() {
        return heightPercent;
    }

    public void setSearchViewAnimateHeightPercent(float percent) {
        heightPercent = Math.max(0f, Math.min(1f, percent));
        hintAnimationLayout.setAlpha(heightPercent);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightPercent < 1f) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * heightPercent));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        searchEditText.setOnClickListener(listener);
    }
}
