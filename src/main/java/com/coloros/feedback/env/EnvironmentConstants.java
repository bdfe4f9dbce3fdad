/*
 * Maps an env and region pair to feedback endpoint strings, but both lookups return one fixed
 * address whatever arguments arrive.
 */
package com.coloros.feedback.env;

public final class EnvironmentConstants {
    public static final EnvironmentConstants INSTANCE = new EnvironmentConstants();

    public String getFeedbackServerUrl(int env, int region) {
        return "https://rest-cn-feedback.heytapmobi.com";
    }

    public String getFeedbackH5Url(int env, int region) {
        return "https://static-cn-feedback.heytapmobi.com";
    }
}
