/*
 * Shows a download confirmation dialog, optionally stating the byte cost, and records how it was
 * closed. show builds a MobileDownloadDialogView, dismisses any earlier dialog, then creates a
 * blurred alert with positive and negative buttons. mClickResult becomes 1 or 2 for a button and 3
 * for any other dismissal, and getMobileDownloadDialogClickResult exposes it. Night mode is
 * followed either by configuration changes on the view (mInternalControlNightMode true) or by
 * outside onModeChanged calls; an actual change dismisses the dialog. Lifecycle and dialog
 * callbacks are registered after show and removed on dismissal.
 */
package com.ixtavio.ca.ui.ca.api.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.DialogManager;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.LifeCycleManager;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.ca.R$color;
import com.ixtavio.ca.ui.ca.R$id;
import com.ixtavio.ca.ui.ca.R$string;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.ca.apiimpl.view.MobileDownloadDialogView;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.FeedToast;
import com.ixtavio.cmn.an.logan.LogTool;

public class MobileDownloadDialogImpl extends AbsMobileDownloadDialog {
	private static final String TAG = "MobileDownloadDialogImpl";

	public final Context mContext;
	public TextView mText;
	public AlertDialog mDialog;
	public boolean mNightMode;
	// 默认为true
	public boolean mInternalControlNightMode = true;
	/**
	 * Reset to 0 at each show; 1 positive, 2 negative, 3 dismissed any other way.
	 */
	public int mClickResult = 0;
	/**
	 * Dismiss callback of the latest show; a dialog replaced by a newer show runs its own captured
	 * runnable instead.
	 */
	public Runnable mOnDismissRunnable;

	public final ILifeCycleCallback mLifeCycleCallback = new ILifeCycleCallback() {
		@Override
		public void onPause() {
			super.onPause();
			dismissOnWindowFocusLost();
		}
	};
	public final DialogManager.IDialogCallback mDialogCallback = new DialogManager.IDialogCallback() {
	};

	public MobileDownloadDialogImpl(Context context) {
		this.mContext = context;
	}

	@Override
	public void dismiss() {
		ViewUtilities.dismissDialog(mDialog);
	}

	public final void dismissOnWindowFocusLost() {
		CaUiUtilities.dismissOnWindowFocusLost(mDialog);
	}

	public final void onDialogDismiss() {
		LogTool.d(TAG, "onDialogDismiss: ");
		LifeCycleManager.getInstance().removeLifeCycleCallback(mLifeCycleCallback);
		DialogManager.getInstance().removeDialogCallback(mDialogCallback);
	}

	@Override
	public void onDownloadStart(boolean alwaysAllow, ExtInfo extInfo) {
		if (alwaysAllow) {
			if (!FeedUtilities.isNetworkAvailable(mContext)) {
				showToast(mContext.getResources().getString(R$string.ca_ui_no_network_download_msg));
			} else {
			    showToast(mContext.getResources().getString(R$string.ca_ui_download_when_wifi_msg));
            }
		}
	}

	public void showToast(String msg) {
		FeedToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
		// Passes the current mode to FeedToast right after the toast is shown.
		FeedToast.onModeChange(mContext, mNightMode);
	}

	@Override
	public void onModeChanged(boolean nightMode) {
		// Ignored while the view's configuration listener drives the mode.
		if (!mInternalControlNightMode) {
			onModeChangedInternal(nightMode);
		}
	}

	public final void onModeChangedInternal(boolean nightMode) {
		// Only an actual mode change dismisses the dialog; the text colour is updated either way.
		if (mNightMode != nightMode) {
			ViewUtilities.dismissDialog(mDialog);
		}
		setMode(nightMode);
	}

	public final void setMode(boolean nightMode) {
		this.mNightMode = nightMode;
		LogTool.d(TAG, "onModeChanged: nightMode = " + nightMode);
		ViewUtilities.setTextColor(mText, mContext.getResources().getColor(nightMode ? R$color.ca_ui_color_text_primary_night :
			R$color.ca_ui_color_text_primary_day));
	}

