/*
 * Contract the fueling tutorial presenters use to drive their fragment: list rows or an empty
 * message, the toolbar title and icon, and the fragment class to detach.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import androidx.fragment.app.Fragment;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

/**
 * The basic fueling tutorial version.
 */
public interface BaseFuelingTutorialView extends CollapsibleToolbarView {

	@SuppressWarnings("unchecked")
	Class<? extends Fragment> getFragmentClass();

	void setEmptyState(String message);

	void setListItems(List<GenericListItem> items);

	/**
	 * A null title or icon leaves the fragment's default in place.
	 */
	void setTitle(String titleText, Integer titleIconResId);

}
