/*
 * Result of a bonus-minutes request, holding either the minutes or an error.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnBonusMinutes;
import com.dn.drivenow.appkit.model.SxDnError;

public class BonusMinutesRequestReturnedEvent {

    public final SxDnBonusMinutes bonusMinutes;
    public final SxDnError error;

    /**
     * Each constructor sets the other field to null, so at most one of the two values is non-null.
     */
    public BonusMinutesRequestReturnedEvent(SxDnBonusMinutes bonusMinutes) {
        this.bonusMinutes = bonusMinutes;
        this.error = null;
    }

    public BonusMinutesRequestReturnedEvent(SxDnError error) {
        this.error = error;
        this.bonusMinutes = null;
    }

    public SxDnBonusMinutes getBonusMinutes() {
        return bonusMinutes;
    }

    public SxDnError getError() {
        return error;
    }
}
