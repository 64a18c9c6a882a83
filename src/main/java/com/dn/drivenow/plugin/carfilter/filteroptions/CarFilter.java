/*
 * Holds the user's car filter choices (car types, transmissions, fuel types, special offers and a
 * fuel level range) and tests cars against them. applyOn stamps each Car with a match flag, while
 * applyPreviewOn only counts matches into totalMatches, read back through getTotalMatches. Every
 * test goes through matchFilterConditions, where an empty or unselected criterion passes every
 * car, and isActive skips testing altogether when nothing is chosen. When the city or its filter
 * options change, updateForCityFilterOptions drops choices the new options no longer offer and
 * reports whether anything was removed.
 */
package com.dn.drivenow.plugin.carfilter.filteroptions;

import com.dn.drivenow.appkit.model.SxDnCarGroup;
import com.dn.drivenow.appkit.model.SxDnCarType;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnFilterOptions;
import com.dn.drivenow.appkit.model.SxDnFuelType;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.appkit.model.SxDnTransmissionType;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CarFilter {

  /**
   * Starts at -1. updateForCityFilterOptions compares it with the incoming city's identifier and
   * clears all choices when they differ, so the first city it sees counts as a change.
   */
  public long selectedCityIdentifier = -1L;

  /**
   * The getters return these sets live, and the reset and update methods clear or prune them in
   * place, so a caller holding a set sees those edits; the setters and cloneFrom swap in other
   * sets instead.
   */
  public Set<CarType> carTypes = new HashSet<>();
  public Set<TransmissionType> transmissionTypes = new HashSet<>();
  public Set<FuelType> fuelTypes = new HashSet<>();
  public SpecialOfferType specialOfferType = new SpecialOfferType(new ArrayList<>());
  /**
   * The default range is 0 to 1, which resetCarFilter restores; matchFuelLevelRange compares car
   * fuel levels, divided by 100, with these bounds.
   */
  public FuelLevelRange fuelLevelRange = new FuelLevelRange(0f, 1f);

  /**
   * Written only by applyPreviewOn; applyOn leaves it alone.
   */
  public int totalMatches = 0;

  /**
   * A null list is ignored, and applyOn(Car) also skips null elements.
   */
  public void applyOn(List<Car> cars) {
    if (cars == null) {
      return;
    }
    for (Car car : cars) {
      applyOn(car);
    }
  }

  public void applyOn(Car car) {
    if (car == null) {
      return;
    }
    // An inactive filter marks every car as matching without running the individual tests.
    car.setCarFilterMatch(!isActive() || matchFilterConditions(car));
  }

  /**
   * Counts matches without touching the cars, and resets the count first so repeated previews do
   * not add up. While the filter is inactive every car counts, so totalMatches equals the list
   * size.
   */
  public void applyPreviewOn(List<Car> cars) {
    totalMatches = 0;
    for (Car car : cars) {
      if (isActive()) {
        if (!matchFilterConditions(car)) {
          continue;
        }
      }
      totalMatches++;
    }
  }

  /**
   * Copies into fresh sets so later pruning of this filter leaves the source's sets alone,
   * although the elements are shared. A null special offer stays null, and totalMatches is not
   * copied.
   */
  public void cloneFrom(CarFilter carFilter) {
    setCarTypes(new HashSet<>(carFilter.getCarTypes()));
    setTransmissionTypes(new HashSet<>(carFilter.getTransmissionTypes()));
    setFuelTypes(new HashSet<>(carFilter.getFuelTypes()));
    SpecialOfferType specialOfferType = carFilter.getSpecialOfferType();
    setSpecialOfferType(specialOfferType == null ? null : new SpecialOfferType(specialOfferType));
    setFuelLevelRange(new FuelLevelRange(carFilter.getFuelLevelRange()));
    setSelectedCityIdentifier(carFilter.getSelectedCityIdentifier());
  }

  public Set<CarType> getCarTypes() {
    return carTypes;
  }

  public FuelLevelRange getFuelLevelRange() {
    return fuelLevelRange;
  }

  public Set<FuelType> getFuelTypes() {
    return fuelTypes;
  }

  public long getSelectedCityIdentifier() {
    return selectedCityIdentifier;
  }

  public SpecialOfferType getSpecialOfferType() {
    return specialOfferType;
  }

  public int getTotalMatches() {
    return totalMatches;
  }

  public Set<TransmissionType> getTransmissionTypes() {
    return transmissionTypes;
  }

  /**
   * True only when the set holds exactly one type and that type is in the CAR2GO group. One CAR2GO
   * type gives true; a CAR2GO type plus one other fails the size check; an empty set finds nothing
   * and gives false.
   */
  public boolean hasOnlyCar2GoCarType() {

    boolean carTypeFound = false;

    for (CarType carType : carTypes) {
      if (SxDnCarGroup.CAR2GO == carType.getCarTypeData().getGroup()) {
        carTypeFound = true;
        break;
      }
    }

    if (carTypeFound) {
      return carTypes.size() == 1;
    }

    return false;
  }

  /**
   * A special offer counts as a criterion only when it exists, is selected and has offers;
   * otherwise matchSpecialType passes every car.
   */
  public boolean hasSpecialOfferType() {
    return specialOfferType != null && specialOfferType.isSelected() && specialOfferType.hasOffers();
  }

  /**
   * Any one selected criterion makes the filter active. With none selected, applyOn and
   * applyPreviewOn accept every car.
   */
  public boolean isActive() {
    return fuelLevelRange.isSelected()
      || hasSpecialOfferType()
      || !fuelTypes.isEmpty()
      || !transmissionTypes.isEmpty()
      || !carTypes.isEmpty();
  }

  public void setCarTypes(Set<CarType> carTypes) {
    this.carTypes = carTypes;
  }

  public void setFuelLevelRange(FuelLevelRange fuelLevelRange) {
    this.fuelLevelRange = fuelLevelRange;
  }

  public void setFuelTypes(Set<FuelType> fuelTypes) {
    this.fuelTypes = fuelTypes;
  }

  public void setSelectedCityIdentifier(long selectedCityIdentifier) {
    this.selectedCityIdentifier = selectedCityIdentifier;
  }

  public void setSpecialOfferType(SpecialOfferType specialOfferType) {
    this.specialOfferType = specialOfferType;
  }

  public void setTransmissionTypes(Set<TransmissionType> transmissionTypes) {
    this.transmissionTypes = transmissionTypes;
  }

  /*
   *    Return bool if carfilter was changed by updating filter options
   */
  public boolean updateForCityFilterOptions(SxDnCity selectedCity, SxDnFilterOptions filterOptions) {

    boolean isCarFilterUpdated = false;

    // With no city the choices are cleared and false is returned; a missing options object also
    // clears them but returns true.
    if (selectedCity == null) {
      resetCarFilter();
      return isCarFilterUpdated;
    }

    if (filterOptions == null) {
      resetCarFilter();
      isCarFilterUpdated = true;
      return isCarFilterUpdated;
    }

    // A different city clears everything and records the new identifier before pruning. The same
    // city keeps its choices and only loses those its new options no longer list.
    if (selectedCity.getIdentifier() != selectedCityIdentifier) {
      resetCarFilter();
      selectedCityIdentifier = selectedCity.getIdentifier();
    }

    // Because |= evaluates both sides, all four updates always run. The result is true if any of
    // them removed something or cleared an unavailable section.
    isCarFilterUpdated = updateTransmissionTypes(filterOptions);
    isCarFilterUpdated |= updateFuelTypes(filterOptions);
    isCarFilterUpdated |= updateCarTypes(filterOptions.getCarTypes());
    isCarFilterUpdated |= updateSpecialOffers(filterOptions);

    return isCarFilterUpdated;
  }

  /**
   * Copies the bounds into the existing range object instead of replacing it, so anyone holding
   * the result of getFuelLevelRange sees the new values.
   */
  public void updateFuelLevelRange(FuelLevelRange fuelLevelRange) {
    this.fuelLevelRange.setMinFuelLevel(fuelLevelRange.getMinFuelLevel());
    this.fuelLevelRange.setMaxFuelLevel(fuelLevelRange.getMaxFuelLevel());
  }

  /**
   * COMBUSTION stays valid when the city lists either PETROL or DIESEL; every other type needs its
   * own entry, found through List.contains equality. Example: COMBUSTION with [DIESEL, ELECTRIC]
   * gives true, ELECTRIC with [PETROL] gives false.
   */
  public final boolean fuelTypeExistInCityFilterOptions(FuelType fuelType, List<SxDnFuelType> fuelTypes) {
    List<SxDnFuelType> carFilterFuelTypes = Arrays.asList(new SxDnFuelType(SxDnFuelTypeValue.PETROL),
      new SxDnFuelType(SxDnFuelTypeValue.DIESEL));

    List<SxDnFuelType> cityFilterFuelTypes;

    if (fuelType.getFuelTypeData() == SxDnFuelTypeValue.COMBUSTION) {
      cityFilterFuelTypes = carFilterFuelTypes;
    } else {
      cityFilterFuelTypes = Arrays.asList(new SxDnFuelType(fuelType.getFuelTypeData()));
    }

    for (SxDnFuelType cityFilterFuelType : cityFilterFuelTypes) {
      if (fuelTypes.contains(cityFilterFuelType)) {
        return true;
      }
    }

    return false;
  }

  /**
   * The fuel section exists only when fuel types are flagged as available, more than one is listed
   * and ELECTRIC is among them. [PETROL, ELECTRIC] qualifies; [ELECTRIC] alone or [PETROL, DIESEL]
   * does not.
   */
  public final boolean isFuelTypeSectionAvailable(SxDnFilterOptions filterOptions) {
    return filterOptions.isFuelTypesAvailable()
      && filterOptions.getFuelTypes().size() > 1
      && filterOptions.getFuelTypes().contains(new SxDnFuelType(SxDnFuelTypeValue.ELECTRIC));
  }

  /**
   * A car matches when any selected type's identifier equals its model identifier.
   */
  public final boolean matchCarTypes(Car car) {
    if (carTypes.isEmpty()) {
      return true;
    }

    for (CarType carType : carTypes) {
      if (carType.getCarTypeData().getIdentifier().equals(car.getModelIdentifier())) {
        return true;
      }
    }
    return false;
  }

  /**
   * The criteria are joined with a short-circuit AND, so the first failing test ends the check.
   */
  public final boolean matchFilterConditions(Car car) {
    boolean result = matchSpecialType(car)
      && matchCarTypes(car)
      && matchTransmissionTypes(car)
      && matchFuelTypes(car)
      && matchFuelLevelRange(car);
    return result;
  }

  public final boolean matchFuelLevelRange(Car car) {
    if (!fuelLevelRange.isSelected()) {
      return true;
    }

    // The car's fuel level is divided by 100 and checked inclusively against both bounds. Level 45
    // becomes 0.45 and passes a 0.2 to 0.5 range; level 55 becomes 0.55 and fails it.
    if (car.getFuelLevel() / 100f >= fuelLevelRange.getMinFuelLevel()
      && car.getFuelLevel() / 100f <= fuelLevelRange.getMaxFuelLevel()) {
      return true;
    } else {
      return false;
    }
  }

  public final boolean matchFuelTypes(Car car) {
    if (fuelTypes.isEmpty()) {
      return true;
    }

    for (FuelType fuelType : fuelTypes) {
      final SxDnFuelTypeValue fuelTypeValue;
      final SxDnFuelTypeValue carFuelType = car.getFuelType();
      // DIESEL and PETROL cars are folded into COMBUSTION before the comparison, so a selected
      // COMBUSTION matches both; other fuel values are compared directly.
      if (carFuelType.equals(SxDnFuelTypeValue.DIESEL) || carFuelType.equals(SxDnFuelTypeValue.PETROL)) {
        fuelTypeValue = SxDnFuelTypeValue.COMBUSTION;
      } else {
        fuelTypeValue = car.getFuelType();
      }

      if (fuelType.getFuelTypeData().equals(fuelTypeValue)) {
        return true;
      }
    }
    return false;
  }

  public final boolean matchSpecialType(Car car) {
    if (!hasSpecialOfferType()) {
      return true;
    }

    return car.checkSpecialOfferOneOf(specialOfferType.getOffers());
  }

  public final boolean matchTransmissionTypes(Car car) {
    if (transmissionTypes.isEmpty()) {
      return true;
    }

    // Any selected transmission equal to the car's transmission is enough.
    for (TransmissionType transmissionType : transmissionTypes) {
      if (transmissionType.getTransmissionTypeData().equals(car.getTransmission())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Clears the sets in place, deselects the special offer but keeps its offer list, and swaps in a
   * new 0-to-1 fuel range. selectedCityIdentifier is left unchanged, so callers that switch city
   * set it themselves.
   */
  public final void resetCarFilter() {

    if (specialOfferType != null) {
      specialOfferType.setSelected(false);
    }
    transmissionTypes.clear();
    fuelTypes.clear();
    carTypes.clear();
    fuelLevelRange = new FuelLevelRange(0f, 1f);
  }

  /**
   * True when a selected special offer meets a city that offers no special offer types.
   */
  public final boolean shouldResetSpecialOffers(SxDnFilterOptions filterOptions) {
    return specialOfferType != null && specialOfferType.isSelected()
      && CollectionUtils.isEmpty(filterOptions.getSpecialOfferTypes());
  }

  /**
   * Drops each selected car type whose data is missing from the city's list and reports whether
   * any was dropped; removing through the iterator keeps the loop valid while the set shrinks.
   */
  public final boolean updateCarTypes(List<SxDnCarType> carTypesFilterOptions) {
    boolean isCarTypeResetNeeded = false;

    Iterator it = carTypes.iterator();
    while (it.hasNext()) {
      final CarType carType = (CarType) it.next();
      if (!carTypesFilterOptions.contains(carType.getCarTypeData())) {
        it.remove();
        isCarTypeResetNeeded = true;
      }
    }
    return isCarTypeResetNeeded;
  }

  /**
   * An unavailable fuel section clears every fuel choice and reports true even if the set was
   * already empty.
   */
  public final boolean updateFuelTypes(SxDnFilterOptions filterOptions) {
    if (!isFuelTypeSectionAvailable(filterOptions)) {
      fuelTypes.clear();
      return true;
    }

    List<SxDnFuelType> fuelTypesFilterOptions = filterOptions.getFuelTypes();
    boolean isFuelTypeResetNeeded = false;
    final Iterator it = fuelTypes.iterator();
    while (it.hasNext()) {
      final FuelType fuelType = (FuelType) it.next();
      if (!fuelTypeExistInCityFilterOptions(fuelType, fuelTypesFilterOptions)) {
        it.remove();
        isFuelTypeResetNeeded = true;
      }
    }
    return isFuelTypeResetNeeded;
  }

  public final boolean updateSpecialOffers(SxDnFilterOptions filterOptions) {
    boolean isSpecialOfferResetNeeded = false;

    if (shouldResetSpecialOffers(filterOptions)) {
      // The selected offer is replaced by a new one built from an empty offer list, not just
      // deselected.
      specialOfferType = new SpecialOfferType(new ArrayList<>());
      isSpecialOfferResetNeeded = true;
    }
    return isSpecialOfferResetNeeded;
  }

  public final boolean updateTransmissionTypes(SxDnFilterOptions filterOptions) {
    // Unavailable transmissions clear every choice and report true even when nothing was set.
    if (!filterOptions.isTransmissionTypesAvailable()) {
      transmissionTypes.clear();
      return true;
    }

    List<SxDnTransmissionType> transmissionTypesFilterOptions = filterOptions.getTransmissionTypes();
    boolean isTransmissionTypeResetNeeded = false;
    final Iterator it = transmissionTypes.iterator();
    while (it.hasNext()) {
      final TransmissionType transmissionType = (TransmissionType) it.next();
      // Each choice is wrapped in a new SxDnTransmissionType so that List.contains can compare it
      // with the option entries by equality.
      if (!transmissionTypesFilterOptions.contains(new SxDnTransmissionType(transmissionType.getTransmissionTypeData()))) {
        it.remove();
        isTransmissionTypeResetNeeded = true;
      }
    }
    return isTransmissionTypeResetNeeded;
  }
}
