/*
 * Abstract Runnable with no members; any concrete subclass must implement run.
 */
package com.oplus.nearx.cloudconfig

abstract class CloudConfigCtrlInit : Runnable
