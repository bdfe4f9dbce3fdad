// Stands in for the ads SDK's detail button of a weather card ad.
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FeedButton extends Button {

    public FeedButton(Context context) {
        super(context);
    }

    public FeedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
