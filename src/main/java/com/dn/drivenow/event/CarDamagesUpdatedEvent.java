/*
 * Carries an updated damage list as a single immutable field.
 */
package com.dn.drivenow.event;

import com.draledor.common.model.SxCoDamageList;

public class CarDamagesUpdatedEvent {

    public final SxCoDamageList damageList;

    public CarDamagesUpdatedEvent(SxCoDamageList damageList) {
        this.damageList = damageList;
    }

    public SxCoDamageList getDamageList() {
        return damageList;
    }
}
