/*
 * Drives the last-trips screen from event-bus events. start binds the view, has it add the data
 * page for the given account and records that account. Refresh requests, returned-trips events and
 * list-updated events are ignored while no account is recorded. Selecting a trip posts a request
 * to show its invoice URL in a PDF viewer titled with the last-trips title. stop also drops the
 * sticky returned-trips event.
 */
package com.dn.drivenow.plugin.lasttrips;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.event.LastTripsDataFragmentListUpdated;
import com.dn.drivenow.event.LastTripsItemSelectedEvent;
import com.dn.drivenow.event.LastTripsReturnedEvent;
import com.dn.drivenow.event.TriggerInitialLastTripsUpdateEvent;
import com.dn.drivenow.event.action.ShowPdfViewerEvent;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.draledor.common.eventbus.SxEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LastTripsPresenter extends CollapsibleToolbarPresenter<LastTripsView> {

    private SxDnAccountType selectedAccountType;

	@Override
	public void stop() {
		super.stop();
		// Drops the sticky LastTripsReturnedEvent kept on the bus once this screen stops.
		SxEventBus.removeSticky(LastTripsReturnedEvent.class);
	}

	public void start(LastTripsView activityView, SxDnAccountType selectedAccountType) {
		super.start(activityView);
		// setAccount runs before the account is stored, so while the view builds its page,
		// selectedAccountType still holds the previous value (null on the first start).
		activityView.setAccount(selectedAccountType);
		setSelectedAccount(selectedAccountType);
	}

    private void setSelectedAccount(SxDnAccountType accountType) {
        this.selectedAccountType = accountType;
    }

    public void pullToRefreshTriggered() {
        if (selectedAccountType == null) {
            return;
        }

        post(new TriggerInitialLastTripsUpdateEvent(selectedAccountType));
    }

	/*
     * Event callbacks
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LastTripsReturnedEvent event) {
		if (selectedAccountType == null) {
			return;
		}
		// Any returned-trips event ends the refresh indicator; the event's contents are not
		// checked.
		view.setPullToRefreshLoading(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LastTripsDataFragmentListUpdated event) {
		if (selectedAccountType == null) {
			return;
		}
		view.updateAccount();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LastTripsItemSelectedEvent event) {
		post(new ShowPdfViewerEvent(event.getLastTrip().getInvoiceUrl(), DnApplication.getResourceFactory().getString(R.string.last_trips_title_text)));
	}
}
