/*
 * Defines shared constants; FALSE_VALUE holds the boxed Boolean false.
 */
package com.ixtavio.ca.core;

/**
 * 通用常量
 *
 */
public abstract class CoreConstants {

	public static final Boolean FALSE_VALUE = Boolean.FALSE;
}
