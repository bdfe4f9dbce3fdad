/*
 * Download listener that turns a tracked download reaching state 7 into an in-app installed
 * prompt. onDownloadChanged marks packages seen in state 4 or 6. On state 7 it clears the mark on
 * an IO thread and calls onAppInstalled at most once per mark. onAppInstalled checks the
 * subclass's enable switch and loads the app label and icons, then on the main thread shows a
 * SnackView over the foreground activity and, when configured, a system notification. Tapping the
 * snack action goes through performInstalledToastClick, which reports the click and launches the
 * app.
 */
package com.ixtavio.ca.ui.common.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.ca.core.innerapi.provider.ActionChainExtraParams;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.StartActivityParams;
import com.ixtavio.ca.ui.common.TransferActivity;
import com.ixtavio.ca.ui.common.util.SnackViewExposeMonitor;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.ActionImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDownloadListener extends DownloadListener {

    /**
     * Handler on the main looper. onAppInstalled is reached from an IO-pool thread, so it posts
     * its UI work through this handler.
     */
    public final Handler mMainHandler;
    /**
     * Holds package names marked with the value "1" after a state 4 or 6 callback. It is
     * concurrent because it is written on the caller's thread and drained on the IO pool.
     */
    public final ConcurrentHashMap mDownloadPackages = new ConcurrentHashMap();

    public BaseDownloadListener() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * is Installed feature enable.
     */
    public abstract boolean isInstalledFeatureEnable(Context context, DownloadInfo downloadInfo, FeedNativeAd feedNativeAd, Map eventParams);

    @Override
    public void onDownloadChanged(final Context context, final DownloadInfo downloadInfo, final FeedNativeAd feedNativeAd, final Map eventParams) {
        final String packageName = downloadInfo.getPackageName();
        int state = downloadInfo.getState();

        if (state == 4 || state == 6) {
            mDownloadPackages.put(packageName, "1");
        }
        switch (state) {
            case 7: {
                ThreadPoolTool.io().execute(new Runnable() {

                    @Override
                    public void run() {
                        // remove is atomic, so if state 7 arrives twice for one package only the
                        // first removal gets the mark and the install is announced once. A state 7
                        // with no earlier mark does nothing.
                        String remove = (String) mDownloadPackages.remove(packageName);
                        LogTool.d("BaseDownloadListener", "onDownloadChanged: packageName = " + packageName + ", remove = " + remove);
                        if (remove != null) {
                            onAppInstalled(context, downloadInfo, feedNativeAd, eventParams);
                        }
                    }
                });
                break;
            }
            default:
        }
    }

    /**
     * Runs off the main thread and does the package lookups here, posting only the UI steps. It
     * returns early if the feature is disabled, the package name is empty or no label is found.
     */
    public void onAppInstalled(final Context context, final DownloadInfo downloadInfo, final FeedNativeAd feedNativeAd, final Map eventParams) {
        if (!isInstalledFeatureEnable(context, downloadInfo, feedNativeAd, eventParams)) {
            LogTool.d("BaseDownloadListener", "onIns: !Enable");
            return;
        }
        final String packageName = downloadInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        final String appLabel = Utils.getAppLabel(context, packageName);
        final Drawable appIcon = Utils.getAppIcon(context, packageName);
        // The host app's own icon becomes the notification small icon; if it is missing, no
        // notification is shown.
        final Drawable smallIcon = Utils.getAppIcon(context, context.getPackageName());

        LogTool.d("BaseDownloadListener", "onIns: appLabel = " + appLabel + ", appIcon = " + appIcon);

        if (TextUtils.isEmpty(appLabel)) {
            return;
        }
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    Providers.getInstance(context).getInterceptors();
                    showInstalledToast(context, downloadInfo, feedNativeAd, appLabel, appIcon);

                    // A notification needs both the host icon and the marketIsolatedDownload init
                    // flag; the snack is shown either way.
                    final boolean marketIsolatedDownload = Providers.getInstance(context).getInitConfigs().marketIsolatedDownload;
                    boolean showNotification = smallIcon != null && marketIsolatedDownload;
                    LogTool.i("BaseDownloadListener", "onIns: showNotification = " + showNotification
                            + ", smallIcon = " + smallIcon + ", marketIsolatedDownload = " + marketIsolatedDownload);

                    if (showNotification) {
                        showInstalledNotification(context, downloadInfo, feedNativeAd, appLabel, appIcon, smallIcon);
                    }
                } catch (Exception e) {
                    LogTool.w("BaseDownloadListener", "FeedWarn onIns:", e);
                }
            }
        });
    }

    /**
     * Returns 80dp converted to pixels; subclasses may override it to move the snack.
     */
    public int getToastBottomMargin() {
        return Utils.convertDpToPixel(80);
    }

    public void showInstalledToast(Context context, DownloadInfo downloadInfo, FeedNativeAd feedNativeAd, String appLabel, Drawable appIcon) {
        // The snack needs a foreground activity whose content root is a FrameLayout; otherwise
        // nothing is shown.
        Activity activity = Providers.getInstance(context).getActivityHolder().getForegroundActivity();
        LogTool.d("BaseDownloadListener", "onIns: activity = " + activity);
        View contentView = null;
        if (activity != null) {
            contentView = activity.findViewById(android.R.id.content);
        }
        if (contentView instanceof FrameLayout) {
            showInstalledToast((FrameLayout) contentView, downloadInfo, feedNativeAd, appLabel, appIcon);
        }
    }

    /**
     * show Installed toast
     */
    public void showInstalledToast(FrameLayout parent, final DownloadInfo downloadInfo, final FeedNativeAd feedNativeAd, String appLabel, final Drawable appIcon) {
        LogTool.i("BaseDownloadListener", "showToast: parent = " + parent + ", downloadInfo = " + downloadInfo);
        final SnackView snackView = SnackView.make(parent, "“" + appLabel + "”已安装完成", 3000, getToastBottomMargin());
        snackView.supportNightMode();
        snackView.getActionView().setTextColor(getActionTextColor(parent.getContext()));
        snackView.setIconDrawable(appIcon);
        final Context context = parent.getContext();
        snackView.setOnAction("打开", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                performInstalledToastClick(context, feedNativeAd, downloadInfo);
            }
        });
        // Exposure monitoring is set up before show, and the render event is reported after it.
        SnackViewExposeMonitor.setupExposeMonitor(snackView, context, downloadInfo, feedNativeAd);
        snackView.show();
        SnackViewExposeMonitor.reportRenderEvent(context, downloadInfo, feedNativeAd);
    }

    /**
     * Colour for the snack's action text, supplied by subclasses.
     */
    public abstract int getActionTextColor(Context context);

    public void performInstalledToastClick(final Context context, final FeedNativeAd feedNativeAd, final DownloadInfo downloadInfo) {
        final String packageName = downloadInfo.getPackageName();

        UniqueAd uniqueAd = null;
        if (feedNativeAd != null) {
            uniqueAd = feedNativeAd.getMutableInfo().getUniqueAd();
        }
        // The click is reported before the launch attempt, whichever branch runs.
        SnackViewExposeMonitor.reportClickEvent(context, downloadInfo, feedNativeAd);

        // Ads backed by FeedAdImpl launch through the interceptor chain with action type 7 and a
        // shared click trace id. Any other ad, or a null ad, launches directly.
        if (uniqueAd instanceof FeedAdImpl) {
            FeedAdImpl feedAdImpl = (FeedAdImpl) uniqueAd;
            final String finalClickTraceId = FeedUtilities.createClickTraceId(feedAdImpl);

            // A fresh View built from the context is passed as the clicked view. The last
            // interceptor launches the app and hands the result type to onActionFinish, which
            // reports the launch and adds clickTraceId when one exists.
            FeedUtilities.startActionInterceptor(feedAdImpl,
                    7, new ActionImpl.Builder().setPackageName(packageName).build(), new View(context), new RealActionInterceptorChain.OnActionFinishListener() {

                        @Override
                        public void onActionFinish(String resultType) {
                            Map extra = new HashMap();
                            if (!TextUtils.isEmpty(finalClickTraceId)) {
                                extra.put("clickTraceId", finalClickTraceId);
                            }
                            ActionUtilities.reportLaunchApp(context, feedNativeAd, null, null, resultType, extra);

                        }
                    }, "BaseDownloadListener", new ActionInterceptor() {

                        @Override
                        public void intercept(ActionChain chain) {
                            StartActivityParams params = new StartActivityParams.Builder()
                                    .setClickTraceId(finalClickTraceId)
                                    .build();
                            String resultType = ActionUtilities.launchAppWithResultType(context, packageName, feedNativeAd, params);
                            chain.onActionFinish(resultType);
                        }

                    },

                    new ActionChainExtraParams.Builder().setClickTraceId(finalClickTraceId).build()

            );
        } else {
            try {
                // A failure in the direct launch is logged rather than thrown.
                ActionUtilities.launchAppWithOpenStat(context, packageName, feedNativeAd);
            } catch (Exception e) {
                LogTool.w("BaseDownloadListener", "FeedWarn showInstalledToast:", e);
            }
        }
    }

    public void showInstalledNotification(final Context context, final DownloadInfo downloadInfo, final FeedNativeAd feedNativeAd,
                                             String appLabel, final Drawable appIcon, final Drawable smallIcon) {
        LogTool.d("BaseDownloadListener", "showNotification: downloadInfo = " + downloadInfo);
        Context applicationContext = context.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        final int SDK_INT = Build.VERSION.SDK_INT;

        final String OREO_CHANNEL_ID = "feed_default";
        // Uses the "feed_default" channel and creates it with default importance on each call;
        // creating a channel whose id already exists does not add a second channel.
        Notification.Builder nb = new Notification.Builder(context, OREO_CHANNEL_ID);
        NotificationChannel channel = new NotificationChannel(OREO_CHANNEL_ID, "feed_channel", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("");
        notificationManager.createNotificationChannel(channel);

        final String packageName = downloadInfo.getPackageName();
        Intent intent = new Intent(context, TransferActivity.class)
                .putExtra("event", 1)
                .putExtra("package_name", packageName)
                .putExtra("show_when_locked", FeedUtilities.isShowWhenLocked(feedNativeAd))
                ;

        LogTool.d("BaseDownloadListener", "showInstalledNotification: SDK_INT " + SDK_INT);

        // From API 30 the pending intent is also marked immutable. FLAG_UPDATE_CURRENT lets a
        // repeat for the same package refresh the intent's extras.
        int flag = SDK_INT >= 30 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;

        // Exceptions while building or posting the notification are logged, and no notification
        // appears.
        try {
            // The package name's hash is the request code, so each package gets its own pending
            // intent carrying its own TransferActivity extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, packageName.hashCode(), intent, flag);

            nb.setContentTitle(appLabel + " 安装完成")
                    .setContentText("打开看看有什么新功能吧")
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(Utils.drawableToBitmap(appIcon))
                    .setAutoCancel(true)
            ;

            nb.setSmallIcon(Icon.createWithBitmap(Utils.drawableToBitmap(smallIcon)));
            Notification notification = nb.build();
            // The tag plus id 2021 identify the notification, so a second install of the same
            // package replaces its notification instead of stacking another.
            notificationManager.notify("feed_tag_ins:" + packageName, 2021, notification);
        } catch (Exception e) {
            LogTool.w("BaseDownloadListener", "FeedWarn showNotification:", e);
        }
    }
}
