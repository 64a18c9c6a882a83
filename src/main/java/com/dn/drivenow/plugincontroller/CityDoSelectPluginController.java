/*
 * Decides which city (business area) is selected. It uses the loaded city list together with the
 * device location, the saved default city, or the map centre. The check runs again whenever the
 * city list, location provider status, location or a location permission denial changes. It keeps
 * the latest list, location and provider status in fields; computeDistances stores the nearest
 * city and its distance for doSelection. An existing selection is only refreshed from the new
 * list, or cleared with all car-related state if the list no longer offers it. New selections are
 * posted as a sticky CitySelectedEvent, which this class also receives to save as the default city
 * and country.
 */
package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.BusinessAreaDoClearEvent;
import com.dn.drivenow.event.CityUpdatedEvent;
import com.dn.drivenow.event.MapPositionChangedEvent;
import com.dn.drivenow.event.ZoomToEuropeOnAppStartEvent;
import com.dn.drivenow.event.action.CarRadarChangedEvent;
import com.dn.drivenow.event.permission.PermissionDeniedEvent;
import com.dn.drivenow.event.permission.PermissionType;
import com.dn.drivenow.event.sticky.CarByIdRequestInProgressEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.LocationChangedEvent;
import com.dn.drivenow.event.sticky.LocationProviderStatusEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.PermissionsUtils;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Selects the city (business area) based on location, default city or map position.
 *
 */
public class CityDoSelectPluginController extends SxPluginController {

	public DnCustomerPreferences customerPreferences;
	public DnDevicePreferences devicePreferences;
	public final PermissionsUtils permissionsUtils;

	public List<SxDnCity> cityList;
	public Location currentLocation;
	/**
	 * Tri-state: null until the first LocationProviderStatusEvent arrives, then true or false.
	 */
	public Boolean locationProviderAvailable;
	public SxDnCity closestCity;
	/**
	 * Results of the last computeDistances; with an empty list closestCity stays null and the
	 * distance is Float.MAX_VALUE.
	 */
	public float distanceToClosestCity;

	public CityDoSelectPluginController(DnCustomerPreferences customerPreferences, DnDevicePreferences devicePreferences) {
		this.customerPreferences = customerPreferences;
		this.devicePreferences = devicePreferences;
		permissionsUtils = new PermissionsUtils();
	}

	public final boolean clearOrUpdateCityIfNecessary() {
		SxDnCity oldSelectedCity = EventUtils.getSelectedCity();
		// Returns true only when the selected city was replaced by its entry from the list; false
		// means nothing is selected any more.
		if (cityList == null || cityList.isEmpty() || oldSelectedCity == null)
			return false;

		// When the selected city is gone from the list, the selection, default city, car filter,
		// car radar and car sticky events are all cleared, and false lets doSelection zoom to
		// Europe.
		if (isUnsupportedCity(cityList, oldSelectedCity)) {
			EventUtils.clearSelectedCity();
			clearDefaults();
			EventUtils.clearCarsAndCarRelatedStickyEvents(true);
			return false;
		}

		// contains succeeded, so the index is non-negative; indexOf matches by equals, so the list
		// entry can be a newer object with different providers, and it replaces the city inside
		// the existing sticky event.
		int index = cityList.indexOf(oldSelectedCity);
		SxDnCity newSelectedCity = cityList.get(index);
		EventUtils.getCitySelectedEventStickyEvent().setCity(newSelectedCity);
		post(new CityUpdatedEvent(newSelectedCity, isCityChanged(oldSelectedCity, newSelectedCity)));

		return true;
	}

	public final boolean isUnsupportedCity(List<SxDnCity> cityList, SxDnCity oldCity) {
		return !cityList.contains(oldCity);
	}

	public final boolean isCityChanged(SxDnCity oldCity, SxDnCity newCity) {
		// Equal cities whose provider lists differ also count as changed, for example the same
		// city after a provider was added.
		return !newCity.equals(oldCity) || !newCity.getProviders().equals(oldCity.getProviders());
	}

