/*
 * Reserved state for a reservation without handshake; it changes only the sliding action of
 * BaseReservedViewStateStrategy.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;

import java.util.Set;

public class ReservedViewStateStrategy extends BaseReservedViewStateStrategy {

    public ReservedViewStateStrategy(final ReservationFlyoutView view, final Set<ReservationChangedEvent.ActionStatus> actionStatuses,
            final Reservation reservation, final boolean isSchufaPrecheckEnabled) {
        super(view, actionStatuses, reservation, isSchufaPrecheckEnabled);
    }

    @Override
    public void setSlidingActionState() {
        // super runs first so that the unlock title, the unlock icon and the inherited
        // pickupFeeText subtitle replace what the base class set.
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_unlock_action);
        view.setSlidingActionSubtitle(pickupFeeText);
        view.setSlidingActionIcon(R.drawable.ic_sliding_button_dragger_unlock);
    }

}
