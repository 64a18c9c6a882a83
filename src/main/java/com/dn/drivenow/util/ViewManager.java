/*
 * Answers questions about the current screen state by reading the latest sticky event of a given
 * class from SxEventBus, storing nothing itself. A null sticky event means none of that class has
 * been posted. The plan-trip overview and reservation checks count presence alone as attached,
 * while car radar, PIN entry and open door also require isAttached() to be true. isMapVisible
 * combines two checks: the back stack must be empty or unknown, and no parking space may be
 * expanded.
 */
package com.dn.drivenow.util;

import com.dn.drivenow.event.BackStackEmptyEvent;
import com.dn.drivenow.event.ParkingSpaceExpandedEvent;
import com.dn.drivenow.event.sticky.CarRadarFragmentAttachedEvent;
import com.dn.drivenow.event.sticky.OpenDoorFragmentAttachedEvent;
import com.dn.drivenow.event.sticky.PinEntryFragmentAttachedEvent;
import com.dn.drivenow.event.sticky.PlanTripOverviewFragmentAttachedEvent;
import com.dn.drivenow.event.sticky.ReservationFragmentAttachedEvent;
import com.draledor.common.eventbus.SxEventBus;

/**
 * Helper class to provide universal access e.g. for the current view state. All methods will use
 * the {@code SxEventBus} internally to inspect the status of the views.
 */
public class ViewManager {

    /**
     * Every query below goes through this one lookup, which returns whatever SxEventBus holds for
     * that class, possibly null.
     */
    public static <T> T getStickyEvent(Class<T> event) {
        return SxEventBus.getSticky(event);
    }

    /**
     * @return true if the back stack is empty or no back stack state has been posted yet
     */
    public static boolean isBackStackEmpty() {
        BackStackEmptyEvent event = getStickyEvent(BackStackEmptyEvent.class);
        return event == null || event.isEmpty();
    }

    /**
     * Before either event is posted, both checks default in favour of the map, so this returns
     * true.
     */
    public static boolean isMapVisible() {
        return isBackStackEmpty() && !isParkingSpaceExpandedEvent();
    }

    public static boolean isPlanTripOverviewFragmentAttached() {
        return getStickyEvent(PlanTripOverviewFragmentAttachedEvent.class) != null;
    }

    public static boolean isCarRadarFragmentAttached() {
        CarRadarFragmentAttachedEvent event  = getStickyEvent(CarRadarFragmentAttachedEvent.class);
        return event != null && event.isAttached();
    }

    public static boolean isPinEntryFragmentAttached() {
        PinEntryFragmentAttachedEvent event  = getStickyEvent(PinEntryFragmentAttachedEvent.class);
        return getStickyEvent(PinEntryFragmentAttachedEvent.class) != null && event.isAttached();
    }

    public static boolean isOpenDoorFragmentAttached() {
        OpenDoorFragmentAttachedEvent event  = getStickyEvent(OpenDoorFragmentAttachedEvent.class);
        return event != null && event.isAttached();
    }

    public static boolean isReservationFragmentAttached() {
        return getStickyEvent(ReservationFragmentAttachedEvent.class) != null;
    }

    public static boolean isParkingSpaceExpandedEvent() {
        ParkingSpaceExpandedEvent event = getStickyEvent(ParkingSpaceExpandedEvent.class);
        return event != null && event.isExpanded();
    }

}
