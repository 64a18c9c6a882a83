/*
 * Empty signal to apply the car filter to the car radar.
 */
package com.dn.drivenow.event;

public final class ApplyCarFilterToCarRadarEvent {

}
