/*
 * Reserved state for a takeover reservation; it inherits everything from
 * BaseReservedHandshakeViewStateStrategy except the sliding action title.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;

import java.util.Set;

public class TakeoverReservedViewStateStrategy extends BaseReservedHandshakeViewStateStrategy {

    public TakeoverReservedViewStateStrategy(final ReservationFlyoutView view, final Set<ReservationChangedEvent.ActionStatus> actionStatuses,
            final Reservation reservation) {
        super(view, actionStatuses, reservation);
    }

    @Override
    public void setSlidingActionState() {
        // The title is set after super so the take-over title overrides the inherited one; the
        // rest of the sliding action stays as the base configured it.
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_take_over_action);
    }
}
