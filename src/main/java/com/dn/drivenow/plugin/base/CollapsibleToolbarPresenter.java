/*
 * Base presenter for collapsible toolbar screens: start and stop defer to
 * EventListeningChildPresenter, and the close button posts a BackButtonDoPressEvent on SxEventBus
 * instead of closing the screen itself.
 */
package com.dn.drivenow.plugin.base;

import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

public abstract class CollapsibleToolbarPresenter<T extends CollapsibleToolbarView> extends EventListeningChildPresenter<T> {

    public void start(T view) {
        super.start(view);
    }

    @Override
    public void stop() {
        super.stop();
    }

    public void onCloseButtonClicked() {
        // The event carries true; whatever listens for BackButtonDoPressEvent decides how to
        // navigate back.
        SxEventBus.postEvent(new BackButtonDoPressEvent(true));
    }
}
