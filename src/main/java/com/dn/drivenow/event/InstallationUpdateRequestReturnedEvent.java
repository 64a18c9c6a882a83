/*
 * Reports the result of an installation update through the Throwable kept by ThrowableEvent.
 */
package com.dn.drivenow.event;

public class InstallationUpdateRequestReturnedEvent extends ThrowableEvent {

    public InstallationUpdateRequestReturnedEvent(Throwable t) {
        super(t);
    }
    
}
