/*
 * Drives the details screen of one partner package. On start it builds one list item per option
 * and treats the first option flagged as selected as the already-booked choice; it then sets the
 * buttons according to whether such a choice exists. A tapped option arrives as a
 * PartnerPackageOptionsSelectedEvent, which moves the checkmark between list items and switches
 * between the remove and change buttons. Book, change and remove post a
 * ReservationOptionsDoUpdatePartnerPackageEvent and mark an update as in progress. The matching
 * ReservationOptionsReturnedEvent ends the loading state, then either shows the error or detaches
 * both partner package fragments.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnPartnerPackage;
import com.dn.drivenow.appkit.model.SxDnPartnerPackageOptions;
import com.dn.drivenow.appkit.model.SxDnPartnerPackagePost;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.PartnerPackageOptionsSelectedEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdatePartnerPackageEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.plugin.plantrip.PlanTripPresenter;
import com.dn.drivenow.plugin.plantrip.overview.PlanTripListItemFactory;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemActionImage;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.wrapper.UrlWrapperUtils;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartnerPackageDetailsPresenter extends PlanTripPresenter<PartnerPackageDetailsView> {

    /**
     * Kept between refreshes so that the selection handlers can change the items in place; item
     * positions match indices in partnerPackageOptions.
     */
    public final List<GenericListItem> listItems = new ArrayList<>();
    public SxDnPartnerPackage partnerPackage;
    public List<SxDnPartnerPackageOptions> partnerPackageOptions;
    /**
     * Id of the option currently picked in the list, or null before any pick; the booking request
     * sends this id.
     */
    public String selectedListItemId;
    /**
     * Index of the picked option in listItems, or -1 when nothing is picked.
     */
    public int selectedListItemPosition = -1;
    /**
     * Option that was already flagged as selected when the list was first built; it stays
     * unchanged while the user picks other options.
     */
    public SxDnPartnerPackageOptions partnerPackageOptionSelected;

    public PartnerPackageDetailsPresenter(SxDnPartnerPackage partnerPackage) {
        this.partnerPackage = partnerPackage;
        this.partnerPackageOptions = partnerPackage.getOptions();
    }

    @Override
    public void start(PartnerPackageDetailsView view) {
        super.start(view);

        // Must run before initializeView, because createListItems sets
        // partnerPackageOptionSelected, which initializeView reads.
        refreshListItems();
        initializeView();
    }

    @Override
    public void stop() {
        super.stop();
    }

    public String getPartnerPackageImageUrl() {
        return UrlWrapperUtils.getPartnerPackageImageUrl(partnerPackage);
    }

    public String getPartnerPackageTitle() {
        return partnerPackage.getTitle();
    }

    public void exitPartnerPackagesSection() {
        // we also need to remove the parent fragment
        postDelayed(new DetachFragmentEvent(PartnerPackageDetailsFragment.class), 500);
        // Both fragments are detached after the same 500 ms delay.
        postDelayed(new DetachFragmentEvent(PartnerPackagesFragment.class), 500);
    }

    public final void initializeView() {
        // With nothing booked, the book button is shown but disabled until an option is picked;
        // with a booked option, the remove button is shown instead.
        boolean partnerPackageSelected = partnerPackageOptionSelected != null;

        view.setBookPackageVisibility(!partnerPackageSelected);
        view.setBookPackageEnabled(partnerPackageSelected);
        view.setRemovePackageVisibility(partnerPackageSelected);
        view.setLegalInfoText(partnerPackage.getLegalInfo());
        view.setDescriptionText(partnerPackage.getDescription());
    }

    public final void refreshListItems() {
        listItems.clear();
        createListItems();
        view.setListItems(listItems);
    }

    public final void createListItems() {
        for (int i = 0; i < partnerPackageOptions.size(); i++) {
            SxDnPartnerPackageOptions partnerPackageOptions = this.partnerPackageOptions.get(i);

            // The null check keeps only the first flagged option, and it stops a later refresh
            // from overwriting a pick the user has already made.
            if (partnerPackageOptions.isSelected() && selectedListItemId == null) {
                partnerPackageOptionSelected = partnerPackageOptions;
                selectedListItemId = partnerPackageOptionSelected.getId();
                selectedListItemPosition = i;
            }

            listItems.add(PlanTripListItemFactory.INSTANCE.newPartnerPackageOptionsItem(partnerPackageOptions, isSelectedItem(partnerPackageOptions)));
        }
    }

    /**
     * Compares option ids with equals, so a null selectedListItemId gives false; an option whose
     * own id is null would throw.
     */
    public final boolean isSelectedItem(SxDnPartnerPackageOptions partnerPackageOptions) {
        return partnerPackageOptions.getId().equals(selectedListItemId);
    }

    public void onBookPartnerPackage() {
        // do nothing, if no package was selected
        if (selectedListItemId == null) {
            return;
        }

        view.startBlockingLoading();
        view.setBookPackageLoading(true);
        // The category has the form "packageId - optionId", for example "P - B".
        trackPackageAction("PartnerPackageBookButtonClick", partnerPackage.getId() + " - " + selectedListItemId);

        updatePartnerPackage();
    }

    public void onRemovePartnerPackage() {
        // Remove needs no picked option; the update event carries null in place of a post body.
        view.startBlockingLoading();
        view.setRemovePackageLoading(true);
        trackPackageAction("PartnerPackageRemoveButtonClick", partnerPackage.getId() + " - " + selectedListItemId);

        post(new ReservationOptionsDoUpdatePartnerPackageEvent(null));
        // Sets the updating flag, so the ReservationOptionsReturnedEvent handler reacts only to a
        // reply that follows a request from here.
        planTripOptionUpdatingStart();
    }

    public void onChangePartnerPackage() {
        // do nothing, if no package was selected
        if (selectedListItemId == null) {
            return;
        }

        view.startBlockingLoading();
        view.setChangePackageLoading(true);
        trackPackageAction("PartnerPackageChangeButtonClick", getChangedPackageText());

        updatePartnerPackage();
    }

    public final String getChangedPackageText() {
        // Builds booked and new choices as one string; for package "P", booked option "A" and
        // picked "B" it gives "P - A,P - B". It needs partnerPackageOptionSelected to be non-null;
        // the change button is made visible only in adaptActionButtons, after that field has been
        // checked.
        return partnerPackage.getId() + " - " + partnerPackageOptionSelected.getId() + "," + partnerPackage.getId() + " - " + selectedListItemId;
    }

    public final void updatePartnerPackage() {
        SxDnPartnerPackagePost sxDnPartnerPackagePost = getSxDnPartnerPackagePost();

        post(new ReservationOptionsDoUpdatePartnerPackageEvent(sxDnPartnerPackagePost));
        planTripOptionUpdatingStart();
    }

    public final SxDnPartnerPackagePost getSxDnPartnerPackagePost() {
        SxDnPartnerPackagePost sxDnPartnerPackagePost = new SxDnPartnerPackagePost();

        sxDnPartnerPackagePost.setId(partnerPackage.getId());
        sxDnPartnerPackagePost.setOptionId(selectedListItemId);

        return sxDnPartnerPackagePost;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationOptionsReturnedEvent event) {
        // Replies that no request from this screen started are ignored.
        if (!isPlanTripOptionUpdating()) {
            return;
        }

        planTripOptionUpdatingEnd();

        final boolean success = event.getError() == null;

        view.finishBlockingLoading(success);
        view.setBookPackageLoading(false);
        view.setChangePackageLoading(false);
        view.setRemovePackageLoading(false);

        if (!success) {
            // On error the screen stays open so the user can try again.
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
            return;
        }

        exitPartnerPackagesSection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PartnerPackageOptionsSelectedEvent event) {
        // Passing true sets the action image to 0, which clears the checkmark on the previously
        // picked item.
        updateListItemActionImage(selectedListItemPosition, true);

        // update the selected list item id
        selectedListItemId = event.getPartnerPackageOptionsId();

        // update the selected list item position
        int previousSelectedListItemPosition = selectedListItemPosition;
        // Gives -1 if the new id matches no option, and the next call then does nothing.
        selectedListItemPosition = getSelectedPartnerPackageOptionPosition();

        updateListItemActionImage(selectedListItemPosition, false);

        adaptActionButtons(selectedListItemId);

        // Either position may be -1, when there was no earlier pick or the id was not found.
        view.swapSelectedItems(previousSelectedListItemPosition, selectedListItemPosition);
    }

    public final void updateListItemActionImage(int listItemPosition, boolean selected) {
        // do nothing if no item was selected yet
        if (listItemPosition == -1) return;

        // Assumes the factory built every option item as a GenericListItemActionImage; any other
        // item type would throw ClassCastException.
        GenericListItemActionImage previousSelectedListItem = (GenericListItemActionImage) listItems.get(listItemPosition);
        previousSelectedListItem.setActionImage(selected ? 0 : R.drawable.ic_fastlane_plan_trip_checkmark);
    }

    public final int getSelectedPartnerPackageOptionPosition() {
        for (int i = 0; i < partnerPackageOptions.size(); i++) {
            if (isSelectedItem(partnerPackageOptions.get(i))) {
                return i;
            }
        }

        return -1;
    }

    public final void adaptActionButtons(String partnerPackageOptionId) {
        // With nothing booked, the first pick only enables the book button.
        if(partnerPackageOptionSelected == null) {
            view.setBookPackageEnabled(true);
            return;
        }

        // True when the pick equals the booked option, which shows remove and hides change; any
        // other pick shows change instead.
        boolean hasSelectedItemChanged = partnerPackageOptionSelected.getId().equals(partnerPackageOptionId);

        view.setRemovePackageVisibility(hasSelectedItemChanged);
        view.setChangePackageVisibility(!hasSelectedItemChanged);
    }

    public final void trackPackageAction(final String action, final String category) {
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                post(new AnalyticsEventTrackingEvent("ConfigureTrip", action, category));
            }
        }.execute();
    }
}
