/*
 * Holds the splash feature's default enabled state, which is off.
 */
package com.ixtavio.ca.biz.cmn.splash.feature;

public abstract class SplashFeatureConfig {

    public static final Boolean DEFAULT_ENABLED = false;
}
