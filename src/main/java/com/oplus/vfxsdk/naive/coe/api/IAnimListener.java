/*
 * Declares an interface with no methods for implementers to satisfy.
 */
package com.oplus.vfxsdk.naive.coe.api;

public interface IAnimListener {
}
