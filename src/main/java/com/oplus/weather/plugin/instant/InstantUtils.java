/*
 * Returns a new InstantImpl on each call, typed as IInstant.
 */
package com.oplus.weather.plugin.instant;

public class InstantUtils {
    public static IInstant obtainInstant() {
        return new InstantImpl();
    }

}
