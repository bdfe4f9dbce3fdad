// Stand-in for the UI toolkit's COUICardView: a rounded card (CardView) that also takes its corner radius from couiCardRoundCornerRadius.
package com.garberex.appcompat.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class COUICardView extends CardView {
    public COUICardView(Context context) {
        this(context, null);
    }

    public COUICardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, com.support.cardview.R$styleable.COUICardView, defStyleAttr, 0);
        if (a.hasValue(com.support.cardview.R$styleable.COUICardView_couiCardRoundCornerRadius)) {
            setRadius(a.getDimension(com.support.cardview.R$styleable.COUICardView_couiCardRoundCornerRadius, 0f));
        }
        a.recycle();
    }
}
