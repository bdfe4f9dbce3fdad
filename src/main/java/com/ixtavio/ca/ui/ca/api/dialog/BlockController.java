/*
 * Builds and shows a dialog that lists blocking tags for an ad, and reports what the user did
 * through OnBlockFeedbackListener as integer codes. setup stores the night-mode flag and the
 * listener. show flattens the tags through setupBlockView into a grid, wraps the reused BlockView
 * in an alert dialog, and registers lifecycle and dialog callbacks once the dialog is on screen.
 * Tapping a tag, the cancel view or the negative button goes through hide, which reports first and
 * then dismisses; dismissal unregisters the callbacks. Losing window focus or a pause can also end
 * the dialog, reported with its own code.
 */
package com.ixtavio.ca.ui.ca.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixtavio.ca.core.innerapi.provider.DialogManager;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.LifeCycleManager;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ttad.api.TTAdUtilities;
import com.ixtavio.ca.ui.ca.R$layout;
import com.ixtavio.ca.ui.ca.R$string;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.ca.apiimpl.view.BlockListAdapter;
import com.ixtavio.ca.ui.ca.apiimpl.view.BlockView;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.ArrayList;
import java.util.List;

public class BlockController {
    private static final String TAG = "BlockController";

    public final Context mContext;
    /**
     * Created on the first setupBlockView and reused for every later show; it is detached from any
     * previous parent before each reuse.
     */
    public BlockView mBlockView;
    public BlockListAdapter mMajorAdapter;

    /**
     * Holds the last dialog created; show returns early while it is still showing, and hide does
     * nothing while it is null.
     */
    public Dialog mDialog;
    public boolean mNightMode;
    public OnBlockFeedbackListener mOnBlockFeedbackListener;
    /**
     * Only read in this class; while it is false, focus loss and pause never dismiss anything.
     */
    public boolean mDismissOnWindowFocusLost;

