// Stand-in for the UI toolkit's COUISearchViewAnimate: a SearchView with a cancel button that switches between a normal (0) and an edit (1) state.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUISearchViewAnimate extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final COUISearchView searchView;
    private final TextView functionalButton;
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private int searchState = STATE_NORMAL;
    private int extraActivateMarginTop;

    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }

    public COUISearchViewAnimate(Context context) {
        this(context, null);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        searchView = new COUISearchView(context);
        searchView.setIconifiedByDefault(false);
        addView(searchView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        functionalButton = new TextView(context);
        functionalButton.setText(android.R.string.cancel);
        functionalButton.setVisibility(GONE);
        addView(functionalButton);
    }

    public COUISearchView getSearchView() {
        return searchView;
    }

    /** The cancel button shown in the edit state. */
    public TextView getFunctionalButton() {
        return functionalButton;
    }

    public int getSearchState() {
        return searchState;
    }

    /** The search icon here does not animate, so there is nothing to switch. */
    public void setIconCanAnimate(boolean canAnimate) {
    }

    /** Extra top margin, in pixels, the view takes while in the edit state. */
    public void setExtraActivateMarginTop(int margin) {
        extraActivateMarginTop = margin;
    }

    public void changeStateWithAnimation(int state) {
        changeState(state);
    }

    public void changeStateImmediately(int state) {
        changeState(state);
    }

    private void changeState(int state) {
        if (state == searchState) {
            return;
        }
        int from = searchState;
        searchState = state;
        boolean edit = state == STATE_EDIT;
        functionalButton.setVisibility(edit ? VISIBLE : GONE);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin += edit ? extraActivateMarginTop : -extraActivateMarginTop;
            setLayoutParams(params);
        }
        if (edit) {
            searchView.requestFocus();
        } else {
            searchView.setQuery("", false);
            searchView.clearFocus();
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

    /** Shows (true) or hides the keyboard for the search field. */
    public void openSoftInput(boolean open) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (open) {
            imm.showSoftInput(searchView.getSearchAutoComplete(), 0);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
