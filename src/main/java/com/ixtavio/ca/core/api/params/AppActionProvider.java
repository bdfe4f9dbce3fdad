/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ixtavio.ca.core.api.params;

public abstract class AppActionProvider{

}
