package com.dn.drivenow.plugincontroller.action.base;

import androidx.fragment.app.Fragment;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.event.UserLogOutReturnedEvent;
import com.dn.drivenow.event.UserLoginRequestReturnedEvent;
import com.dn.drivenow.event.action.ShowHomeEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * A {@link com.draledor.common.eventbus.plugincontroller.PluginController} responsible for added a single fragment to
 * the back stack.
 *
 * @param <ShowFragmentTriggerEvent> any event that is associated with showing a fragment.
 * @param <FragmentType>             the fragment class type.
 */
public abstract class SxDnSingleFragmentPluginController
        <ShowFragmentTriggerEvent, FragmentType extends Fragment>
        extends SxSingleFragmentPluginController<ShowFragmentTriggerEvent, FragmentType> {

    /**
     * Every hide hook defaults to false; subclasses opt in by overriding.
     */
    public SxDnSingleFragmentPluginController(Class<? extends FragmentType> fragmentClass) {
        super(fragmentClass);
    }

    public final boolean checkShouldHideOnReservationActive(Reservation reservation) {
        // Hides only if the subclass opts in and a non-null, not inactive reservation exists.
        return shouldHideOnReservationActive() && isActiveReservationExists(reservation);
    }

    public final boolean checkShouldHideOnReservationInactive(Reservation reservation) {
        return shouldHideOnReservationInactive() && !isActiveReservationExists(reservation);
    }

    public boolean isActiveReservationExists(Reservation reservation) {
        // A null reservation counts as no active reservation.
        return reservation != null && !reservation.isInactive();
    }

    public boolean isReservationInactive() {
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        // With no sticky ReservationChangedEvent stored, the reservation counts as inactive.
        return reservationEvent == null
                || !isActiveReservationExists(reservationEvent.getReservation());
    }

    public boolean isUserLoggedIn() {
        // Login state comes from preferences, not from the events received.
        return DnApplication.isUserLoggedInPreferences();
    }

    @Subscribe
    public void onEvent(ShowHomeEvent event) {
        // ShowHomeEvent removes the fragment only for subclasses that opt in.
        if (!shouldHideOnHomeClick()) {
            return;
        }

        removeFragment();
    }

    public void removeFragment() {
        removeFragment(null);
    }

    public final boolean shouldHideOnReservationChange(Reservation reservation) {
        // Both checks are opt-in, so with the defaults a reservation change never removes the
        // fragment.
        return checkShouldHideOnReservationActive(reservation) || checkShouldHideOnReservationInactive(reservation);
    }

    /**
     * Hide the fragment if a reservation is active.
     *
     * @return True if the fragment should be hidden when a reservation is active; false if it should not.
     */
    public boolean shouldHideOnReservationActive() {
        return false;
    }

    /**
     * Hide the fragment if a reservation is inactive.
     *
     * @return True if the fragment should be hidden when a reservation is inactive; false if it should not.
     */
    public boolean shouldHideOnReservationInactive() {
        return false;
    }

    public boolean shouldHideOnUserLoggedIn() {
        return false;
    }

    public boolean shouldHideOnUserLoggedOut() {
        return false;
    }

    @Subscribe
    public void onEvent(ReservationChangedEvent event) {
        // A null reservation counts as inactive here, so opting in to hide on inactive removes the
        // fragment.
        if (!shouldHideOnReservationChange(event.getReservation())) {
            return;
        }

        removeFragment();
    }

    @Subscribe
    public void onEvent(UserLogOutReturnedEvent event) {
        // Preferences are checked again, so the fragment is removed only if the user is really
        // logged out after the logout event.
        if (!shouldHideOnUserLoggedOut()
                || isUserLoggedIn()) {
            return;
        }

        removeFragment();
    }

    @Subscribe
    public void onEvent(UserLoginRequestReturnedEvent event) {
        // Mirrors the logout case: the fragment is removed only if preferences show the user
        // logged in after the login request returns.
        if (!shouldHideOnUserLoggedIn()
                || !isUserLoggedIn()) {
            return;
        }

        removeFragment();
    }

}
