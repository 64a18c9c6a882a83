/*
 * A list of favorite addresses with no behaviour beyond that of ArrayList.
 */
package com.dn.drivenow.appkit.model;

import java.util.ArrayList;

public class SxDnUserFavorites extends ArrayList<SxDnFavoriteAddress> {
}
