/*
 * Result event of a stations request, built either as a success holding charging, fuel and public
 * transport station lists, or as a failure holding an error. Each constructor sets the other
 * case's fields to null, so a reader should test error before touching the lists.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnChargingStation;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnFuelStation;
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation;

import java.util.List;

public class StationsRequestReturnedEvent {

    public final List<SxDnChargingStation> chargingStations;
    public final SxDnError error;
    public final List<SxDnFuelStation> fuelStations;
    public final List<SxDnPublicTransportStation> publicTransportStations;

    /**
     * Success case: error is forced to null, but the three lists are stored as passed, so any of
     * them can still be null or empty if the caller gave that.
     */
    public StationsRequestReturnedEvent(List<SxDnChargingStation> chargingStations, List<SxDnFuelStation> fuelStations, List<SxDnPublicTransportStation> publicTransportStations) {

        this.error = null;
        this.chargingStations = chargingStations;
        this.fuelStations = fuelStations;
        this.publicTransportStations = publicTransportStations;
    }

    /**
     * Failure case: all three lists are null, so reading them without first checking error risks a
     * NullPointerException.
     */
    public StationsRequestReturnedEvent(SxDnError error) {
        this.error = error;
        this.chargingStations = null;
        this.fuelStations = null;
        this.publicTransportStations = null;
    }

    public List<SxDnChargingStation> getChargingStations() {
        return chargingStations;
    }

    public SxDnError getError() {
        return error;
    }

    public List<SxDnFuelStation> getFuelStations() {
        return fuelStations;
    }

    public List<SxDnPublicTransportStation> getPublicTransportStations() {
        return publicTransportStations;
    }
}
