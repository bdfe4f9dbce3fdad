/*
 * Builds the app download event with three extra fields. It also maps one set of status codes onto
 * the retCode values reported with the event.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * 应用下载统计对象,上报key:ca_app_download
 *
 */
public class AppDownloadOBusStatObject extends OBusStatObject {

    private AppDownloadOBusStatObject(Builder builder) {
        super(builder);
    }

    /**
     * Maps five specific input codes to 1001 through 1005 and returns 0 for any other value, e.g.
     * 109 gives 1002 and 200 gives 0; callers can pass the result to setRetCode.
     */
    public static int getRetCodeByStatisticCode(int statisticCode) {
        switch (statisticCode) {
            case 201:
                return 1001;
            case 109:
                return 1002;
            case 113:
                return 1003;
            case 16:
                return 1004;
            case 204:
                return 1005;
        }
        return 0;
    }

    public static final class Builder extends OBusStatObject.Builder {

        public Builder setMarketSupport(boolean marketSupport) {
            put("marketSupport", marketSupport);
            return this;
        }

        public Builder setUseRestoreApp(boolean useRestoreApp) {
            put("useRestoreApp", useRestoreApp);
            return this;
        }

        public Builder setMarketModule(String marketModule) {
            put("marketModule", marketModule);
            return this;
        }

        @Override
        public AppDownloadOBusStatObject build() {
            // Group and id are set on every build, overwriting anything set earlier through the
            // base setters or copyFrom.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_app_download");
            return new AppDownloadOBusStatObject(this);
        }
    }
}
