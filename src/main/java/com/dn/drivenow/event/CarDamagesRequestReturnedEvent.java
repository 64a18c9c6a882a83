/*
 * Result of a car-damage request, holding a damage list, an error, or both.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;
import com.draledor.common.model.SxCoDamageList;

public class CarDamagesRequestReturnedEvent {

    public final SxCoDamageList damages;
    public final SxDnError error;

    public CarDamagesRequestReturnedEvent(SxCoDamageList damages) {
        // Passing only damages leaves error null.
        this(null, damages);
    }

    public CarDamagesRequestReturnedEvent(SxDnError error, SxCoDamageList damages) {
        this.error = error;
        this.damages = damages;
    }

    public SxCoDamageList getDamages() {
        return damages;
    }

    public SxDnError getError() {
        return error;
    }
}
