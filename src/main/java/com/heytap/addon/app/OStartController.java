/*
 * An empty abstract type that OplusAppStartController accepts in its constructor.
 */
package com.heytap.addon.app;

public abstract class OStartController {
}
