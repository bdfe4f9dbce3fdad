package com.google.android.play.core;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f1300a0;
        private string() {
        }
    }

    public static final class style {
        public static final int Theme_noAnimation = 0x7f1404af;
        public static final int noAnimation = 0x7f14075c;
        private style() {
        }
    }

    private R() {
    }
}
