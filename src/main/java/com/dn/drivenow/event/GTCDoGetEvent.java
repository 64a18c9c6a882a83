/*
 * Requests the GTC content for one city id and tenant, both held as final strings set at
 * construction.
 */
package com.dn.drivenow.event;

public class GTCDoGetEvent {

    public final String cityId;
    public final String tenant;

    public GTCDoGetEvent(String cityId, String tenant) {
        this.cityId = cityId;
        this.tenant = tenant;
    }

    public String getCityId() {
        return cityId;
    }

    public String getTenant() {
        return tenant;
    }
}
