package com.draledor.common.eventbus.presenter;

/**
 * Presenter of a view that listens to events (methods annotated with @Subscribe) while it is started.
 */
public abstract class EventListeningChildPresenter<View> extends EventListeningPresenter implements ChildPresenter<View> {

	public View view;

	/**
	 * Attaches the view and starts listening to events; sticky events are delivered right away.
	 */
	public void start(View view) {
		this.view = view;
		startEventListening();
	}

	/**
	 * Stops listening to events and lets go of the view.
	 */
	public void stop() {
		stopEventListening();
		this.view = null;
	}
}
