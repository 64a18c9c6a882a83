/*
 * Immutable event carrying a new radar view diameter in pixels and whether the dragger should be
 * shown. The constructor stores the diameter without any check, so zero or negative values pass
 * straight through.
 */
package com.dn.drivenow.event;

public final class UpdateCarRadarViewEvent {

    public final int newDiameterInPixel;
    public final boolean shouldShowDragger;


    public UpdateCarRadarViewEvent(int newDiameterInPixel, boolean shouldShowDragger) {

        this.newDiameterInPixel = newDiameterInPixel;
        this.shouldShowDragger = shouldShowDragger;
    }

    public final int getNewDiameterInPixel() {
        return newDiameterInPixel;
    }

    public final boolean getShouldShowDragger() {
        return shouldShowDragger;
    }
}
