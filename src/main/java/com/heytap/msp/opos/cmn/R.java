package com.heytap.msp.opos.cmn;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131951776;

        private string() {
        }
    }
}
