/*
 * Adds an ad's appointment to the device calendar once calendar permission is available.
 * addAppointment stores an AppointmentResultHandler as the single pending callback and starts
 * PermissionActivity. If both calendar permissions are already held, PermissionActivity reports
 * true at once; otherwise it requests them and, when destroyed, reports whether they are now held.
 * onPermissionResult passes that boolean to the pending callback once and then clears it. On a
 * grant the handler asks the UI to confirm, then on the IO pool checks support and looks for an
 * existing entry with the same ad id before writing the event; every UI call is posted to the main
 * thread through mainHandler.
 */
package com.ixtavio.ca.core.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.calendar.api.CalendarEvent;
import com.ixtavio.cmn.third.calendar.api.CalendarTools;
import com.ixtavio.cmn.third.calendar.api.IAddCalendarEventCallback;
import com.ixtavio.feed.nativead.AppointmentInfo;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarAdHelper {
    private static final String TAG = "CalendarAdHelper";

    private static final String SHOW_WHEN_LOCKED = "show_when_locked";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only one request is kept at a time: a second addAppointment before the first result arrives
     * replaces this, and the earlier handler is never called.
     */
    private PermissionResultCallback pendingCallback;

    public CalendarAdHelper(Context context) {
    }

    public void addAppointment(final Context context, final FeedNativeAdImpl nativeAd,
                               final AppointmentUi uiCallback) {
        // Set before launching, because launch can deliver the result synchronously when the
        // permissions are already held.
        pendingCallback = new AppointmentResultHandler(context, uiCallback, nativeAd);
        PermissionActivity.launch(context, FeedUtilities.isShowWhenLocked(nativeAd));
    }

    /**
     * Runs each stored callback at most once; a result that arrives with no pending callback is
     * dropped.
     */
    void onPermissionResult(boolean isGranted) {
        if (pendingCallback != null) {
            pendingCallback.onResult(isGranted);
            pendingCallback = null;
        }
    }

    private interface PermissionResultCallback {
        void onResult(boolean isGranted);
    }

    public interface AppointmentUi {
        void showAppointmentDialog(Runnable negativeRun, Runnable positiveRun);

        void showToast(String text);
    }

    // 请求日历权限的Activity
    public static class PermissionActivity extends Activity {
        private static final String[] REQUIRED_PERMISSIONS = new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
        };

        /**
         * Obtained from Providers; onDestroy sends the permission outcome through it.
         */
        private CalendarAdHelper helper;

        public static boolean hasCalendarPermissions(Context context) {
            return FeedUtilities.hasPermissions(context, REQUIRED_PERMISSIONS);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            boolean showWhenLocked = false;
            try {
                // Guarded so a malformed intent just leaves showWhenLocked false.
                showWhenLocked = getIntent().getBooleanExtra(SHOW_WHEN_LOCKED, false);
            } catch (Exception e) {
                LogTool.w(TAG, "onCreate", e);
            }
            if (showWhenLocked) {
                FeedUtilities.setShowWhenLocked(this);
            }

            setupWindow();

            helper = Providers.getInstance(this).getCalenderAdHelper();

            // Request code 1 is not checked when the result comes back.
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Uses the actual permission state rather than grantResults, so a result is still
            // reported when the activity closes for any other reason before the user answers.
            boolean isGranted = hasCalendarPermissions(this);
            helper.onPermissionResult(isGranted);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Finishing leads to onDestroy, which reports the outcome.
            finish();
        }

        /**
         * Skips the activity entirely when both permissions are held and reports true
         * synchronously to the helper returned by Providers; a failure to start the activity is
         * only logged, so no result is reported.
         */
        public static void launch(Context context, boolean showWhenLock) {
            if (hasCalendarPermissions(context)) {
                Providers.getInstance(context).getCalenderAdHelper().onPermissionResult(true);
                return;
            }

            try {
                Intent intent = new Intent(context, PermissionActivity.class);
                intent.putExtra(SHOW_WHEN_LOCKED, showWhenLock);
                context.startActivity(intent);
            } catch (Exception e) {
                LogTool.e(TAG, "checkPermission", e);
            }
        }

        /**
         * Lays content out behind a transparent status bar drawn by the window itself.
         */
        public void setupWindow() {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private class AppointmentResultHandler implements PermissionResultCallback {

        private final AppointmentUi uiCallback;
        private final FeedNativeAdImpl nativeAd;
        private final Context context;

        AppointmentResultHandler(Context context, AppointmentUi callback, FeedNativeAdImpl nativeAd) {
            this.uiCallback = callback;
            this.nativeAd = nativeAd;
            this.context = context;
        }

        @Override
        public void onResult(boolean isGranted) {
            LogTool.d(TAG, "request calendar permission result, isGranted=" + isGranted);

            // A missing UI or ad ends the flow with no toast and no report.
            if (uiCallback == null || nativeAd == null) {
                return;
            }

            if (!isGranted) {
                // 预约失败，未开启日历写入权限
                showToast("预约失败，未开启日历写入权限");
                // A denial is reported with code 3.
                StatMonitorUtilities.reportAppointmentFail(context, nativeAd, "3");
                return;
            }

            // 跳转弹窗询问
            showConfirmDialog();
        }

        private void showConfirmDialog() {
            // Cancelling reports code 4; confirming moves the calendar work onto the IO pool, off
            // the thread that runs the dialog callbacks.
            showAppointmentDialog(new Runnable() {
                public void run() {
                    StatMonitorUtilities.reportAppointmentFail(context, nativeAd, "4");
                }
            }, new Runnable() {
                public void run() {
                    ThreadPoolTool.io().execute(new Runnable() {
                        public void run() {
                            appoint();
                        }
                    });
                }
            });
        }

        private void appoint() {
            try {
                AppointmentInfo appointmentInfo = nativeAd.getAppointmentInfo();
                // No appointment data means a silent return with no toast.
                if (appointmentInfo == null) {
                    return;
                }

                boolean supportCalendar = Providers.getInstance(this.context).getSupports().isSupportAppointment();

                if (!supportCalendar) {
                    // 预约失败，当前日历版本不支持
                    showToast("预约失败，当前日历版本不支持");
                    StatMonitorUtilities.reportAppointmentFail(this.context, this.nativeAd, "2");
                    LogTool.d(TAG, "calendar not support!");
                    return;
                }

                // Duplicate guard: if an existing event's extension JSON carries the same ad id,
                // the user gets the success toast and code 6 is reported instead of a second event
                // being written.
                boolean isAppointed = isAppointed(this.context, appointmentInfo.getId());
                if (isAppointed) {
                    // 预约成功，可在日历查看
                    showToast("预约成功，可在日历查看");
                    StatMonitorUtilities.reportAppointmentFail(this.context, this.nativeAd, "6");
                    LogTool.d(TAG, "calendar is appointed!");
                    return;
                }

                long start = System.currentTimeMillis();

                // Type 1 forces a reminder; the alert time is passed as the number of minutes
                // before the start.
                CalendarEvent event = new CalendarEvent.Builder()
                        .setTitle(appointmentInfo.getTitle())
                        .setDescription(appointmentInfo.getMemo())
                        .setStartTime(appointmentInfo.getBeginTime())
                        .setEndTime(appointmentInfo.getEndTime())
                        .setPreviousMinutes(appointmentInfo.getAlertTime())
                        .setForceReminder(appointmentInfo.getType() == 1)
                        .setEventsJsonExtensions(buildExtJson(appointmentInfo))
                        .build();

                CalendarTools.addCalendarEvent(this.context, event, new IAddCalendarEventCallback() {
                });

                long costTime = System.currentTimeMillis() - start;
                LogTool.d(TAG, "write calendar id:" + appointmentInfo.getId() + ",event:" + event + ",cost time:" + costTime);

            } catch (Throwable e) {
                LogTool.e(TAG, "appoint", e);
                // 预约失败
                showToast("预约失败");
            }
        }


        /**
         * Scans every event's extension JSON for an "ad" object whose id equals eventId.
         * buildExtJson writes ids as strings, and optLong converts them, so "42" matches 42.
         * Entries without "ad" are skipped. A null list gives false, and so does any query error
         * or malformed entry, because the exception stops the scan.
         */
        private boolean isAppointed(Context ctx, long eventId) {
            try {
                long start = System.currentTimeMillis();
                List<String> eventJsonExtList = CalendarTools.getCalendarEventJsonExtensionList(ctx);
                long costTime = System.currentTimeMillis() - start;
                LogTool.d(TAG, "isAppointed id:" + eventId + ",cost time:" + costTime);
                if (eventJsonExtList == null) {
                    return false;
                }

                for (String eventJsonExt : eventJsonExtList) {
                    JSONObject extMap = new JSONObject(eventJsonExt);
                    JSONObject ad = extMap.optJSONObject("ad");
                    if (ad != null) {
                        long id = ad.optLong("id");
                        if (eventId == id) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }

            return false;
        }

        /**
         * Produces {"ad":{...}} with the id stored as a string. Empty trackings text becomes an
         * empty array; trackings text that is not a JSON array throws, and the method then returns
         * null.
         */
        private String buildExtJson(final AppointmentInfo e) {
            try {
                JSONObject data = new JSONObject();
                data.put("id", "" + e.getId());
                data.put("traceId", e.getTraceId());
                data.put("deeplinkUrl", e.getDeeplinkUrl());
                data.put("targetUrl", e.getTargetUrl());
                data.put("instantUrl", e.getInstantUrl());

                String trackingsText = e.getTrackings();
                if (TextUtils.isEmpty(trackingsText)) {
                    data.put("trackings", new JSONArray());
                } else {
                    JSONArray trackings = new JSONArray(trackingsText);
                    data.put("trackings", trackings);
                }

                JSONObject json = new JSONObject();
                json.put("ad", data);
                return json.toString();
            } catch (Exception e1) {
                LogTool.e(TAG, "getExtJson error", e1);
                return null;
            }
        }


        /**
         * Posted to the main thread because appoint runs on an IO pool thread.
         */
        private void showToast(final String message) {
            mainHandler.post(new Runnable() {
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.showToast(message);
                    }
                }
            });
        }

        private void showAppointmentDialog(final Runnable negativeRun, final Runnable positiveRun) {
            mainHandler.post(new Runnable() {
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.showAppointmentDialog(negativeRun, positiveRun);
                    }
                }
            });
        }
    }
}
