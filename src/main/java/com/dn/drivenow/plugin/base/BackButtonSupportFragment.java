/*
 * Lets a fragment join back handling by returning a boolean from onBackPressed.
 */
package com.dn.drivenow.plugin.base;

public interface BackButtonSupportFragment {
    boolean onBackPressed();
}
