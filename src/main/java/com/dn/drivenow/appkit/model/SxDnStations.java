/*
 * Groups charging, fuel and public transport station lists and sends them through an Android
 * Parcel. writeToParcel writes the three lists with writeList, and the private Parcel constructor
 * rebuilds each one into a new ArrayList in the same order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SxDnStations implements Parcelable {

    public List<SxDnChargingStation> chargingStations;
    /**
     * Gson reads this list from the JSON key petrolStations, not fuelStations.
     */
    @SerializedName("petrolStations")
    public List<SxDnFuelStation> fuelStations;
    public List<SxDnPublicTransportStation> publicTransportStations;

    public List<SxDnChargingStation> getChargingStations() {
        return chargingStations;
    }

    public List<SxDnFuelStation> getFuelStations() {
        return fuelStations;
    }

    public List<SxDnPublicTransportStation> getPublicTransportStations() {
        return publicTransportStations;
    }

    public void setChargingStations(List<SxDnChargingStation> chargingStations) {
        this.chargingStations = chargingStations;
    }

    public void setFuelStations(List<SxDnFuelStation> fuelStations) {
        this.fuelStations = fuelStations;
    }

    public void setPublicTransportStations(List<SxDnPublicTransportStation> publicTransportStations) {
        this.publicTransportStations = publicTransportStations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type through writeValue, so every element must be
        // something Parcel can write or writing throws; a null list is written as length -1.
        dest.writeList(this.chargingStations);
        dest.writeList(this.fuelStations);
        dest.writeList(this.publicTransportStations);
    }

    public SxDnStations() {
    }

    /**
     * Stores the given lists as they are: any may be null, and the caller's list objects are
     * shared rather than copied.
     */
    public SxDnStations(List<SxDnChargingStation> chargingStations, List<SxDnFuelStation> fuelStations, List<SxDnPublicTransportStation> publicTransportStations) {
        this.chargingStations = chargingStations;
        this.fuelStations = fuelStations;
        this.publicTransportStations = publicTransportStations;
    }

    /**
     * Each list is created before readList because readList only appends, so none of the three
     * fields is null after unparcelling, and a list written as null comes back empty.
     */
    private SxDnStations(Parcel in) {
        this.chargingStations = new ArrayList<SxDnChargingStation>();
        in.readList(this.chargingStations, SxDnChargingStation.class.getClassLoader());
        this.fuelStations = new ArrayList<SxDnFuelStation>();
        in.readList(this.fuelStations, SxDnFuelStation.class.getClassLoader());
        this.publicTransportStations = new ArrayList<SxDnPublicTransportStation>();
        in.readList(this.publicTransportStations, SxDnPublicTransportStation.class.getClassLoader());
    }

    public static final Parcelable.Creator<SxDnStations> CREATOR = new Parcelable.Creator<SxDnStations>() {
        public SxDnStations createFromParcel(Parcel source) {
            return new SxDnStations(source);
        }

        public SxDnStations[] newArray(int size) {
            return new SxDnStations[size];
        }
    };
}
