/*
 * Presenter for the master fueling tutorial screen. On start it wraps the car of the current
 * reservation, or exits the screen if there is none. It then looks for a tutorial cached in a
 * sticky CarFuelingTutorialRequestReturnedEvent for that same car. If none is found, it shows a
 * loading state and posts a CarFuelingTutorialDoRunEvent, and the reply arrives in onEvent on the
 * main thread. A tutorial with a single subsection is shown as that subsection's detail list, any
 * other tutorial as the master list of sections, and a null or empty tutorial as the fallback
 * text.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.CarFuelingTutorialDoRunEvent;
import com.dn.drivenow.event.CarFuelingTutorialRequestReturnedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.FuelingTutorial;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.ReservationUtils;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuelingTutorialPresenter extends BaseFuelingTutorialPresenter<FuelingTutorialView> {

	public Car reservedCar;

	public final void createContent(FuelingTutorial tutorial) {
		// Loading is cleared first, so it ends on every path, including the empty state.
		view.setNonBlockingLoading(false);

		if (setEmptyState(tutorial)) {
			return;
		}

		createTitle(tutorial);
		createSections(tutorial);
	}

	public final void createSections(FuelingTutorial tutorial) {
		// With only one subsection show its details directly, else the master sections
		if (tutorial.isOnlyOneSubSectionAvailable()) {
			view.setItemSeparatorEnabled(false);

			view.setListItems(FuelingTutorialListItemFactory.getTutorialDetailSections(tutorial.getFirstSubSection(),
					tutorial.getFirstSectionFuelingInfo()));
			return;
		}

		view.setItemSeparatorEnabled(true);

		view.setListItems(FuelingTutorialListItemFactory.getTutorialMasterSections(tutorial.getSections()));
	}

	public final void createTitle(FuelingTutorial tutorial) {
		// A single subsection uses its own title with no icon, to match the detail list that
		// createSections shows in that case.
		if (tutorial.isOnlyOneSubSectionAvailable()) {
			view.setTitle(tutorial.getFirstSubSection().getTitle(), null);
		} else {
			if (reservedCar.isElectric()) {
				view.setTitle(DnApplication.getResourceFactory().getString(R.string.fueling_tutorial_header_charging_text),
						R.drawable.ic_fastlane_fueling_tutorial_header_charging);
			} else {
				view.setTitle(DnApplication.getResourceFactory().getString(R.string.fueling_tutorial_header_fueling_text),
						R.drawable.ic_fastlane_fueling_tutorial_header_fueling);
			}
		}
	}

	public final FuelingTutorial getStickyTutorial() {
		CarFuelingTutorialRequestReturnedEvent event = getSticky(CarFuelingTutorialRequestReturnedEvent.class);
		if (event == null || event.getError() != null || event.getCar() == null) {
			return null;
		}

		// Ignore a tutorial loaded for another car
		if (reservedCar == null || !reservedCar.getIdentifier().equals(event.getCar().getIdentifier())) {
			return null;
		}

		return event.getTutorial();
	}

	public final void loadReservedCar() {
		Reservation reservation = ReservationUtils.getReservation();

		if (reservation == null || reservation.getCar() == null) {
			// Without a car there is nothing to load, and reservedCar stays null, so loadSections
			// returns at once.
			exitCurrentView();
			return;
		}

		reservedCar = CarWrapperUtils.wrapCar(reservation.getCar());
	}

	public void loadSections() {
		if (reservedCar == null) {
			return;
		}

		FuelingTutorial tutorial = getStickyTutorial();
		if (tutorial != null) {
			createContent(tutorial);
			return;
		}

		view.setNonBlockingLoading(true);
		// The reply comes back through onEvent, which builds the content.
		post(new CarFuelingTutorialDoRunEvent(reservedCar.getCarData()));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CarFuelingTutorialRequestReturnedEvent event) {
		if (event.getError() != null) {
			post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));

			exitCurrentView();
			return;
		}

		createContent(event.getTutorial());
	}

	public final boolean setEmptyState(FuelingTutorial tutorial) {
		// Returns true after showing the fallback text, which tells createContent to stop.
		if (tutorial == null || tutorial.isEmpty()) {
			view.setEmptyState(DnApplication.getResourceFactory().getString(R.string.fueling_tutorial_fallback_text));
			return true;
		}

		return false;
	}

	@Override
	public void start(FuelingTutorialView view) {
		super.start(view);

		loadReservedCar();
		loadSections();
	}

}
