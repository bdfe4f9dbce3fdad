/*
 * Holds process-wide env and region settings in static fields and passes them to
 * EnvironmentConstants to pick the feedback page and server addresses. Set env and region before
 * reading a URL, because env starts at 0 and region at -1.
 */
package com.coloros.feedback.env;

public final class EnvironmentApi {
    public static final EnvironmentApi INSTANCE = new EnvironmentApi();

    public static int env;
    public static int region = -1;

    public static String cdpMode = "prod";

    public static final int getEnv() {
        return env;
    }

    public static final void setEnv(int env) {
    	EnvironmentApi.env = env;
    }

    public static final void setRegion(int region) {
    	EnvironmentApi.region = region;
    }

    public static final String getFeedbackH5Url() {
        return EnvironmentConstants.INSTANCE.getFeedbackH5Url(env, region);
    }

    public static final String getFeedbackServerUrl() {
        return EnvironmentConstants.INSTANCE.getFeedbackServerUrl(env, region);
    }
}
