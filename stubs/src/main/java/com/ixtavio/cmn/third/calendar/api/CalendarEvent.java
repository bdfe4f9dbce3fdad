// Stands in for the ads SDK's calendar event: title, time, reminder and the extension data of the ad.
package com.ixtavio.cmn.third.calendar.api;

public class CalendarEvent {
    public final String title;
    public final String description;
    public final long startTime;
    public final long endTime;
    public final int previousMinutes;
    public final boolean forceReminder;
    public final String eventsJsonExtensions;

    private CalendarEvent(Builder b) {
        this.title = b.title;
        this.description = b.description;
        this.startTime = b.startTime;
        this.endTime = b.endTime;
        this.previousMinutes = b.previousMinutes;
        this.forceReminder = b.forceReminder;
        this.eventsJsonExtensions = b.eventsJsonExtensions;
    }

    @Override
    public String toString() {
        return "CalendarEvent{title=" + title + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }

    public static class Builder {
        private String title;
        private String description;
        private long startTime;
        private long endTime;
        private int previousMinutes;
        private boolean forceReminder;
        private String eventsJsonExtensions;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setPreviousMinutes(int previousMinutes) {
            this.previousMinutes = previousMinutes;
            return this;
        }

        public Builder setForceReminder(boolean forceReminder) {
            this.forceReminder = forceReminder;
            return this;
        }

        public Builder setEventsJsonExtensions(String eventsJsonExtensions) {
            this.eventsJsonExtensions = eventsJsonExtensions;
            return this;
        }

        public CalendarEvent build() {
            return new CalendarEvent(this);
        }
    }
}
