/*
 * Builds the entries of the reservation flyout's overflow menu as GenericListItem objects. Each
 * public factory method fixes a title string resource, an icon drawable and an event object, then
 * passes them to the four-argument newDefaultListItem. That method resolves the title text and a
 * spacing dimension from the application's resource factory and wraps everything in a
 * GenericListItemOverflowAction. Methods without an isLoading parameter go through the
 * three-argument overload, which passes false. The view-state strategies call these methods each
 * time they rebuild their overflow lists, so every call yields a new item holding a new event
 * instance.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.event.CancelReservationEvent;
import com.dn.drivenow.event.CarBlinkSignalEvent;
import com.dn.drivenow.event.NavigateToCarEvent;
import com.dn.drivenow.event.action.ShowCarFuelingTutorialEvent;
import com.dn.drivenow.event.action.ShowCarTutorialEvent;
import com.dn.drivenow.event.action.ShowCheckDamagesEvent;
import com.dn.drivenow.event.action.ShowPinEntryEvent;
import com.dn.drivenow.event.action.ShowSupportSectionEvent;
import com.dn.drivenow.event.action.dialog.ShowReservationConfirmEndDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowReservationConfirmParkDialogEvent;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemOverflowAction;

public class OverflowActionsFactory {

    /**
     * Passes the car into ShowCheckDamagesEvent, so the event is tied to the car given when the
     * item is created.
     */
    public static GenericListItem newCheckDamagesItem(final SxDnCar car) {
        return newDefaultListItem(R.string.reservation_flyout_more_button_check_damages_action,
                R.drawable.ic_fastlane_flyout_check_damage, new ShowCheckDamagesEvent(car));
    }

    public static GenericListItem newSupportItem() {
        return newDefaultListItem(R.string.reservation_flyout_more_button_service_hotline_action,
                R.drawable.ic_fastlane_flyout_service_hotline, new ShowSupportSectionEvent());
    }

    /**
     * isLoading is forwarded unchanged; the strategies pass their rental-ending state here so the
     * entry can show progress.
     */
    public static GenericListItem newEndRentalItem(final boolean isLoading) {
        return newDefaultListItem(R.string.reservation_flyout_more_button_end_rental_action,
                R.drawable.ic_fastlane_flyout_end_rental, new ShowReservationConfirmEndDialogEvent(),
                isLoading);
    }

    public static GenericListItem newParkCarItem(final boolean isLoading) {
        return newDefaultListItem(R.string.reservation_flyout_more_button_park_action,
                R.drawable.ic_fastlane_flyout_park_car, new ShowReservationConfirmParkDialogEvent(),
                isLoading);
    }

    public static GenericListItem newSignalToCarItem(final boolean isLoading) {
        return newDefaultListItem(R.string.reservation_flyout_more_button_signal_action,
                R.drawable.ic_fastlane_flyout_signal, new CarBlinkSignalEvent(), isLoading);
    }

    public static GenericListItem newHelpItem() {
        return newDefaultListItem(R.string.reservation_flyout_more_button_help_start_action,
                R.drawable.ic_fastlane_flyout_help_start, new ShowCarTutorialEvent());
    }

    /**
     * Uses the same icon as newEndRentalItem but carries CancelReservationEvent instead of a
     * confirmation dialog event.
     */
    public static GenericListItem newCancelReservationItem(final boolean isLoading) {
        return newDefaultListItem(R.string.more_button_word_reverse,
                R.drawable.ic_fastlane_flyout_end_rental, new CancelReservationEvent(),
                isLoading);
    }

    public static GenericListItem newNavigateToCarItem() {
        return newDefaultListItem(R.string.reservation_flyout_more_button_directions_google_maps_action_title_text,
                R.drawable.ic_fastlane_flyout_navigate, new NavigateToCarEvent());
    }

    public static GenericListItem newPinEntryItem() {
        return newDefaultListItem(R.string.reservation_flyout_more_button_pin_entry_action, R.drawable.ic_fastlane_pin_entry_dots,
                new ShowPinEntryEvent(true));
    }

    public static GenericListItem newRefuelCarItem(final SxDnCar car) {
        // Only ELECTRIC selects the charging text and icon. Every other fuel type falls to the
        // fueling variants, and so does a null fuel type, since the check uses ==. car itself must
        // not be null because getFuelType() is called on it. Both branches carry the same
        // ShowCarFuelingTutorialEvent.
        final boolean isElectricCar = car.getFuelType() == SxDnFuelTypeValue.ELECTRIC;

        final int stringResId = isElectricCar
                ? R.string.reservation_flyout_more_button_charging_action
                : R.string.reservation_flyout_more_button_fueling_action;
        final int iconResId = isElectricCar ? R.drawable.ic_fastlane_flyout_charge_car
                : R.drawable.ic_fastlane_flyout_fuel_car;

        return newDefaultListItem(stringResId, iconResId, new ShowCarFuelingTutorialEvent());
    }

    /**
     * Overload for items that do not show a loading state; it delegates with isLoading set to
     * false.
     */
    public static GenericListItem newDefaultListItem(final int titleResId, final int iconResId, final Object event) {
        return newDefaultListItem(titleResId, iconResId, event, false);
    }
    
    public static GenericListItem newDefaultListItem(final int titleResId, final int iconResId, final Object event,
            final boolean isLoading) {
        // The title is turned into text here, so the item holds a string rather than the resource
        // id; the same spacing dimension is looked up again on every call.
        return new GenericListItemOverflowAction(iconResId, DnApplication.getResourceFactory().getString(titleResId),
                event, isLoading, DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmForth));
    }
}
