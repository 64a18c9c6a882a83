/*
 * Shapes the flyout once the car is ready for a rental to start. The package duration and its info
 * text are copied from the reservation at construction, so they describe that reservation object
 * rather than any later one. applyStrategy runs the inherited sequence and then pins the
 * chronometer to the package length, or to zero, with ticking disabled. The option lists depend on
 * the fast lane 2 remote-config flag, which adds a pin entry action and changes the order of the
 * feature list.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.util.DateTimeUtils;
import com.dn.drivenow.util.RemoteConfigUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ReadyForRentalViewStateStrategy extends BaseRentedViewStateStrategy {

    /**
     * Read once in the constructor; zero or less means no package length is shown on the
     * chronometer.
     */
    public int packageDuration;
    public String packageDurationInfo;

    public ReadyForRentalViewStateStrategy(final ReservationFlyoutView view, final Set<ReservationChangedEvent.ActionStatus> actionStatuses,
            final Reservation reservation) {
        super(view, actionStatuses, reservation);
        packageDuration = reservation.getPackageDuration();
        packageDurationInfo = reservation.getPackageDurationInfo();
    }

    @Override
    public void applyFlyoutDefaultState() {
        // Switches to the basic flyout only when it is not already basic, so repeated calls leave
        // an already basic view untouched.
        if (view.isBasic()) {
            return;
        }

        view.showBasic();
    }

    @Override
    public void applyStrategy() {
        super.applyStrategy();
        // Runs after super.applyStrategy so that this value comes after the chronometer updates of
        // the inherited sequence. A duration of 0 or below shows the zero time instead of an HH:mm
        // value.
        view.updateChronometerTime(packageDuration > 0 ? DateTimeUtils.getFormattedTimeHHmm(packageDuration)
                : DateTimeUtils.getFormattedTime(0L, false, false));
        view.setChronometerTimeEnabled(false);
    }

    @Override
    public void setChronometerDescriptionText() {

        // isBlank treats null, empty and whitespace-only info alike, and all of them give the
        // fixed description; otherwise the info is inserted into the package description template
        // with String.format.
        if (StringUtils.isBlank(packageDurationInfo)) {
            view.setChronometerDescriptionText(R.string.reservation_flyout_ready_for_rental_timer_description_text);
        } else {
            view.setChronometerDescriptionText(String.format(DnApplication.getResourceFactory().getString(
                    R.string.reservation_flyout_rented_timer_package_description_text), packageDurationInfo));
        }

    }

    @Override
    public void setFeatureOptionsActionState() {
        // This list feeds the feature options. With the flag on it holds pin entry, check damages
        // and help; with it off it holds help, check damages and support, so it has three items
        // either way.
        final List<GenericListItem> expandedOverflowOptions = new ArrayList<>();

        if (RemoteConfigUtilsKt.isFastLane2FeatureEnabled()) {
            expandedOverflowOptions.add(FeatureActionsFactory.newPinEntryItem(isFeaturesEnabled()));
            expandedOverflowOptions.add(FeatureActionsFactory.newCheckDamagesItem(car, isFeaturesEnabled()));
            expandedOverflowOptions.add(FeatureActionsFactory.newHelpOverflowItem(isFeaturesEnabled()));
        } else {
            expandedOverflowOptions.add(FeatureActionsFactory.newHelpOverflowItem(isFeaturesEnabled()));
            expandedOverflowOptions.add(FeatureActionsFactory.newCheckDamagesItem(car, isFeaturesEnabled()));
            expandedOverflowOptions.add(FeatureActionsFactory.newSupportItem(isFeaturesEnabled()));
        }

        view.setFeatureOptionsListItems(expandedOverflowOptions);
    }

    @Override
    public void setOverflowOptionsActionState() {
        final List<GenericListItem> collapsedOverflowOptions = new ArrayList<>();

        collapsedOverflowOptions.add(OverflowActionsFactory.newHelpItem());
        collapsedOverflowOptions.add(OverflowActionsFactory.newSupportItem());
        // The collapsed list is fixed at help and support and is passed with false; the expanded
        // list below is passed with true.
        view.setOverflowOptionsListItems(collapsedOverflowOptions, false);

        final List<GenericListItem> expandedOverflowOptions = new ArrayList<>();
        // The pin entry leads the expanded list only when the flag is on, giving four items
        // instead of three.
        if (RemoteConfigUtilsKt.isFastLane2FeatureEnabled()) {
            expandedOverflowOptions.add(OverflowActionsFactory.newPinEntryItem());
        }
        expandedOverflowOptions.add(OverflowActionsFactory.newCheckDamagesItem(car));
        expandedOverflowOptions.add(OverflowActionsFactory.newHelpItem());
        expandedOverflowOptions.add(OverflowActionsFactory.newSupportItem());

        view.setOverflowOptionsListItems(expandedOverflowOptions, true);
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_lock_action);
    }

    @Override
    public int getGreetingsTextResourceId() {
        return R.string.reservation_flyout_ready_for_rental_greeting_text;
    }
}
