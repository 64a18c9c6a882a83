/*
 * Base presenter for the fueling tutorial screens. exitCurrentView closes the screen by posting a
 * detach event for the attached view's fragment class, and does nothing when no view is attached.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

public abstract class BaseFuelingTutorialPresenter<V extends BaseFuelingTutorialView> extends CollapsibleToolbarPresenter<V> {

	public void exitCurrentView() {
		if (view == null) {
			return;
		}

		post(new DetachFragmentEvent(view.getFragmentClass()));
	}

}
