/*
 * Carries the latest bonus minutes value, stored as an immutable field.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnBonusMinutes;

public class BonusMinutesUpdatedEvent {

    public final SxDnBonusMinutes bonusMinutes;

    public BonusMinutesUpdatedEvent(SxDnBonusMinutes bonusMinutes) {
        this.bonusMinutes = bonusMinutes;
    }

    public SxDnBonusMinutes getBonusMinutes() {
        return bonusMinutes;
    }
}
