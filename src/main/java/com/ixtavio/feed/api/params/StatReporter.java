/*
 * Abstract callback that takes one int type plus two raw maps.
 */
package com.ixtavio.feed.api.params;

import java.util.Map;

public abstract class StatReporter {
    public abstract void report(int type, Map params, Map clickCoordinate);
}
