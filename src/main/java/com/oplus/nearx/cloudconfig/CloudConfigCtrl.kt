/*
 * Declares an abstract class with no members; subclasses supply all behaviour.
 */
package com.oplus.nearx.cloudconfig

abstract class CloudConfigCtrl
