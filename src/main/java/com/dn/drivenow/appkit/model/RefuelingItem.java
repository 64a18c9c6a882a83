/*
 * Contract for a refueling point exposing address lines, name, organization and location.
 */
package com.dn.drivenow.appkit.model;

import java.util.List;

public interface RefuelingItem {

    List<String> getAddress();

    String getName();

    SxDnLocation getLocation();

    String getOrganization();

}
