/*
 * Event holding a searched address, which may be null, and deriving an Android Location from that
 * address's coordinates on request.
 */
package com.dn.drivenow.event;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnSearchedAddress;
import com.dn.drivenow.location.LocationFactory;

public class SearchedAddressUpdatedEvent {

    public final SxDnSearchedAddress address;


    /**
     * Delegates with null, so the event carries no address and getLocation returns null.
     */
    public SearchedAddressUpdatedEvent() {
        this(null);
    }

    public SearchedAddressUpdatedEvent(SxDnSearchedAddress address) {
        this.address = address;
    }

    public SxDnSearchedAddress getAddress() {
        return address;
    }

    public Location getLocation(){

        // Returns null when there is no address or the address has no location; otherwise it
        // passes the latitude and longitude to LocationFactory.from.
        if(address != null && address.getLocation() != null){

            return LocationFactory.from(address.getLocation().getLatitude(), address.getLocation().getLongitude());
        }
        return null;
    }
}
