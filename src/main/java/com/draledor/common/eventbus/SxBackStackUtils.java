/*
 * Reads the breadcrumb title of the newest back stack entry, returning an empty string when there
 * is none.
 */
package com.draledor.common.eventbus;

import androidx.fragment.app.FragmentManager;

public class SxBackStackUtils {
	public static String getBackStackCurrentItemTitle(FragmentManager fm) {
		if (fm.getBackStackEntryCount() == 0) {
			return "";
		} else {
			FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
			// A null entry, a null title and an empty title all give the empty string, so callers
			// never receive null.
			if (backStackEntry == null || backStackEntry.getBreadCrumbTitle() == null || backStackEntry.getBreadCrumbTitle().toString().isEmpty()) {
				return "";
			}
			return backStackEntry.getBreadCrumbTitle().toString();
		}
	}
}
