/*
 * Empty signal to make the car blink.
 */
package com.dn.drivenow.event;

public class CarBlinkSignalEvent {

}
