/*
 * Reserved state for a paid reservation: behaves like ReservedViewStateStrategy but uses its own
 * timer description and removes the prolong option.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;

import java.util.Set;

public class PaidReservedViewStateStrategy extends ReservedViewStateStrategy {

    public PaidReservedViewStateStrategy(final ReservationFlyoutView view, final Set<ReservationChangedEvent.ActionStatus> actionStatuses,
            final Reservation reservation, final boolean isSchufaPrecheckEnabled) {
        super(view, actionStatuses, reservation, isSchufaPrecheckEnabled);
    }

    @Override
    public void setChronometerDescriptionText() {
        view.setChronometerDescriptionText(R.string.reservation_flyout_reserved_prolonged_timer_description_text);
    }

    @Override
    public void setProlongButtonState() {
        // Hides the prolong button and also clears its loading flag, so both view properties are
        // reset rather than left as they were.
        view.setProlongReservationVisibility(false);
        view.setProlongReservationLoading(false);
    }
}
