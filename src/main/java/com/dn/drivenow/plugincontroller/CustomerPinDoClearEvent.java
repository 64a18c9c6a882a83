/*
 * An event type without fields, so any meaning it has rests on its class alone.
 */
package com.dn.drivenow.plugincontroller;

public final class CustomerPinDoClearEvent {
    public CustomerPinDoClearEvent() {
    }
}
