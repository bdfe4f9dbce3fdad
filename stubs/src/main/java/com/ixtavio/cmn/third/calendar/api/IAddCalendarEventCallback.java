// Stands in for the ads SDK's result callback of adding a calendar event.
package com.ixtavio.cmn.third.calendar.api;

public interface IAddCalendarEventCallback {

    default void onResult(boolean success) {
    }
}
