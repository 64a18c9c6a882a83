/*
 * Event carrying a tracking event token string. The three static strings are token values that
 * callers can pass to the constructor, which stores whatever string it gets.
 */
package com.dn.drivenow.event;

public class TrackAdjustEvent {

    public static String LOGIN_EVENT_TOKEN  = "YOUR_LOGIN_EVENT_TOKEN";
    public static String RESERVATION_CANCEL_EVENT_TOKEN = "YOUR_RESERVATION_CANCEL_EVENT_TOKEN";
    public static String RESERVATION_EVENT_TOKEN = "YOUR_RESERVATION_EVENT_TOKEN";

    public final String eventToken;


    public TrackAdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }
}
