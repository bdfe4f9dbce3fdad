// Stands in for the ads SDK's calendar access: events go into the device calendar through CalendarContract,
// and their extension data is kept beside them in the app's preferences.
package com.ixtavio.cmn.third.calendar.api;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public abstract class CalendarTools {
    private static final String PREFS = "cmn_calendar_ext";

    public static void addCalendarEvent(Context context, CalendarEvent event, IAddCalendarEventCallback callback) {
        boolean success = false;
        try {
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                long calendarId = firstCalendarId(context);
                if (calendarId >= 0) {
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    values.put(CalendarContract.Events.TITLE, event.title);
                    values.put(CalendarContract.Events.DESCRIPTION, event.description);
                    values.put(CalendarContract.Events.DTSTART, event.startTime);
                    values.put(CalendarContract.Events.DTEND, event.endTime);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                    values.put(CalendarContract.Events.HAS_ALARM, 1);
                    Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
                    if (uri != null) {
                        ContentValues reminder = new ContentValues();
                        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
                        reminder.put(CalendarContract.Reminders.MINUTES, event.previousMinutes);
                        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                        saveExtension(context, event.eventsJsonExtensions);
                        success = true;
                    }
                }
            }
        } catch (Exception e) {
            success = false;
        }
        if (callback != null) {
            callback.onResult(success);
        }
    }

    public static List<String> getCalendarEventJsonExtensionList(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("ext", new HashSet<String>()));
    }

    /**
     * Links from calendar events straight into instant apps need a calendar app that supports them; the platform calendar does not.
     */
    public static boolean isSupportInstantLinkAd(Context context) {
        return false;
    }

    private static long firstCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    private static void saveExtension(Context context, String ext) {
        if (TextUtils.isEmpty(ext)) {
            return;
        }
        Set<String> set = new HashSet<>(prefs(context).getStringSet("ext", new HashSet<String>()));
        set.add(ext);
        prefs(context).edit().putStringSet("ext", set).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
