// Stand-in for the UI toolkit's COUIRotatingDialogBuilder: a modal dialog with a spinning progress indicator and a title.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.widget.ProgressBar;

public class COUIRotatingDialogBuilder extends COUIAlertDialogBuilder {

    public COUIRotatingDialogBuilder(Context context, String title) {
        super(context);
        setTitle(title);
        setCancelable(false);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        setView(progress);
    }
}
