// Stands in for the overseas ads SDK's call-to-action button of a video ad.
package com.ixtavio.overseas.ad.cmn.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class DownloadProgressButton extends Button {

    public DownloadProgressButton(Context context) {
        super(context);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }
}
