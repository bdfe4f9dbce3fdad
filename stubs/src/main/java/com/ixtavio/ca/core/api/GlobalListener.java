// Stands in for the ads SDK's process-wide hooks handed to the host.
package com.ixtavio.ca.core.api;

import com.ixtavio.feed.api.params.StatReporter;

public interface GlobalListener {

    void addStatReporter(StatReporter statReporter);
}
