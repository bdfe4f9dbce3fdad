/*
 * Empty interface, and KeyRegisterParameters.getCustomSimpleAuthCallback only ever returns null
 * for it.
 */
package com.ixsalin.cryptography.keymanager.entity;

public interface CustomSimpleAuthCallback {

}
