/*
 * Static builders for the flyout's feature buttons. Every item goes through
 * newLoadingFeatureButtonItem. It resolves the title string, uses one icon for both the enabled
 * and the disabled look, and attaches the selection event only when the button is enabled and not
 * loading. The other methods fix the title, icon and event for one action, and those built through
 * newEnabledFeatureButtonItem never show loading.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.event.CancelReservationEvent;
import com.dn.drivenow.event.CarBlinkSignalEvent;
import com.dn.drivenow.event.action.ShowCarFuelingTutorialEvent;
import com.dn.drivenow.event.action.ShowCheckDamagesEvent;
import com.dn.drivenow.event.action.ShowPinEntryEvent;
import com.dn.drivenow.event.action.ShowReservationOverflowEvent;
import com.dn.drivenow.event.action.ShowSupportSectionEvent;
import com.dn.drivenow.event.action.dialog.ShowReservationConfirmEndDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowReservationConfirmParkDialogEvent;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemLoadingFeatureButton;

public class FeatureActionsFactory {

    public static GenericListItem newCancelReservationItem(boolean isLoading, boolean isEnabled) {
        return newLoadingFeatureButtonItem(R.string.word_reverse, R.drawable.ic_fastlane_flyout_end_rental, isLoading, isEnabled, new CancelReservationEvent());
    }

    public static GenericListItem newCheckDamagesItem(SxDnCar car, boolean isFeaturesEnabled) {
        // The car is passed into the event; this button never shows loading.
        return newEnabledFeatureButtonItem(R.string.reservation_flyout_check_damages_action, R.drawable.ic_fastlane_flyout_check_damage, isFeaturesEnabled, new ShowCheckDamagesEvent(car));
    }

    /**
     * Shortcut for a button that never shows loading, so its event is dropped only when it is
     * disabled.
     */
    public static GenericListItemLoadingFeatureButton newEnabledFeatureButtonItem(int titleResId, int resId, boolean isEnabled, Object selectionEvent) {
        return newLoadingFeatureButtonItem(titleResId, resId, false, isEnabled, selectionEvent);
    }

    /**
     * Parameter order is (enabled, ending), the reverse of newParkCarItem; swapping the arguments
     * at a call site still compiles but mixes up the flags.
     */
    public static GenericListItem newEndRentalItem(boolean isFeaturesEnabled, boolean isRentalEnding) {
        return newLoadingFeatureButtonItem(R.string.reservation_flyout_end_rental_action, R.drawable.ic_fastlane_flyout_end_rental, isRentalEnding, isFeaturesEnabled, new ShowReservationConfirmEndDialogEvent());
    }

    /**
     * Order here is (enabled, blinking); the blink flag is what makes this button show loading.
     */
    public static GenericListItem newFindCarItem(boolean isFeaturesEnabled, boolean isBlinking) {
        return newLoadingFeatureButtonItem(R.string.reservation_flyout_navigate_action, R.drawable.ic_fastlane_flyout_navigate, isBlinking, isFeaturesEnabled, new ShowReservationOverflowEvent());
    }

    public static GenericListItem newHelpOverflowItem(boolean isFeaturesEnabled) {
        // Fires a ShowReservationOverflowEvent, like newFindCarItem, but never shows loading.
        return newEnabledFeatureButtonItem(R.string.reservation_flyout_help_action, R.drawable.ic_fastlane_flyout_help_start, isFeaturesEnabled, new ShowReservationOverflowEvent());
    }

    public static GenericListItemLoadingFeatureButton newLoadingFeatureButtonItem(int titleResId, int resId, boolean isLoading, boolean isEnabled, Object selectionEvent) {
        GenericListItemLoadingFeatureButton.Builder builder = GenericListItemLoadingFeatureButton.builder();
        builder.title(DnApplication.getResourceFactory().getString(titleResId));
        builder.enabledIconResId(resId);
        builder.disabledIconResId(resId);
        builder.isLoading(isLoading);
        builder.isEnabled(isEnabled);
        // A loading or disabled button gets a null event; for example, loading false with enabled
        // false gives null, and only loading false with enabled true keeps the event.
        builder.selectionEvent(isLoading || !isEnabled ? null : selectionEvent);
        return builder.build();
    }

    /**
     * Takes (enabled, loading), unlike newParkCarItem's (loading, enabled); the event is created
     * with true.
     */
    public static GenericListItem newOverflowItem(boolean isEnabled, boolean isLoading) {
        return newLoadingFeatureButtonItem(R.string.reservation_flyout_more_action, R.drawable.ic_fastlane_flyout_more, isLoading, isEnabled, new ShowReservationOverflowEvent(true));
    }

    public static GenericListItem newParkCarItem(boolean isLoading, boolean isEnabled) {
        return newLoadingFeatureButtonItem(R.string.reservation_flyout_park_action, R.drawable.ic_fastlane_flyout_park_car, isLoading, isEnabled, new ShowReservationConfirmParkDialogEvent());
    }

    public static GenericListItem newPinEntryItem(boolean isEnabled) {
        return newEnabledFeatureButtonItem(R.string.reservation_flyout_pin_entry_action, R.drawable.ic_fastlane_pin_entry_dots, isEnabled, new ShowPinEntryEvent(true));
    }

    public static GenericListItem newRefuelCarItem(SxDnCar car, boolean isEnabled) {
        // Only the ELECTRIC fuel type selects the charging title and icon; every other value, null
        // included, gets the fueling pair.
        boolean isElectricCar = car.getFuelType() == SxDnFuelTypeValue.ELECTRIC;
        int titleResId = isElectricCar ? R.string.reservation_flyout_charging_action : R.string.reservation_flyout_fueling_action;
        int iconResId = isElectricCar ? R.drawable.ic_fastlane_flyout_charge_car : R.drawable.ic_fastlane_flyout_fuel_car;
        return newEnabledFeatureButtonItem(titleResId, iconResId, isEnabled, new ShowCarFuelingTutorialEvent());
    }

    public static GenericListItem newSignalToCarItem(boolean isLoading) {
        // The signal button is always enabled, so its event is withheld only while it is loading.
        return newLoadingFeatureButtonItem(R.string.reservation_flyout_more_button_signal_action, R.drawable.ic_fastlane_flyout_signal, isLoading, true, new CarBlinkSignalEvent());
    }

    public static GenericListItem newSupportItem(boolean isFeaturesEnabled) {
        return newEnabledFeatureButtonItem(R.string.reservation_flyout_service_hotline_action, R.drawable.ic_fastlane_flyout_service_hotline, isFeaturesEnabled, new ShowSupportSectionEvent());
    }
}
