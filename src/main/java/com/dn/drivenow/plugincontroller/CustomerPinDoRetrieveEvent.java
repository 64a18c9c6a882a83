package com.dn.drivenow.plugincontroller;

/**
 * Event to retrieve the customer pin.
 */
public final class CustomerPinDoRetrieveEvent {
}
