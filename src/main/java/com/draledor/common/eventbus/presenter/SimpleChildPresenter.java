/*
 * Keeps a reference to the view between start and stop. Clearing it on stop means a null view
 * marks a presenter that is not running.
 */
package com.draledor.common.eventbus.presenter;

public abstract class SimpleChildPresenter<View> extends EventPostingPresenter implements ChildPresenter<View> {

	public View view;

	public void start(View view) {
		this.view = view;
	}

	public void stop() {
		this.view = null;
	}
}
