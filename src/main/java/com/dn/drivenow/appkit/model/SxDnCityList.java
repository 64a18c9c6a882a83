/*
 * Concrete, non-generic list type for SxDnCity entries, adding no behavior.
 */
package com.dn.drivenow.appkit.model;

import java.util.ArrayList;

public class SxDnCityList extends ArrayList<SxDnCity> {
}