	@Override
	public void show(boolean nightMode, final Runnable onPositiveClickRunnable, final Runnable onNegativeClickRunnable,
			Runnable onDismissRunnable, ExtInfo extInfo) {
		try {
			mClickResult = 0;
			// No ExtInfo gives -1; any byteCost of 0 or below picks the message without a size,
			// while for example 2048 picks the formatted-size message.
			long byteCost = extInfo != null ? extInfo.getByteCost() : -1;
			LogTool.i(TAG, "show: onPositiveClickRunnable = " + onPositiveClickRunnable + ", onNegativeClickRunnable = " + onNegativeClickRunnable
					+ ", onDismissRunnable = " + onDismissRunnable + ", extInfo = " + extInfo + ", byteCost = " + byteCost);
			String msg = byteCost > 0 ?
					mContext.getString(R$string.ca_ui_download_dialog_tips_with_byte_cost, Utils.getFormatSize(byteCost, 1)) :
					mContext.getString(R$string.ca_ui_download_dialog_tips)
					;
			// 创建视图
			MobileDownloadDialogView dialogView = new MobileDownloadDialogView(mContext);
			dialogView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					LogTool.d(TAG, "onWindowFocusChanged: " + hasFocus);
					if (!hasFocus) {
						dismissOnWindowFocusLost();
					}
				}
			});
			// Attached only under internal control, and it reads the app-wide night mode from
			// Providers on each configuration change.
			if (mInternalControlNightMode) {
				dialogView.setOnConfigurationChanged(new MobileDownloadDialogView.ConfigurationListener() {
					@Override
					public void onConfigurationChanged(Configuration newConfig) {
						boolean nightMode = Providers.getInstance(mContext).getAppNightMode().isNightMode();
						onModeChangedInternal(nightMode);
					}
				});
			}
			// The earlier dialog is dismissed before mDialog is replaced by the new one.
			ViewUtilities.dismissDialog(mDialog);
			mOnDismissRunnable = onDismissRunnable;
			mText = dialogView.findViewById(R$id.feed_text);
			if (mText != null) {
				mText.setText(msg);
			}
	
			COUIAlertDialogBuilder builder = CaUiUtilities.createCOUIAlertDialogBuilder(mContext, nightMode);
			builder.setTitle(mContext.getResources().getString(R$string.ca_ui_download_dialog_title));
			try {
				// A failure to enable blur is swallowed so the dialog still shows.
				builder.setBlurBackgroundDrawable(true);
			} catch (Throwable t) {

			}
			mDialog = builder.setPositiveButton("\u7acb\u5373\u4e0b\u8f7d",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Set before the runnable runs, so the result already reads 1 if the
							// runnable queries it.
							mClickResult = 1;
							if (onPositiveClickRunnable != null) {
								onPositiveClickRunnable.run();
							}
						}
					}, true).setNegativeButton("\u7a0d\u540e\u4e0b\u8f7d",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mClickResult = 2;
							if (onNegativeClickRunnable != null) {
								onNegativeClickRunnable.run();
							}
						}
					}).setView(dialogView).setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							LogTool.d(TAG, "onDismiss");
							// A dialog that is no longer mDialog, such as one replaced by a newer
							// show, only runs its own onDismissRunnable and leaves the result and
							// the registrations alone.
							if (dialog != mDialog) {
								if (onDismissRunnable != null) {
									onDismissRunnable.run();
								}
								return;
							}
							// A button click keeps its 1 or 2; a back press, focus loss or any
							// other dismissal leaves 3.
							if (mClickResult != 1 && mClickResult != 2) {
								mClickResult = 3;
							}
							onDialogDismiss();
							if (mOnDismissRunnable != null) {
								mOnDismissRunnable.run();
							}
						}
					}).show();
			CaUiUtilities.disableForceDark(mDialog);
			LogTool.d(TAG, "show");
			LifeCycleManager.getInstance().addLifeCycleCallback(mLifeCycleCallback);
			DialogManager.getInstance().addDialogCallback(mDialogCallback);
		} catch (Throwable t) {
			// Returning here skips setMode, so the text colour of a failed show is not updated.
			LogTool.i(TAG, "show: ", t);
			return;
		}
		// Runs after show so that the mText found in this show gets the mode colour.
		setMode(nightMode);
	}

	@Override
	public int getMobileDownloadDialogClickResult() {
		return mClickResult;
	}

	@Override
	public void setInternalControlNightMode(boolean mode) {
		this.mInternalControlNightMode = mode;
	}
}
