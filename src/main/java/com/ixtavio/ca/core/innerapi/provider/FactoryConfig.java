/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package com.ixtavio.ca.core.innerapi.provider;

public abstract class FactoryConfig {
}
