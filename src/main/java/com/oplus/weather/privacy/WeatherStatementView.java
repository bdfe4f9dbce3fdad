/*
 * Extends the full-page statement view with a second statement TextView, which is inflated from a
 * layout and inserted into the statement's text column. Every constructor runs configView exactly
 * once, either directly or through the four-argument constructor, so the extra view exists before
 * getSecondStatement is called.
 */
package com.oplus.weather.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import com.oplus.weather.R;

public class WeatherStatementView extends COUIFullPageStatement {

    private TextView mSecondStatement;
    public WeatherStatementView(@NonNull Context context) {
        super(context);
        configView();
    }

    public WeatherStatementView(@NonNull Context context, int defStyleRes) {
        // the chained constructor already configures the view
        this(context, null, 0, defStyleRes);
    }

    public WeatherStatementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configView();
    }

    public WeatherStatementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configView();
    }

    public WeatherStatementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configView();
    }

    /**
     * Assumes the parent's first child is a LinearLayout with at least two children; otherwise the
     * cast fails, or addView at index 2 throws.
     */
    private void configView(){
        // Inflated with attachToRoot false so it is not appended automatically; it is inserted at
        // index 2 of the text column below.
        mSecondStatement = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.statement_append_view, this, false);
        LinearLayout llAllTxtContent = (LinearLayout) getChildAt(0);
        llAllTxtContent.addView(mSecondStatement, 2);
        COUIChangeTextUtil.adaptFontSize(mSecondStatement, 2);
        TextView appStatement = getAppStatement();
        // getAppStatement may return null. When it is present, only its bottom padding is set to
        // zero, and left, top and right padding are kept.
        if (appStatement != null) {
            appStatement.setPadding(appStatement.getPaddingLeft(), appStatement.getPaddingTop(),
                    appStatement.getPaddingRight(), 0);
        }

        // Caps the statement height at a dimension resource converted to pixels.
        this.setStatementMaxHeight(getContext().getResources().getDimensionPixelSize(R.dimen.statement_max_height));
    }

    /**
     * Non-null once any constructor has finished, so callers can set the second statement's text.
     */
    public TextView getSecondStatement(){
        return mSecondStatement;
    }
}
