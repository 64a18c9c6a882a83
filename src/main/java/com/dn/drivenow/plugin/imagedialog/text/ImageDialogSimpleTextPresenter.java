/*
 * Base presenter that fills a text dialog's title and description when it sets its initial state.
 * Subclasses override the two getters, which otherwise return empty strings.
 */
package com.dn.drivenow.plugin.imagedialog.text;

import com.dn.drivenow.plugin.imagedialog.base.ImageDialogPresenter;

public abstract class ImageDialogSimpleTextPresenter<T extends ImageDialogSimpleTextView> extends ImageDialogPresenter<T> {

	@Override
	public void setInitState() {
		view.setDialogTitle(getTitleText());
		view.setDialogDescription(getDescriptionText());
	}

	public String getTitleText() {
		return "";
	}

	public String getDescriptionText() {
		return "";
	}

}
