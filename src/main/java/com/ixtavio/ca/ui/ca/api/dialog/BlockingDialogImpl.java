/*
 * Holds the Context and a BlockController for a BlockingDialog, creating a new controller when
 * null is passed, plus a Handler bound to the main looper.
 */
package com.ixtavio.ca.ui.ca.api.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtavio.ca.core.api.BlockingDialog;

public class BlockingDialogImpl extends BlockingDialog {
    public final BlockController mBlockController;
    public final Context mContext;
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BlockingDialogImpl(Context context, BlockController blockController) {
        this.mContext = context;
        this.mBlockController = blockController == null ? new BlockController(context) : blockController;
    }
}
