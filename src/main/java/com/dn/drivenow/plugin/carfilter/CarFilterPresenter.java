/*
 * Drives the car filter screen: it turns the city's filter options into list rows, keeps a working
 * CarFilter in step with the user's toggles, and shows live match counts. createCarFilterItems
 * fills the shared filterOptions, car type lists and carFilterItems, and refreshSection hands the
 * rows to the view on the main thread. Each toggle goes through updateCarFilter and then
 * onCarFilterApplyPreview. On apply, the sticky car list events are filtered and reposted, and the
 * filter update is posted before the fragment is detached. If a car radar's filter would change, a
 * dialog event is posted instead, and applying waits for CarRadarChangedEvent.
 */
package com.dn.drivenow.plugin.carfilter;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnCarGroup;
import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnCarType;
import com.dn.drivenow.appkit.model.SxDnFilterOptions;
import com.dn.drivenow.appkit.model.SxDnFilterOptionsWithFuelLevelRange;
import com.dn.drivenow.appkit.model.SxDnFuelType;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.appkit.model.SxDnSpecialOffer;
import com.dn.drivenow.appkit.model.SxDnSpecialOfferType;
import com.dn.drivenow.appkit.model.SxDnTransmissionType;
import com.dn.drivenow.event.AbstractCarListUpdatedEvent;
import com.dn.drivenow.event.ApplyCarFilterToCarRadarEvent;
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent;
import com.dn.drivenow.event.CarFilterDoUpdateEvent;
import com.dn.drivenow.event.CarRadarDoUpdateEvent;
import com.dn.drivenow.event.CityFilterOptionsRequestReturnedEvent;
import com.dn.drivenow.event.CityItemDoSelectNearestEvent;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsUpdatedEvent;
import com.dn.drivenow.event.action.CarRadarChangedEvent;
import com.dn.drivenow.event.action.dialog.ShowCarFilterUpdateCarRadarDialogEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarType;
import com.dn.drivenow.plugin.carfilter.filteroptions.FilterOption;
import com.dn.drivenow.plugin.carfilter.filteroptions.FuelLevelRange;
import com.dn.drivenow.plugin.carfilter.filteroptions.FuelType;
import com.dn.drivenow.plugin.carfilter.filteroptions.SpecialOfferType;
import com.dn.drivenow.plugin.carfilter.filteroptions.TransmissionType;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCarTypePair;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemRangeSeekbar;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSectionTitle;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSubsectionSelectable;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.ApplicationUtils;
import com.dn.drivenow.util.CarRadarExtensionsKt;
import com.dn.drivenow.util.CollectionUtils;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.FilterOptionsExtensionsKt;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarFilterPresenter extends CollapsibleToolbarPresenter<CarFilterView> {

    /*############## fields ##############*/

    public SxDnFilterOptions filterOptions;
    /**
     * Rows shown by the view, rebuilt from scratch by createCarFilterSections; the presenter hands
     * this list object itself to setListItems.
     */
    public final List<GenericListItem> carFilterItems = new ArrayList<>();
    /**
     * Car types whose group is BMW; they fill the left slot of each pair row.
     */
    public final List<CarType> bmwCarTypes = new ArrayList<>();
    /**
     * Every car type whose group is not BMW, in option order; the entry at index i shares a row
     * with BMW entry i.
     */
    public final List<CarType> miniAndCar2GoCarTypes = new ArrayList<>();
    /**
     * Reset before each rebuild so that only the first section title added is flagged as first.
     */
    public boolean firstSectionAdded;
    /**
     * Working filter edited by the toggles; onCarFilterReset replaces it with a new CarFilter.
     */
    public CarFilter carFilter = new CarFilter();




    /*############## init ##############*/

    public CarFilterPresenter() {
        // Seeds the working filter from the current one; the edits are broadcast only when
        // postCarFilterUpdate posts carFilter on apply.
        carFilter.cloneFrom(EventUtils.getCurrentCarFilter());
    }




    /*############## utils ##############*/

    public final int addCarModelPairs() {
        // Pairs BMW type i with non-BMW type i and returns the number of BMW types, which is the
        // next unpaired non-BMW index. Example: 3 BMW and 5 others give 3 rows and return 3, so
        // others 3 and 4 become leftover rows; 5 BMW and 3 others give rows 3 and 4 an empty right
        // slot.
        int itemIndex = 0;
        for (CarType bmwCarType : bmwCarTypes) {
            // Selection is restored from filter membership, so rebuilt rows keep what the user
            // picked.
            if (carFilter.getCarTypes().contains(bmwCarType)) {
                bmwCarType.setSelected(true);
            }
            CarType miniCarType = getMiniCar(itemIndex);
            if (miniCarType != null && carFilter.getCarTypes().contains(miniCarType)) {
                miniCarType.setSelected(true);
            }
            // Only the right-side type is checked for the Car2Go tile state.
            setStateIfCar2GoModel(miniCarType);
            carFilterItems.add(createPairedCarItem(bmwCarType, miniCarType));
            itemIndex++;
        }
        return itemIndex;
    }




    public final void addCarType(CarType carType) {
        // The option arrives already carrying its new state, so the tracked value and the
        // add/remove branch below both read the post-toggle selection.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter",
                String.format(
                        "Model_%s_Click",
                        carType.getCarTypeData().getIdentifier()
                ), carType.isSelected());
        if (!carType.isSelected()) {
            carFilter.getCarTypes().remove(carType);
        } else {
            carFilter.getCarTypes().add(carType);
        }
    }




    public final void addCarTypeSection() {
        // With fewer than two car types in total there is nothing to choose, so no models title or
        // rows are added.
        if (!isModelsSectionAvailable()) {
            return;
        }
        // isFirstSection is evaluated only here, after the availability check, so a skipped
        // section never consumes the first-section flag.
        carFilterItems.add(new GenericListItemSectionTitle(DnApplication.getResourceFactory().getString(
                R.string.car_filter_section_models_text), isFirstSection()));
        // The returned index tells the leftover step where unpaired non-BMW types begin.
        int itemIndex = addCarModelPairs();
        addMiniAndCar2GoLeftoverIfNeeded(itemIndex);
    }




    public void addFilterOption(FilterOption filterOption) {
        // Each single change is followed by a fresh preview so the match counts follow the toggle.
        updateCarFilter(filterOption);
        onCarFilterApplyPreview();
    }




    /**
     * Both options are applied before one preview, so the counts are computed once for the
     * combined change.
     */
    public void addFilterOptions(FilterOption filterOption1, FilterOption filterOption2) {
        updateCarFilter(filterOption1);
        updateCarFilter(filterOption2);
        onCarFilterApplyPreview();
    }




    public final void addFuelLevelRange(FuelLevelRange fuelLevelRange) {
        // Tracking must run before updateFuelLevelRange, because it compares the new range with
        // the stored maximum to tell which thumb moved.
        trackFuelLevelRangeChange(fuelLevelRange);
        carFilter.getFuelLevelRange().setSelected(fuelLevelRange.isSelected());
        carFilter.updateFuelLevelRange(fuelLevelRange);
    }




    public final void addFuelLevelSection() {
        // Unlike the other sections, fuel level has no availability check and is added whenever
        // sections are built.
        carFilterItems.add(new GenericListItemSectionTitle(DnApplication.getResourceFactory().getString(
                R.string.car_filter_section_fuel_level_text), isFirstSection()));
        // The seekbar holds its own FuelLevelRange instance built from the filter's range; slider
        // changes come back through addFuelLevelRange.
        carFilterItems.add(new GenericListItemRangeSeekbar(new FuelLevelRange(carFilter.getFuelLevelRange())));
    }




    public final void addFuelType(FuelType fuelType) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter", fuelType.getFuelTypeTrackingActionString(), fuelType.isSelected());
        if (!fuelType.isSelected()) {
            carFilter.getFuelTypes().remove(fuelType);
        } else {
            carFilter.getFuelTypes().add(fuelType);
        }
    }




    public final void addFuelTypeSection() {
        if (!isFuelTypeSectionAvailable()) {
            return;
        }
        carFilterItems.add(new GenericListItemSectionTitle(DnApplication.getResourceFactory().getString(
                R.string.car_filter_section_fuel_type_text), isFirstSection()));
        // Diesel and petrol are merged into a single combustion row. Example: options [DIESEL,
        // ELECTRIC, PETROL] give rows COMBUSTION and ELECTRIC, with PETROL skipped because
        // combustion is already shown.
        boolean combustionVisible = false;
        for (SxDnFuelType sxDnFuelType : filterOptions.getFuelTypes()) {
            FuelType fuelType = new FuelType(sxDnFuelType.getIdentifier());
            if (SxDnFuelTypeValue.DIESEL.equals(sxDnFuelType.getIdentifier()) || SxDnFuelTypeValue.PETROL.equals(sxDnFuelType.getIdentifier())) {
                // The row's fuel type data is overwritten with COMBUSTION, so the selection check
                // and the filter both see the merged value and not diesel or petrol.
                fuelType.setFuelTypeData(SxDnFuelTypeValue.COMBUSTION);
                if (!combustionVisible) {
                    combustionVisible = true;
                } else {
                    continue;
                }
            }
            if (carFilter.getFuelTypes().contains(fuelType)) {
                fuelType.setSelected(true);
            }
            carFilterItems.add(newCarFilterOptionsItem(fuelType.getFuelTypeString(), fuelType.getIconResourceId(), fuelType));
        }
    }




    /**
     * Should only be called after a <CODE>addCarModelPairs()</CODE>
     */
    public final void addMiniAndCar2GoLeftoverIfNeeded(int itemIndex) {
        // When there are more BMW types than others, every non-BMW type was already paired and no
        // leftover rows are needed.
        if (itemIndex > miniAndCar2GoCarTypes.size()) {
            return;
        }
        // Leftover non-BMW types get rows with an empty left slot, continuing from the index
        // addCarModelPairs returned.
        while (itemIndex < miniAndCar2GoCarTypes.size()) {
            if (carFilter.getCarTypes().contains(miniAndCar2GoCarTypes.get(itemIndex))) {
                miniAndCar2GoCarTypes.get(itemIndex).setSelected(true);
            }
            carFilterItems.add(createPairedCarItem(null, miniAndCar2GoCarTypes.get(itemIndex)));
            itemIndex++;
        }
    }




    /**
     * Unlike the other add methods, there is no add/remove branch: the whole SpecialOfferType,
     * with its selection state, is handed to the filter.
     */
    public final void addSpecialOfferType(SpecialOfferType specialOfferType) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter",
                "SpecialOfferClick", specialOfferType.isSelected());
        carFilter.setSpecialOfferType(specialOfferType);
    }




    public final void addSpecialsSection() {
        if (!filterOptions.isSpecialOffersAvailable()) {
            return;
        }
        carFilterItems.add(new GenericListItemSectionTitle(DnApplication.getResourceFactory().getString(
                R.string.car_filter_section_specials_text), isFirstSection()));
        // All offered special types are folded into one SpecialOfferType, so the section holds a
        // single row that covers every offer.
        List<SxDnSpecialOffer> specialOffers = new ArrayList<>();
        for (SxDnSpecialOfferType specialOfferType : filterOptions.getSpecialOfferTypes()) {
            specialOffers.add(new SxDnSpecialOffer(specialOfferType.getIdentifier()));
        }
        SpecialOfferType specialOfferTypeItem = new SpecialOfferType(specialOffers);
        // The row shows as selected when the working filter holds any special offer type.
        specialOfferTypeItem.setSelected(carFilter.hasSpecialOfferType());
        carFilterItems.add(newCarFilterOptionsItem(DnApplication.getResourceFactory().getString(
                R.string.car_filter_section_specials_special_price_text), specialOfferTypeItem.getIconResourceId(),
                specialOfferTypeItem));
    }




    public final void addTransmissionSection() {
        // The section appears only when transmission types are available and there is more than
        // one to choose from.
        if (!isTransmissionSectionAvailable()) {
            return;
        }
        carFilterItems.add(new GenericListItemSectionTitle(DnApplication.getResourceFactory().getString(
                R.string.car_filter_section_transmission_text), isFirstSection()));
        for (SxDnTransmissionType sxDnTransmissionType : filterOptions.getTransmissionTypes()) {
            TransmissionType transmissionType = new TransmissionType(sxDnTransmissionType.getIdentifier());
            // Selection depends on CarFilter membership, which relies on TransmissionType equality
            // built from the identifier.
            if (carFilter.getTransmissionTypes().contains(transmissionType)) {
                transmissionType.setSelected(true);
            }
            carFilterItems.add(newCarFilterOptionsItem(transmissionType.getTransmissionTypeString(), transmissionType.getIconResourceId(), transmissionType));
        }
    }




    public final void addTransmissionType(TransmissionType transmissionType) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter", transmissionType.getTransmissionTypeTrackingActionString(), transmissionType.isSelected());
        if (!transmissionType.isSelected()) {
            carFilter.getTransmissionTypes().remove(transmissionType);
        } else {
            carFilter.getTransmissionTypes().add(transmissionType);
        }
    }




    /**
     * No-op until a car list is loaded. The order matters: the car lists are filtered and reposted
     * before the filter update is posted, then nearest-car selection runs, and the screen detaches
     * last. The tracked value is the match count from the last preview.
     */
    public final void applyCarFilter() {
        if (!EventUtils.isAnyCarListLoaded()) {
            return;
        }
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter", "ApplyClick", Long.valueOf(carFilter.getTotalMatches()));
        filterCarListsAndPostUpdate();
        postCarFilterUpdate();
        postSelectNearestCar();
        exitCarFilter();
    }




    /**
     * Clears the map selection when the selected car is in neither filtered list; when both events
     * are null the car counts as missing and is cleared too.
     */
    public final void cleanSelectedCarIfNeeded(DriveNowCarListUpdatedEvent driveNowCarUpdateEvent, Car2GoCarListUpdatedEvent car2GoCarUpdateEvent) {
        Car selectedCar = EventUtils.getSelectedCar();
        if (selectedCar == null) {
            return;
        }
        if (!isCarExistInList(driveNowCarUpdateEvent, selectedCar) && !isCarExistInList(car2GoCarUpdateEvent, selectedCar)) {
            EventUtils.clearSelectedMapItem();
        }
    }




    public final void createCarFilterItems() {
        // Without options or car types the previous rows stay as they are.
        if (filterOptions == null) {
            return;
        }
        List<SxDnCarType> filterOptionCarTypes = filterOptions.getCarTypes();
        if (filterOptionCarTypes == null) {
            return;
        }
        // The car type lists must be refilled before the sections are built, because the models
        // section reads them.
        updateCarTypeLists(filterOptionCarTypes);

        createCarFilterSections();
    }




    public final void createCarFilterSections() {
        // Sections are added in a fixed order: models, specials, transmission, fuel type, fuel
        // level; the flag reset lets the first section actually added claim the first-title style.
        firstSectionAdded = false;
        carFilterItems.clear();
        addCarTypeSection();
        addSpecialsSection();
        addTransmissionSection();
        addFuelTypeSection();
        addFuelLevelSection();
    }




    public final SxDnFilterOptionsWithFuelLevelRange createFilterOptionsWithFuelRangeFromCurrentFilter() {
        // The conversion works on a fresh CarFilter cloned from the working one, so it gets its
        // own instance.
        CarFilter clonedCarFilter = new CarFilter();
        clonedCarFilter.cloneFrom(carFilter);
        return FilterOptionsExtensionsKt.getFilterOptionsWithFuelLevelRange(clonedCarFilter);
    }




    public final GenericListItemCarTypePair createPairedCarItem(CarType bmwCarType, CarType miniCarType) {
        return new GenericListItemCarTypePair(bmwCarType, miniCarType);
    }




    public final void endScreenBlocking() {
        // Undoes startScreenBlocking; called when the car radar update returns.
        view.finishBlockingLoading(false);
        view.setCarFilterLoading(false);
    }




    public final void exitCarFilter() {
        post(new DetachFragmentEvent(CarFilterFragment.class));
    }




    public final void filterCarListsAndPostUpdate() {
        // The sticky events hold the latest car lists; either may be absent, and each step below
        // handles null.
        DriveNowCarListUpdatedEvent driveNowCarUpdateEvent = getSticky(DriveNowCarListUpdatedEvent.class);
        Car2GoCarListUpdatedEvent car2GoCarUpdateEvent = getSticky(Car2GoCarListUpdatedEvent.class);

        if (driveNowCarUpdateEvent != null) {
            // The filter is applied on the full list; the selection check that follows reads the
            // event's getCarList.
            carFilter.applyOn(driveNowCarUpdateEvent.getFullCarList());
        }
        if (car2GoCarUpdateEvent != null) {
            carFilter.applyOn(car2GoCarUpdateEvent.getFullCarList());
        }
        cleanSelectedCarIfNeeded(driveNowCarUpdateEvent, car2GoCarUpdateEvent);
        // The same event objects are reposted sticky so that subscribers receive the filtered
        // lists.
        postCarListUpdateIfPossible(driveNowCarUpdateEvent);
        postCarListUpdateIfPossible(car2GoCarUpdateEvent);
    }




    public final CarType getMiniCar(int itemIndex) {
        // Past the end of the non-BMW list this returns null, which gives the pair row an empty
        // right slot.
        if (itemIndex >= miniAndCar2GoCarTypes.size()) {
            return null;
        }
        return miniAndCar2GoCarTypes.get(itemIndex);
    }




    public final boolean isCar2GoTileEnabled() {
        Car2GoCarListUpdatedEvent car2GoCarUpdateEvent = getSticky(Car2GoCarListUpdatedEvent.class);
        // Enabled only while no car radar is active and the sticky Car2Go event carries a
        // non-empty full car list.
        return !EventUtils.isCarRadarActive() && car2GoCarUpdateEvent != null &&
                car2GoCarUpdateEvent.getFullCarList() != null && !car2GoCarUpdateEvent.getFullCarList().isEmpty();
    }




    public final boolean isCarExistInList(AbstractCarListUpdatedEvent event, Car car) {
        // A missing event or car list counts as not containing the car.
        if (event == null || event.getCarList() == null) {
            return false;
        }
        return event.getCarList().contains(car);
    }




    /**
     * Not a pure query: the first call after a reset returns true and sets the flag, so each
     * section title must call it exactly once.
     */
    public final boolean isFirstSection() {
        if (firstSectionAdded) {
            return false;
        }
        firstSectionAdded = true;
        return true;
    }




    public final boolean isFuelTypeSectionAvailable() {
        // The section needs available fuel types, more than one of them, and ELECTRIC among them.
        // Example: [PETROL, DIESEL] hides it, since there is no electric option.
        return filterOptions.isFuelTypesAvailable() && filterOptions.getFuelTypes().size() > 1 &&
                filterOptions.getFuelTypes().contains(new SxDnFuelType(SxDnFuelTypeValue.ELECTRIC));
    }




    public final boolean isModelsSectionAvailable() {
        // Counts both groups together, so a single car type hides the section.
        return bmwCarTypes.size() + miniAndCar2GoCarTypes.size() > 1;
    }




    public final boolean isParkingSpaceSelected() {
        MapItemSelectedEvent mapItemSelectedEvent = getSticky(MapItemSelectedEvent.class);
        // A missing MapItemSelectedEvent means nothing is selected.
        return mapItemSelectedEvent != null && mapItemSelectedEvent.isParkingSpaceSelected();
    }




    public final boolean isTransmissionSectionAvailable() {
        return filterOptions.isTransmissionTypesAvailable() && filterOptions.getTransmissionTypes().size() > 1;
    }




    public final GenericListItemSubsectionSelectable newCarFilterOptionsItem(String itemTitle, int leftIconResourceId, FilterOption filterOption) {
        // Every option row uses the same checkmark as its selected icon; the filter option itself
        // rides along as the row's item.
        return GenericListItemSubsectionSelectable.builder().item(filterOption).title(itemTitle)
                .subsectionIconResourceId(leftIconResourceId).selectedIconResourceId(R.drawable.ic_fastlane_plan_trip_checkmark).build();
    }




    /**
     * If the radar dialog is shown, nothing is applied here; applyCarFilter runs later from the
     * CarRadarChangedEvent handler after a successful radar update.
     */
    public void onCarFilterApply() {
        if (!EventUtils.isAnyCarListLoaded()) {
            return;
        }
        if (shouldShowCarFilterUpdateCarRadarDialog()) {
            post(new ShowCarFilterUpdateCarRadarDialogEvent());
            return;
        }
        applyCarFilter();
    }




    public final void onCarFilterApplyPreview() {
        if (!EventUtils.isAnyCarListLoaded()) {
            return;
        }
        // Combines both providers' full lists, skipping any that are null, so the preview counts
        // every loaded car.
        List fullCarList = new ArrayList<>();
        CollectionUtils.addAllIfNotNull(fullCarList, EventUtils.getDriveNowFullCarList());
        CollectionUtils.addAllIfNotNull(fullCarList, EventUtils.getCar2GoFullCarList());
        carFilter.applyPreviewOn(fullCarList);
        // hasAllMatches is true when the filter keeps every car. Example: 40 loaded cars and 40
        // matches give true; 25 matches give false.
        setCarFilterViewTotalMatches(carFilter.getTotalMatches(), fullCarList.size() == carFilter.getTotalMatches());
        // Must come after the total is sent, because the parking preview reruns applyPreviewOn and
        // overwrites getTotalMatches with the parking count.
        setCarFilterParkingMatchesIfNeeded();
    }




    public void onCarFilterReset() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter", "ResetClick");
        // A new CarFilter drops every selection; the rows are then rebuilt so they show as
        // unselected, pushed to the view, and recounted.
        carFilter = new CarFilter();
        createCarFilterItems();
        setCarFilterViewListItems(carFilterItems);
        onCarFilterApplyPreview();
    }




    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CityFilterOptionsRequestReturnedEvent event) {
        // A null result leaves the existing options and rows untouched.
        if (event.getResult() == null) {
            return;
        }
        filterOptions = event.getResult();
        // The rows are rebuilt before updateForCityFilterOptions runs, so their selection states
        // come from the filter as it stood before the city update.
        refreshSection();
        carFilter.updateForCityFilterOptions(event.getCity(), filterOptions);
        onCarFilterApplyPreview();
    }




    public void populateCarFilterItems() {
        // The list update is moved onto the main thread; it also hides the non-blocking loader
        // that start turned on.
        ApplicationUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setCarFilterViewListItems(carFilterItems);
                setCarFilterViewLoading(false);
            }
        });
    }




    public final void postCarFilterUpdate() {
        // Posts the working filter object itself.
        post(new CarFilterDoUpdateEvent(carFilter));
    }




    public final void postCarListUpdateIfPossible(Object event) {
        if (event == null) {
            return;
        }
        // Null events are skipped; the others are reposted sticky.
        postSticky(event);
    }




    public final void postSelectNearestCar() {
        // The true flag is passed to CityItemDoSelectNearestEvent unchanged.
        post(new CityItemDoSelectNearestEvent(true));
    }




    public final void refreshSection() {
        createCarFilterItems();
        populateCarFilterItems();
    }




    public final void setCarFilterParkingMatchesIfNeeded() {
        // The parking count is shown only when a parking space is selected on the map.
        if (!isParkingSpaceSelected()) {
            return;
        }
        ParkingSpaceCarsUpdatedEvent event = getSticky(ParkingSpaceCarsUpdatedEvent.class);
        if (event == null) {
            return;
        }
        ParkingSpace parkingSpace = event.getParkingSpace();
        MapItemSelectedEvent mapItemSelectedEvent = getSticky(MapItemSelectedEvent.class);
        // The parking-cars event must be for the same parking space as the map selection, matched
        // by identifier; mapItemSelectedEvent is non-null here because isParkingSpaceSelected
        // already checked it.
        if (parkingSpace != null && parkingSpace.getIdentifier() != null && mapItemSelectedEvent.getParkingSpace() != null && parkingSpace.getIdentifier().equals(mapItemSelectedEvent.getParkingSpace().getIdentifier())) {
            // A null car list becomes an empty one, which gives a parking count of 0.
            List parkingCarList = parkingSpace.getCars() == null ? new ArrayList<>() : new ArrayList<>(parkingSpace.getCars());
            carFilter.applyPreviewOn(parkingCarList);
            setCarFilterViewParkingMatches(carFilter.getTotalMatches());
        }
    }




    public final void setCarFilterViewListItems(List<GenericListItem> carFilterItems) {
        // The view may be null when the presenter is not attached; these setters then do nothing.
        if (view != null && carFilterItems != null) {
            view.setListItems(carFilterItems);
        }
    }




    public final void setCarFilterViewLoading(boolean show) {
        if (view == null) {
            return;
        }
        view.setNonBlockingLoading(show);
    }




    public final void setCarFilterViewParkingMatches(int parkingMatches) {
        if (view == null) {
            return;
        }
        view.setCarFilterParkingMatches(parkingMatches);
    }




    public final void setCarFilterViewTotalMatches(int totalMatches, boolean hasAllMatches) {
        if (view == null) {
            return;
        }
        view.setCarFilterTotalMatches(totalMatches, hasAllMatches);
    }




    public final void setStateIfCar2GoModel(CarType car2GoModel) {
        // Only Car2Go types change their enabled state; other types and null are left alone.
        if (car2GoModel != null && car2GoModel.isCar2Go()) {
            car2GoModel.setEnabled(isCar2GoTileEnabled());
        }
    }




    public final boolean shouldShowCarFilterUpdateCarRadarDialog() {
        SxDnCarRadar carRadar = EventUtils.getCarRadar();
        // Without a car radar there is nothing to keep in sync, so the filter is applied directly.
        if (carRadar == null) {
            return false;
        }
        SxDnFilterOptionsWithFuelLevelRange currentCarRadarFilterOptionsWithFuelLevel = carRadar.getSelectedFilterOptions();
        SxDnFilterOptionsWithFuelLevelRange newCarRadarFilterOptionsWithFuelLevel = createFilterOptionsWithFuelRangeFromCurrentFilter();
        // The dialog is needed only when the radar's stored options differ from those built from
        // the working filter.
        return !FilterOptionsExtensionsKt.isSame(currentCarRadarFilterOptionsWithFuelLevel, newCarRadarFilterOptionsWithFuelLevel);
    }




    @Override public void start(CarFilterView view) {
        super.start(view);
        // The loader stays on until populateCarFilterItems hides it once rows exist.
        setCarFilterViewLoading(true);
    }




    public final void startScreenBlocking() {
        view.startBlockingLoading();
        view.setCarFilterLoading(true);
    }




    public final void trackFuelLevelRangeChange(FuelLevelRange fuelLevelRangeItem) {
        // An unchanged maximum means the minimum thumb moved. Example: stored max 100 and new
        // range 20–100 logs MinimumFuelLevelChange with 20; new range 0–80 logs
        // MaximumFuelLevelChange with 80.
        if (fuelLevelRangeItem.getMaxFuelLevel() == carFilter.getFuelLevelRange().getMaxFuelLevel()) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter", "MinimumFuelLevelChange", (long) fuelLevelRangeItem.getMinFuelLevel());
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarFilter", "MaximumFuelLevelChange", (long) fuelLevelRangeItem.getMaxFuelLevel());
        }
    }




    public final void updateCarFilter(FilterOption filterOption) {
        // Dispatches on the option's runtime type; an option of any other type is ignored.
        if (filterOption instanceof FuelType) {
            addFuelType((FuelType) filterOption);
        } else if (filterOption instanceof TransmissionType) {
            addTransmissionType((TransmissionType) filterOption);
        } else if (filterOption instanceof SpecialOfferType) {
            addSpecialOfferType((SpecialOfferType) filterOption);
        } else if (filterOption instanceof FuelLevelRange) {
            addFuelLevelRange((FuelLevelRange) filterOption);
        } else if (filterOption instanceof CarType) {
            addCarType((CarType) filterOption);
        }
    }




    public final void updateCarTypeLists(List<SxDnCarType> filterOptionCarTypes) {
        // Both lists are cleared first so that repeated option updates do not duplicate types.
        bmwCarTypes.clear();
        miniAndCar2GoCarTypes.clear();
        for (SxDnCarType sxDnCarType : filterOptionCarTypes) {
            CarType carType = new CarType(sxDnCarType);
            if (SxDnCarGroup.BMW == sxDnCarType.getGroup()) {
                bmwCarTypes.add(carType);
            } else {
                miniAndCar2GoCarTypes.add(carType);
            }
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DriveNowCarListUpdatedEvent event) {
        // A DriveNow list change only changes the counts, so the rows are not rebuilt.
        onCarFilterApplyPreview();
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Car2GoCarListUpdatedEvent event) {
        // The rows are rebuilt because the Car2Go tile's enabled state depends on the Car2Go list.
        refreshSection();
        onCarFilterApplyPreview();
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParkingSpaceCarsUpdatedEvent event) {
        // This also refreshes the parking count through setCarFilterParkingMatchesIfNeeded.
        onCarFilterApplyPreview(); //for parking space car list
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ApplyCarFilterToCarRadarEvent event) {
        SxDnCarRadar selectedCarRadar = EventUtils.getCarRadar();
        if (selectedCarRadar == null) {
            return;
        }
        CarRadarDoUpdateEvent carRadarDoUpdateEvent = new CarRadarDoUpdateEvent(
                selectedCarRadar.getId(),
                CarRadarExtensionsKt.cloneCarRadarWithFilterOptions(
                        selectedCarRadar,
                        createFilterOptionsWithFuelRangeFromCurrentFilter()
                )
        );
        // The radar update carries a copy of the selected radar with the filter's options; the
        // screen stays blocked until CarRadarChangedEvent arrives.
        post(carRadarDoUpdateEvent);
        startScreenBlocking();
    }




    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarRadarChangedEvent event) {
        // Unblocks in every case; an error shows a notification and keeps the screen open, and
        // only a completed action goes on to apply the filter and exit.
        endScreenBlocking();
        if (event.getError() != null) {
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
        } else if (event.getActionCompleted()) {
            applyCarFilter();
        }
    }
}