	public final boolean isCityListLoadedAndNotEmpty() {
		return cityList != null && !cityList.isEmpty();
	}

	public final boolean isCitySelected() {
		return EventUtils.getSelectedCity() != null;
	}

	public final boolean isDefaultCitySetAndExistsInList() {
		return customerPreferences.isDefaultCitySet() && getDefaultCityFromCityList() != null;
	}

	public final boolean isLocationAvailableAndGood() {
		// accuracy must be better than 50 km
		return isLocationProviderAvailable() && (currentLocation != null && currentLocation.getAccuracy() < 50000.0F);
	}

	public final boolean isLocationProviderPending() {
		return locationProviderAvailable == null;
	}

	public final boolean isLocationProviderAvailable() {
		// The pending check comes first, so the Boolean is only unboxed once it has been set.
		return !isLocationProviderPending() && locationProviderAvailable;
	}

	public final boolean isLocationCloseToCity() {
		// closer than 200 km
		return distanceToClosestCity < 200000.0F;
	}

	public final boolean isClosestCityAlreadySelected() {
		CitySelectedEvent event = getStickyEvent(CitySelectedEvent.class);
		// closestCity must be non-null here; doSelection guarantees this because a distance under
		// 200 km can only come from a found city.
		return event != null && event.getCity() != null && closestCity.getIdentifier() == event.getCity().getIdentifier();
	}

	public final boolean isZoomEnoughForCitySelection(SxDnMapPosition sxDnMapPosition) {
		// Only map positions zoomed to level 13 or closer trigger selection from the map.
		return sxDnMapPosition != null && sxDnMapPosition.getZoomLevel() >= 13.0F;
	}

	public final void selectCity(SxDnCity city, boolean rentalExists) {
		CitySelectedEvent citySelectedEvent = new CitySelectedEvent(city, rentalExists);
		postSticky(citySelectedEvent);
	}

	public final void selectDefaultCity(boolean rentalExists) {
		SxDnCity defaultCity = getDefaultCityFromCityList();
		if (defaultCity == null)
			return;
		selectCity(defaultCity, rentalExists);
	}

	public final void clearCarFilter() {
		devicePreferences.clearCarFilter();
		// The stored filter state is dropped, and subscribers receive a new empty
		// CarFilterReadyEvent in its place.
		removeStickyEvent(CarFilterReadyEvent.class);
		post(new CarFilterReadyEvent());
	}

	public final void clearCarRadar() {
		devicePreferences.clearCarRadar();
		removeStickyEvent(CarRadarChangedEvent.class);
		post(new CarRadarChangedEvent());
	}

	public final void clearDefaults() {
		customerPreferences.clearDefaultCity();
		clearCarFilter();
		clearCarRadar();
		post(new BusinessAreaDoClearEvent());
	}

	public final SxDnCity getDefaultCityFromCityList() {
		long preferredCityId = customerPreferences.getDefaultCityIdentifier();
		SxDnCity city = null;
		// Linear scan for the saved id; returns null when no entry matches. Callers must first
		// make sure cityList is loaded.
		for (SxDnCity c : cityList)
			if (c.getIdentifier() == preferredCityId) {
				city = c;
				break;
			}
		return city;
	}

	public final void computeDistances(Location currentLocation, List<SxDnCity> cityList) {
		// Starting at Float.MAX_VALUE means the first city always wins the first comparison, and
		// ties keep the earlier city: distances 300, 120, 120 km pick the second city with 120000.
		float closestDistance = Float.MAX_VALUE;
		SxDnCity closestCity = null;
		for (SxDnCity city : cityList) {
			float distance = LocationUtils.getDistanceTo(currentLocation, city);
			if (distance < closestDistance) {
				closestCity = city;
				closestDistance = distance;
			}
		}
		this.closestCity = closestCity;
		this.distanceToClosestCity = closestDistance;
	}

