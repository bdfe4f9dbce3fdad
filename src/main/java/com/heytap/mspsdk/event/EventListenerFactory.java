/*
 * Produces an EventListener per InvokeRequest; DefaultEventListener keeps every no-op default.
 */
package com.heytap.mspsdk.event;

import com.heytap.mspsdk.proxy.InvokeRequest;

public interface EventListenerFactory {
    static class DefaultEventListener implements EventListener {

    }

    EventListener createListener(InvokeRequest request);
}
