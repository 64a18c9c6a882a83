/*
 * Abstract parcelable base that adds a mutable location to the address base; each subclass shown
 * here writes its own parcel layout.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcelable;

public abstract class SxDnDestinationAddressAndLocation extends SxDnDestinationAddressBase implements Parcelable {

    public SxDnLocation location;

    public SxDnLocation getLocation() {
        return location;
    }

    public void setLocation(SxDnLocation location) {
        this.location = location;
    }
}
