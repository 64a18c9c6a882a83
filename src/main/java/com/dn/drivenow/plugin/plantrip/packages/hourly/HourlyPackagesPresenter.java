/*
 * Drives the hourly package picker in trip planning. start reads the current reservation options
 * from a sticky event, builds one list item per hourly package with a checkmark on the highlighted
 * one, and sets up the book, change and remove buttons. A tapped package arrives as a
 * HourlyPackageSelectedEvent, which moves the checkmark and switches the buttons. Book, change and
 * remove post a ReservationOptionsDoUpdateHourlyPackageEvent and flag an update as running. The
 * matching ReservationOptionsReturnedEvent then ends loading and either shows the error or leaves
 * the section.
 */
package com.dn.drivenow.plugin.plantrip.packages.hourly;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnHourlyPackage;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.HourlyPackageSelectedEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateHourlyPackageEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.model.ReservationOptions;
import com.dn.drivenow.plugin.plantrip.PlanTripPresenter;
import com.dn.drivenow.plugin.plantrip.overview.PlanTripListItemFactory;
import com.dn.drivenow.plugin.plantrip.packages.partner.PartnerPackagesFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemActionImage;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HourlyPackagesPresenter extends PlanTripPresenter<HourlyPackagesView> {
    /**
     * Packages offered by the current reservation options, filled in start. The list and position
     * methods iterate it, so they need start to have filled it first.
     */
    public List<SxDnHourlyPackage> hourlyPackages;
    /**
     * Package already booked on the reservation, or null. It can differ from the highlighted entry
     * below.
     */
    public SxDnHourlyPackage selectedPackage;
    /**
     * Id of the package highlighted in the list. Comparing it with the booked package decides
     * between the change and remove buttons.
     */
    public String selectedListItemId;
    public final List<GenericListItem> listItems = new ArrayList<>();
    /**
     * Index of the highlighted item in listItems, or -1 when no package matches.
     */
    public int selectedListItemPosition = -1;

    /**
     * With nothing booked, the book button is only enabled. Otherwise the given id is compared
     * with the booked package: the same id shows remove and hides change, and a different id shows
     * change and hides remove.
     */
    public final void adaptActionButtons(String newlySelectedPartnerPackageId) {
        if (selectedPackage == null) {
            view.setBookPackageEnabled( true );
            return;
        }

        final boolean sameSelectedListItem = selectedPackage.getId().equals(newlySelectedPartnerPackageId);
        view.setRemovePackageVisibility(sameSelectedListItem);
        view.setChangePackageVisibility(!sameSelectedListItem);
    }

    /**
     * Appends without clearing, so callers must empty listItems first, as refreshListItems does,
     * or entries repeat.
     */
    public void createListItems() {
        for (SxDnHourlyPackage hourlyPackage : hourlyPackages) {
            listItems.add(PlanTripListItemFactory.INSTANCE.newHourlyPackageOptionsItem(hourlyPackage, isSelectedItem(hourlyPackage)));
        }
    }

    public final void exitHourlyPackagesSection() {
        // Schedules the detach 500 ms later rather than at once.
        postDelayed(new DetachFragmentEvent(HourlyPackagesFragment.class), 500L);
    }

    /**
     * Analytics label made of the booked id, then the highlighted id. For example, booked A and
     * highlighted B give "A - B"; with nothing booked the first part is empty.
     */
    public final String getChangedPackageText() {
        final StringBuilder changedPackageTextBuilder = new StringBuilder();
        changedPackageTextBuilder.append(selectedPackage == null ? "" : selectedPackage.getId()) // currentPackageName
            .append(" - ")
            .append(selectedListItemId); // selectedPackageName
        return changedPackageTextBuilder.toString();
    }

    /**
     * Linear scan for the first id equal to selectedListItemId. For example, packages A, B, C with
     * B highlighted give 1, and no match gives -1.
     */
    public final int getSelectedHourlyPackagePosition() {
        for (int i = 0; i < hourlyPackages.size(); i++) {
            SxDnHourlyPackage hourlyPackage = hourlyPackages.get(i);
            if (isSelectedItem(hourlyPackage)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * With a booked package, book is hidden and remove is shown. Without one, book shows but stays
     * disabled until a selection enables it through adaptActionButtons.
     */
    public final void initializeView( final ReservationOptions options ) {
        final boolean isPackageSet = selectedPackage != null;
        view.setBookPackageVisibility( !isPackageSet );
        view.setBookPackageEnabled( isPackageSet );
        view.setRemovePackageVisibility( isPackageSet );
        view.setLegalInfoText(options.getHourlyPackagesList().getLegalInfo());
    }

    public final boolean isSelectedItem(SxDnHourlyPackage hourlyPackage) {
        return hourlyPackage.getId().equals(selectedListItemId);
    }

    /**
     * Acts only when an id is highlighted. It blocks the screen, sets book loading, tracks the
     * tap, requests the update and flags it as running so the returned event is handled.
     */
    public void onBookHourlyPackage() {
        if (selectedListItemId != null) {
            view.startBlockingLoading();
            view.setBookPackageLoading(true);
            trackPackageAction("HourlyPackageBookButtonClick", selectedListItemId);
            post( new ReservationOptionsDoUpdateHourlyPackageEvent( selectedListItemId ) );
            planTripOptionUpdatingStart();
        }
    }

    /**
     * Same steps as booking, but with the change button loading and the label from
     * getChangedPackageText.
     */
    public void onChangeHourlyPackage() {
        if (selectedListItemId != null) {
            view.startBlockingLoading();
            view.setChangePackageLoading(true);
            trackPackageAction("HourlyPackageChangeButtonClick", getChangedPackageText());
            post( new ReservationOptionsDoUpdateHourlyPackageEvent( selectedListItemId ) );
            planTripOptionUpdatingStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HourlyPackageSelectedEvent event) {
        // The old position is kept before it is overwritten, so its checkmark can be cleared and
        // the view can rebind both rows.
        final int previouslySelectedListItemPosition = selectedListItemPosition;

            updateListItemActionImage(previouslySelectedListItemPosition, true);

            selectedListItemId = event.getHourlyPackageId();
            // The position is recomputed from the new id; a result of -1 is skipped by
            // updateListItemActionImage.
            selectedListItemPosition = getSelectedHourlyPackagePosition();
            updateListItemActionImage(selectedListItemPosition, false);

            adaptActionButtons(selectedListItemId);
            view.swapSelectedItems( previouslySelectedListItemPosition, selectedListItemPosition );
    }

    public void onRemoveHourlyPackage() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip", "HourlyPackageRemoveButtonClick");

        view.startBlockingLoading();
        view.setRemovePackageLoading(true);
        trackPackageAction("HourlyPackageBookButtonClick", selectedPackage == null ? null : selectedPackage.getId());
        // Needs no highlighted id: the update event carries null instead of a selected id.
        post( new ReservationOptionsDoUpdateHourlyPackageEvent(null) );
        planTripOptionUpdatingStart();
    }

    public void refreshListItems() {
        listItems.clear();
        createListItems();
        view.setListItems(listItems);
    }


    @Override
    public void start(HourlyPackagesView packagesView) {
        super.start(packagesView);

        final ReservationOptionsChangedEvent event = getSticky(ReservationOptionsChangedEvent.class);
        // Without sticky reservation options a detach event is posted and setup stops, leaving the
        // fields unset.
        if (event == null || event.getReservationOptions() == null) {
            post( new DetachFragmentEvent(PartnerPackagesFragment.class) );
            return;
        }

        // Works on a new ReservationOptions built from the event's options.
        final ReservationOptions reservationOptions = new ReservationOptions(event.getReservationOptions());
        this.hourlyPackages = reservationOptions.getHourlyPackagesList().getItems();
        this.selectedPackage = reservationOptions.getSelectedHourlyPackage();
        // Order matters here: packages and the highlighted id are set before the position lookup
        // and the list build, because both compare against them. With nothing booked, the id is
        // left empty rather than null.
        this.selectedListItemId = selectedPackage == null ? "" : selectedPackage.getId();
        this.selectedListItemPosition = getSelectedHourlyPackagePosition();

        refreshListItems();
        initializeView(reservationOptions);
    }

    @Override
    public void stop() {
        super.stop();
    }

    /**
     * The event is posted from an AnalyticsTemplate's doExecute. eventLabel may be null, as
     * onRemoveHourlyPackage passes when nothing is booked.
     */
    public final void trackPackageAction(final String eventAction, final String eventLabel) {
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                HourlyPackagesPresenter.this.post(new AnalyticsEventTrackingEvent("ConfigureTrip", eventAction, eventLabel));
            }
        }.execute();
    }

    public final void updateListItemActionImage(int listItemPosition, boolean removeImage) {
        // Position -1 means no row, so nothing changes. Otherwise the item must be a
        // GenericListItemActionImage; its image becomes 0 to drop the checkmark, or the checkmark
        // drawable to show it.
        if (listItemPosition == -1) return;
        ( ( GenericListItemActionImage ) listItems
            .get( listItemPosition ) )
            .setActionImage( removeImage ? 0 : R.drawable.ic_fastlane_plan_trip_checkmark );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationOptionsReturnedEvent event) {
        // Ignored unless an update flagged by planTripOptionUpdatingStart is running; the flag is
        // cleared before anything else.
        if (!isPlanTripOptionUpdating())
            return;
        planTripOptionUpdatingEnd();

        // All three loading states are reset, whichever button started the update. On error the
        // message is shown and the section stays open; on success it closes.
        boolean success = event.getError() == null;
        view.finishBlockingLoading(success);
        view.setBookPackageLoading(false);
        view.setChangePackageLoading(false);
        view.setRemovePackageLoading(false);
        if (!success) {
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
            return;
        }

        exitHourlyPackagesSection();
    }
}
