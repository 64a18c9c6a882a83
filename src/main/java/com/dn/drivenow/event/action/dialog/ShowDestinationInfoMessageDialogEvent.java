package com.dn.drivenow.event.action.dialog;

import com.dn.drivenow.appkit.model.SxDnDestinationAddress;

/**
 * Shows a message dialog with info about the desired destination.
 */
public class ShowDestinationInfoMessageDialogEvent {

    /**
     * Public and not final, so the address can be replaced after creation; the getter returns the
     * current value.
     */
    public SxDnDestinationAddress destinationAddress;

    public ShowDestinationInfoMessageDialogEvent(SxDnDestinationAddress destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public SxDnDestinationAddress getDestinationAddress() {
        return destinationAddress;
    }
}
