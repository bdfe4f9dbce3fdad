/*
 * Holds a single shared Double constant, THRESHOLD, set to 500.0.
 */
package com.ixtavio.ca.mixadpb.apiimpl.utils;

public abstract class MixAdConstants {
  public static final Double THRESHOLD = 500.0;

}