    /**
     * Registered in onDialogShow and removed in onDialogDismiss, so a pause only matters while a
     * dialog is up.
     */
    public final ILifeCycleCallback mLifeCycleCallback = new ILifeCycleCallback() {

        @Override
        public void onPause() {
            super.onPause();
            dismissOnWindowFocusLost();
        }
    };
    public final DialogManager.IDialogCallback mDialogCallback = new DialogManager.IDialogCallback() {
    };
    /**
     * Attached to the reused BlockView's tree observer in show, which removes it first so repeated
     * shows do not stack copies.
     */
    public final ViewTreeObserver.OnWindowFocusChangeListener mOnWindowFocusChangeListener =
        new ViewTreeObserver.OnWindowFocusChangeListener() {

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                LogTool.d(TAG, "onWindowFocusChanged: " + hasFocus);
                if (!hasFocus) {
                    dismissOnWindowFocusLost();
                }
            }
        };

    public BlockController(Context context) {
        this.mContext = context;
    }

    /**
     * Null or non-showing dialogs are skipped, and any Throwable from dismiss is ignored, so
     * callers can pass a stale reference.
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            LogTool.d(TAG, "dismissDialog: " + dialog);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable ignored) {
            // do nothing
        }
    }

    /**
     * Sends code 6 only when the flag is set and CaUiUtilities returns true for mDialog; with the
     * flag false, the short-circuit && skips the helper call entirely.
     */
    public final void dismissOnWindowFocusLost() {
        LogTool.d(TAG, "dismissOnWindowFocusLost: " + mDismissOnWindowFocusLost);
        boolean dismiss = mDismissOnWindowFocusLost && CaUiUtilities.dismissOnWindowFocusLost(mDialog);
        if (dismiss) {
            onDialogLifeCycleEndAuto();
        }
    }

    /**
     * Runs on an Android dialog cancel, such as a back press, which does not pass through hide, so
     * code 4 is sent directly.
     */
    public final void onDialogCancel() {
        LogTool.d(TAG, "onDialogCancel: ");
        if (mOnBlockFeedbackListener != null) {
            mOnBlockFeedbackListener.onBlockFeedback(4, null);
        }
    }

    /**
     * Undoes the registrations made in onDialogShow; it runs on every dismissal, whichever path
     * caused it.
     */
    public final void onDialogDismiss() {
        LogTool.d(TAG, "onDialogDismiss: ");
        LifeCycleManager.getInstance().removeLifeCycleCallback(mLifeCycleCallback);
        DialogManager.getInstance().removeDialogCallback(mDialogCallback);
    }

    public final void onDialogLifeCycleEndAuto() {
        if (mOnBlockFeedbackListener != null) {
            mOnBlockFeedbackListener.onBlockFeedback(6, null);
        }
    }

    /**
     * Shared by the cancel view and the negative button; hide sends code 5 only if both the view
     * and the dialog exist.
     */
    public final void onDialogQuit() {
        LogTool.d(TAG, "onDialogQuit");
        hide(mOnBlockFeedbackListener, 5, null);
    }

    /**
     * Called only after mDialog.show() succeeded, so code 2 and the callback registration never
     * happen for a dialog that failed to appear.
     */
    public final void onDialogShow(Dialog dialog) {
        LogTool.d(TAG, "onDialogShow: " + dialog);
        if (mOnBlockFeedbackListener != null) {
            mOnBlockFeedbackListener.onBlockFeedback(2, null);
        }
        mDialog = dialog;
        LifeCycleManager.getInstance().addLifeCycleCallback(mLifeCycleCallback);
        DialogManager.getInstance().addDialogCallback(mDialogCallback);
    }

    /**
     * Re-themes the existing adapter and view, then dismisses any showing dialog so the next show
     * rebuilds it in the new mode.
     */
    public void onModeChanged(boolean nightMode) {
        LogTool.d(TAG, "onModeChanged: " + nightMode);
        mNightMode = nightMode;
        setupNightMode(nightMode);
        dismissDialog(mDialog);
    }

    /**
     * Flattens one level: a tag with sub-tags contributes its sub-tags instead of itself, so
     * [A(sub: a1, a2), B] becomes [a1, a2, B]. A null blockings list throws a NullPointerException
     * in the loop.
     */
    public final void setupBlockView(List<BlockingTag> blockings, final OnItemClickListener onItemClickListener) {
        List<BlockingTag> items = new ArrayList<>();
        for (BlockingTag item : blockings) {
            List<BlockingTag> subTags = item.getSubTags();
            if (subTags != null) {
                items.addAll(subTags);
            } else {
                items.add(item);
            }
        }
        boolean nightMode = mNightMode;

        // The view and adapter are built once; later calls only refresh the items, the theme and
        // the listeners.
        if (mBlockView == null) {
            mBlockView = new BlockView(mContext);
        }
        GridView majorList = mBlockView.getMajorList();

        if (mMajorAdapter == null) {
            mMajorAdapter = new BlockListAdapter(mContext, majorList, R$layout.caui_layout_block_major_list_item);
        }
        View cancelView = mBlockView.getCancelView();
        // Made visible here, but show hides it again right after this call.
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDialogQuit();
            }
        });
        mMajorAdapter.setNightMode(nightMode);

        mBlockView.applyTheme(nightMode);

        mMajorAdapter.setItems(items);

        majorList.setAdapter(mMajorAdapter);

        // Detaches the reused view from the previous dialog's hierarchy so setView can attach it
        // again.
        ViewUtilities.removeFromParent(mBlockView);
        majorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By precedence this reads (item has a non-empty URL) || network available. A tag
                // with a URL is accepted offline, and any tap, even one giving a null item, is
                // accepted when online; otherwise a toast shows and the dialog stays open.
                BlockingTag item = mMajorAdapter.getItem(position);
                if (item != null && !TextUtils.isEmpty(item.getUrl()) ||
                    FeedUtilities.isNetworkAvailable(mContext)) {
                    hide(mOnBlockFeedbackListener, 3, item);
                } else {
                    Providers.getInstance(mContext).getToastProvider().
                            showToast(mContext,
                                    mContext.getString(R$string.ca_ui_feedback_no_net_click_hint),
                                    Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Hands the ad to TTAdUtilities with an empty DislikeDialogCreator; setup catches any
     * exception from this.
     */
    public final void setupDislikeDialog(UniqueAd ad) {
        LogTool.d(TAG, "setupDislikeDialog: " + ad);
        TTAdUtilities.setDislikeDialog(ad, new TTAdUtilities.DislikeDialogCreator() {
        });
    }

    /**
     * Does nothing while a dialog is showing; otherwise it drops any stale dialog before
     * rebuilding the content.
     */
    public void show(List<BlockingTag> blockings) {
        LogTool.d(TAG, "show: ");
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        dismissDialog(mDialog);
        setupBlockView(blockings, null);

        // Inside the dialog the negative button does the quitting, so the in-view cancel control
        // is hidden and the background cleared.
        ViewUtilities.setVisibility(mBlockView.getCancelView(), View.GONE);
        mBlockView.setBackground(null);
        ViewTreeObserver viewTreeObserver = mBlockView.getViewTreeObserver();
        viewTreeObserver.removeOnWindowFocusChangeListener(mOnWindowFocusChangeListener);
        viewTreeObserver.addOnWindowFocusChangeListener(mOnWindowFocusChangeListener);

        mDialog = CaUiUtilities.createCOUIAlertDialogBuilder(mContext, mNightMode).setView(mBlockView).
                setNegativeButton("\u53d6\u6d88",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDialogQuit();
                            }
                        }).
                create();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismiss();
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel();
            }
        });

        // Failures are only logged; if show throws, onDialogShow is skipped, so no code 2 is sent
        // and no callbacks are registered.
        try {
            mDialog.show();
            // An AlertDialog's buttons exist only after show, so the 16dp text size is applied
            // here.
            ViewUtilities.setTextSize(((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE),
                    TypedValue.COMPLEX_UNIT_DIP, 16);
            onDialogShow(mDialog);
            CaUiUtilities.disableForceDark(mDialog);
        } catch (Throwable t) {
            LogTool.i(TAG, "show: ", t);
        }
    }

    /**
     * Setting the adapter again makes the grid rebuild its item views with the new theme.
     */
    public final void setupNightMode(boolean enable) {
        if (mMajorAdapter != null) {
            mMajorAdapter.setNightMode(enable);
        }
        if (mBlockView != null) {
            mBlockView.applyTheme(enable);
            mBlockView.getMajorList().setAdapter(mMajorAdapter);
        }
    }

    /**
     * Must run before show so the mode and listener are in place; errors from setupDislikeDialog
     * are logged and ignored.
     */
    public void setup(UniqueAd uniqueAd, boolean nightMode, OnBlockFeedbackListener onBlockFeedbackListener) {
        this.mNightMode = nightMode;
        this.mOnBlockFeedbackListener = onBlockFeedbackListener;

        try {
            setupDislikeDialog(uniqueAd);
        } catch (Throwable t) {
            LogTool.d(TAG, "setup: " + FeedUtilities.getExceptionMessage(t));
        }
    }

    /**
     * The listener is called before dismiss is requested, so the feedback always comes before
     * onDialogDismiss.
     */
    public final void hide(OnBlockFeedbackListener onBlockFeedbackListener, int type, BlockingTag blockingTag) {
        if (mBlockView != null && mDialog != null) {
            if (onBlockFeedbackListener != null) {
                onBlockFeedbackListener.onBlockFeedback(type, blockingTag);
            }
            dismissDialog(mDialog);
        }
    }

    /**
     * Codes sent by the controller: 2 shown, 3 tag chosen (with the tag), 4 cancelled, 5 quit, 6
     * ended on focus loss or pause.
     */
    public interface OnBlockFeedbackListener {
        void onBlockFeedback(int type, BlockingTag blockingTag);
    }

    public interface OnItemClickListener {
    }

}
