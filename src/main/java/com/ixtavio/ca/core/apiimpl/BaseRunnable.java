/*
 * Abstract Runnable with no members of its own; subclasses supply run().
 */
package com.ixtavio.ca.core.apiimpl;

public abstract class BaseRunnable implements Runnable {

}