	public final void postZoomToEurope() {
		// do not zoom to europe if deep link is active or if car with shared id is being requested
		if (!EventUtils.isAnyDeepLinkActive()
			&& getStickyEvent(CarByIdRequestInProgressEvent.class) == null) {
			post(new ZoomToEuropeOnAppStartEvent());
		}
	}

	public final void doSelection(Location location, boolean hasReservationOrDeeplinkActive) {
		computeDistances(location, cityList);
		// Farther than 200 km from every city, no city is chosen; the current selection is
		// refreshed or cleared, and Europe is shown only if nothing stays selected.
		if (!isLocationCloseToCity()) {
			if (!clearOrUpdateCityIfNecessary())
				postZoomToEurope();
			return;
		}
		if (isClosestCityAlreadySelected())
			return;
		// The second argument is passed into the sticky CitySelectedEvent as its rental flag.
		selectCity(closestCity, hasReservationOrDeeplinkActive);
	}

	public final void checkCitySelectionConditions() {
		if (isCitySelected()) {
			// In this method an existing selection is never moved by location; only a list update
			// refreshes or clears it.
			clearOrUpdateCityIfNecessary();
		// wait for city list to load
		} else if (isCityListLoadedAndNotEmpty()) {
			// With the location permission granted but the provider status still unknown, the
			// check waits. Without the permission it goes on at once to the default city or the
			// Europe zoom.
			if (isLocationProviderPending() && permissionsUtils.checkPermissionLocation(false, false, null, null)) {
				// wait for first location event
				return;
			}
			// active reservation or deep link is passed along with the selection
			boolean isRentalActiveOrDeepLinkActive = ReservationUtils.activeReservationExists() || EventUtils.isAnyDeepLinkActive();
			if (isLocationAvailableAndGood()) {
				doSelection(currentLocation, isRentalActiveOrDeepLinkActive);
			// check if default city set
			} else if (isDefaultCitySetAndExistsInList()) {
				selectDefaultCity(isRentalActiveOrDeepLinkActive);
			} else {
				clearDefaults();
				postZoomToEurope();
			}
		}
	}

	public final void checkCitySelectionConditionsWithMapPosition(SxDnMapPosition sxDnMapPosition) {
		if (isCityListLoadedAndNotEmpty()) {
			// The map centre stands in for the location, and the flag is always true; unlike
			// checkCitySelectionConditions, this path can change a city that is already selected.
			doSelection(sxDnMapPosition.getCenter(), true);
		}
	}

	@Subscribe
	public void onEvent(CitySelectedEvent event) {
		// Every selection, including those made from the map, is saved as the default city and
		// country.
		if (event != null && event.getCity() != null) {
			customerPreferences.setDefaultCity(event.getCity());
			customerPreferences.setDefaultCountryIso(event.getCity().getIsoCountryCode());
		}
	}

	@Subscribe
	public void onEvent(CityListUpdatedEvent event) {
		this.cityList = event.getCityList();
		checkCitySelectionConditions();
	}

	@Subscribe
	public void onEvent(LocationProviderStatusEvent event) {
		this.locationProviderAvailable = event.isLocationProviderAvailable();
		checkCitySelectionConditions();
	}

	@Subscribe
	public void onEvent(LocationChangedEvent event) {
		// The location is read from LocationUtils rather than from the event payload.
		currentLocation = LocationUtils.getCurrentLocation();
		checkCitySelectionConditions();
	}

	@Subscribe
	public void onEvent(MapPositionChangedEvent event) {
		if (!isZoomEnoughForCitySelection(event.getPosition()))
			return;
		checkCitySelectionConditionsWithMapPosition(event.getPosition());
	}

	@Subscribe
	public void onEvent(PermissionDeniedEvent event) {
		// A denied location permission runs the checks again, so the default city or the Europe
		// zoom is chosen instead of waiting for a location.
		if (!event.isOfType(PermissionType.LOCATION))
			return;
		checkCitySelectionConditions();
	}
}
