/*
 * Empty signal to clear the business area.
 */
package com.dn.drivenow.event;

public class BusinessAreaDoClearEvent {

    public BusinessAreaDoClearEvent() {
    }
}
