/*
 * Turns subclass-supplied string resource ids into the title and button texts, with ERROR_RESOURCE
 * marking a button that has no text.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.base.DnResources;

public abstract class TextDialogPresenterResourceBased extends TextDialogPresenter {

	/**
	 * Sentinel id: a button getter that returns it makes the matching text null instead of
	 * triggering a lookup.
	 */
	public static int ERROR_RESOURCE = -1;
	
	public TextDialogPresenterResourceBased(DnResources resourceFactory) {
		super(resourceFactory);
	}

	public abstract int getTitleResId();
	public abstract int getPositiveTextResId();
	public abstract int getNegativeTextResId();
	
	// per default, there won't be a NeutralText Button
	public int getNeutralTextResId() {
		return ERROR_RESOURCE;
	}

	@Override
	public String getPositiveText() {
		// Calls the id getter twice, so subclasses must return a stable value.
		return getPositiveTextResId() == ERROR_RESOURCE ? null : getStringResource(getPositiveTextResId());
	}
	
	@Override
	public String getNegativeText() {
		return getNegativeTextResId() == ERROR_RESOURCE ? null : getStringResource(getNegativeTextResId());
	}
	
	@Override
	public String getNeutralText() {
		return getNeutralTextResId() == ERROR_RESOURCE ? null : getStringResource(getNeutralTextResId());
	}
	
	@Override
	public String getTitle() {
		// The title has no sentinel check; its id is always looked up.
		return getStringResource(getTitleResId());
	}
}
