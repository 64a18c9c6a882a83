package com.dn.drivenow.appkit.model;

/**
 * The address text that every destination address (current, favorite, recent, searched ...) has.
 */
public abstract class SxDnDestinationAddressBase {

    public String address;

    public SxDnDestinationAddressBase() {
    }

    public SxDnDestinationAddressBase(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
