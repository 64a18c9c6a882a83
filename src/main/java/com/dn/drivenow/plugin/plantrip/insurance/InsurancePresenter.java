/*
 * Drives the insurance screen. On start it takes the insurance from the sticky
 * ReservationOptionsChangedEvent and fills the view, or detaches the fragment when none is
 * present. Book and remove each show loading, post a ReservationOptionsDoUpdateInsuranceEvent and
 * set the base class's updating flag. The matching ReservationOptionsReturnedEvent clears that
 * flag, then either shows the error as a notification or leaves the screen after 500 ms.
 */
package com.dn.drivenow.plugin.plantrip.insurance;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnInsurance;
import com.dn.drivenow.event.ReservationOptionsDoUpdateInsuranceEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.plugin.plantrip.PlanTripPresenter;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.wrapper.UrlWrapperUtils;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsurancePresenter extends PlanTripPresenter<InsuranceView> {

	public SxDnInsurance insurance;

	public InsurancePresenter(SxDnInsurance insurance) {
		this.insurance = insurance;
	}

	public void exitInsuranceSection(long postDelayMillis) {
		// Leaving is done by posting a detach request for InsuranceFragment after the given delay;
		// start passes zero when there is nothing to show.
		postDelayed(new DetachFragmentEvent(InsuranceFragment.class), postDelayMillis);
	}

	public String getInsuranceImageUrl() {
		// The image URL is derived from the insurance held at call time, which start may have
		// replaced.
		return UrlWrapperUtils.getInsuranceImageUrl(insurance);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FragmentLifeCycleEvent fragmentLifeCycleEvent) {
		if (fragmentLifeCycleEvent.isOnStart()) {
			return;
		}
	}

	public void onInsuranceBooked() {
		AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip",
				"InsuranceBookButtonClick");

		view.setBookInsuranceButtonLoading(true);
		view.startBlockingLoading();
		// true asks for the insurance to be added; onRemoveInsurance posts false.
		post(new ReservationOptionsDoUpdateInsuranceEvent(true));

		planTripOptionUpdatingStart();
	}

	public void onRemoveInsurance() {
		AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip",
				"InsuranceRemoveButtonClick");

		view.setRemoveInsuranceButtonLoading(true);
		view.startBlockingLoading();
		post(new ReservationOptionsDoUpdateInsuranceEvent(false));

		planTripOptionUpdatingStart();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReservationOptionsReturnedEvent event) {
		// Replies that arrive while no update started here is pending are ignored.
		if (!isPlanTripOptionUpdating()) {
			return;
		}

		planTripOptionUpdatingEnd();

		view.setBookInsuranceButtonLoading(false);
		view.setRemoveInsuranceButtonLoading(false);
		// The blocking loader is told whether the update succeeded.
		view.finishBlockingLoading(event.getError() == null);

		if (event.getError() != null) {
			post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
		} else {
			exitInsuranceSection(500L);
		}
	}

	@Override
	public void start(InsuranceView view) {
		super.start(view);

		ReservationOptionsChangedEvent reservationOptionsChangedEvent = getSticky(ReservationOptionsChangedEvent.class);

		if (reservationOptionsChangedEvent != null
				&& reservationOptionsChangedEvent.getReservationOptions() != null
				&& reservationOptionsChangedEvent.getReservationOptions().getInsurance() != null) {
			// Sticky reservation options take precedence over the insurance from the fragment
			// arguments.
			this.insurance = reservationOptionsChangedEvent.getReservationOptions().getInsurance();
			view.initInsuranceView(insurance);
		} else {
			exitInsuranceSection(0);
		}
	}

	@Override
	public void stop() {
		super.stop();
	}
}
