/*
 * Shows the reservation flyout from the sticky ReservationChangedEvent, using the pending base so
 * that a request arriving mid-transition is held until attach or detach completes. While the
 * fragment is attached, a sticky ReservationFragmentAttachedEvent marks it for other subscribers.
 * On detach that marker is removed and a one-off detached event is posted. A logout or a finished
 * countdown drops the sticky reservation so it cannot be replayed later. Display needs login and a
 * running reservation that has not expired before its rental started.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.ReservationCountdownFinishedEvent;
import com.dn.drivenow.event.ReservationFragmentDetachedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationFragmentAttachedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController;
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;

import org.greenrobot.eventbus.Subscribe;

public class ShowReservationFlyoutPluginController extends SxDnPendingFragmentPluginController
        <ReservationChangedEvent, ReservationFlyoutFragment> {

    public ShowReservationFlyoutPluginController() {
        super(ReservationFlyoutFragment.class);
    }

    @Override
    public void onAttach(FragmentLifeCycleEvent event) {
        super.onAttach(event);

        // The pending base's onAttach runs inside super, so any queued reservation event is
        // handled before the attached marker is published.
        postSticky(new ReservationFragmentAttachedEvent());
    }

    @Override
    public void onDetach(FragmentLifeCycleEvent event) {
        super.onDetach(event);

        // The marker is removed before the detached event goes out, so a subscriber reacting to
        // that event no longer sees the flyout as attached.
        removeStickyEvent(ReservationFragmentAttachedEvent.class);

        post(new ReservationFragmentDetachedEvent());
    }

    /**
     * This replaces the base hide-on-reservation-change handler, so every change is queued
     * instead. A newer event overwrites an older one that has not yet been handled.
     */
    @Override
    @Subscribe
    public void onEvent(ReservationChangedEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public ReservationFlyoutFragment createFragment(ReservationChangedEvent event) {
        return ReservationFlyoutFragment.newInstance();
    }

    @Subscribe(sticky = true)
    public void onEvent(UserChangedEvent event) {
        // A non-null user means someone is still logged in, so the reservation is kept.
        if (event.getUser() != null) {
            return;
        }

        // Clearing the sticky reservation keeps a later subscriber from redisplaying the previous
        // user's reservation.
        removeStickyEvent(ReservationChangedEvent.class);
    }

    @Override
    public boolean shouldDisplayFragment(ReservationChangedEvent event) {
        if (!isUserLoggedIn()) {
            return false;
        }

        Reservation reservation = event.getReservation();
        // A null reservation, or one that expired without a rental starting, is never shown,
        // whatever its status.
        if (reservation == null || reservation.isExpiredAndNotRentalStarted()) {
            return false;
        }

        return reservation.isARunningReservationStatus();
    }

    @Subscribe
    public void onEvent(ReservationCountdownFinishedEvent event) {
        // The sticky copy is dropped first. The posted replacement is not sticky, so it reaches
        // only current subscribers and is not replayed later.
        removeStickyEvent(ReservationChangedEvent.class);

        // an empty reservation signals that no reservation is running anymore
        Reservation reservation = new Reservation(SxDnReservation.Status.RESERVATION_NONE);
        post(new ReservationChangedEvent(reservation));
    }

    @Override
    public int createEnterAnimationResId(ReservationChangedEvent event) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(ReservationChangedEvent event) {
        return R.anim.slide_out_bottom;
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        // It stays off the back stack, so the back button does not pop it.
        return false;
    }

}
