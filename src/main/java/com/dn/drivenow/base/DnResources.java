/*
 * Abstraction over screen size and resource lookups (plain and formatted strings, dimensions and
 * quantity strings), all keyed by integer resource ids.
 */
package com.dn.drivenow.base;

public interface DnResources {
    public int getScreenWidthInPixels() ;
    public int getScreenHeightInPixels() ;
    public String getString(int resourceId);
    public String getString(int resourceId, Object ... formatArgs);
    public int getDimension(int resourceId);
    public String getQuantityString(int resourceId, int value);
}
