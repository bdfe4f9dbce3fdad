/*
 * Binds one proxied invocation request to an event listener and core state, and forwards the call
 * and IPC lifecycle events (start, fail, end) to that listener, each tagged with the request's kit
 * name, UUID, IPC type string, module and method id. The listener is built once, in the
 * constructor, from the given factory or a default.
 */
package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.core.MspCoreState;
import com.heytap.mspsdk.event.EventListener;
import com.heytap.mspsdk.event.EventListenerFactory;
import com.heytap.mspsdk.event.SafeEventListener;

public class InvokeCall
{

    public EventListener listener;
    /**
     * request
     */
    public InvokeRequest request;
    /**
     * core kit state
     */
    public MspCoreState mspCoreState;

    public InvokeCall(InvokeRequest request, EventListenerFactory factory, MspCoreState state)
    {
        super();
        this.request = request;
        // The listener is created from the request argument rather than the field, so the order of
        // these assignments does not matter to it.
        this.listener = createEventListener(factory, request);
        this.mspCoreState = state;
    }

    public static EventListener createEventListener(EventListenerFactory factory, InvokeRequest request)
    {
        EventListener listener;
        // A null factory falls back to the default listener.
        if (null != factory)
        {
            listener = factory.createListener(request);
        } else
        {
            listener = new EventListenerFactory.DefaultEventListener();
        }
        // Both branches wrap the chosen listener in SafeEventListener, so every listener held by a
        // call is that wrapper type.
        return new SafeEventListener(listener);
    }

    /**
     * Each event method reads the request's getters at the time it fires, so a null request makes
     * it throw.
     */
    public void onCallStart()
    {
        listener.onCallStart(request.getKitName(),
                request.getUUID(),
                request.getIPCTypeStr(),
                request.getModule(),
                request.getMethodId());
    }

    public void onIpcStart()
    {
        listener.onIpcStart(request.getKitName(),
                request.getUUID(),
                request.getIPCTypeStr(),
                request.getModule(),
                request.getMethodId());
    }

    /**
     * The fail events take the same five values as the others, plus the throwable as the last
     * argument.
     */
    public void onIpcFail(Throwable e)
    {
        listener.onIpcFail(request.getKitName(),
                request.getUUID(),
                request.getIPCTypeStr(),
                request.getModule(),
                request.getMethodId(),
                e);
    }

    public void onIpcEnd()
    {
        listener.onIpcEnd(request.getKitName(),
                request.getUUID(),
                request.getIPCTypeStr(),
                request.getModule(),
                request.getMethodId());
    }

    public void onCallFail(Throwable e)
    {
        listener.onCallFail(request.getKitName(),
                request.getUUID(),
                request.getIPCTypeStr(),
                request.getModule(),
                request.getMethodId(), e);
    }

    public void onCallEnd()
    {
        listener.onCallEnd(request.getKitName(),
                request.getUUID(),
                request.getIPCTypeStr(),
                request.getModule(),
                request.getMethodId());
    }

}
