/*
 * Relays damage state between the event bus and one page view. Sticky damage-list and pictogram
 * events are pushed into the view on the main thread. Pages report that they have finished
 * rendering by posting a content-updated event with their content type.
 */
package com.dn.drivenow.plugin.checkdamages;

import com.dn.drivenow.event.CarDamagesUpdatedEvent;
import com.dn.drivenow.event.CheckDamagesContentUpdated;
import com.dn.drivenow.event.sticky.CarDamagePictogramUpdatedEvent;
import com.dn.drivenow.model.CheckDamagesContentType;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckDamagesDataPresenter extends EventListeningPresenter {

    public CheckDamagesDataView view;

    public void contentUpdated(CheckDamagesContentType contentType) {
        post(new CheckDamagesContentUpdated(contentType));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CarDamagesUpdatedEvent event) {
        view.setLoading(false);
        view.updateDamages(event.getDamageList());
    }

    public void start(CheckDamagesDataView view) {
        // The view is set before listening starts, because sticky events can arrive right at
        // registration and both handlers dereference it.
        this.view = view;
        super.startEventListening();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CarDamagePictogramUpdatedEvent event) {
        view.updatePictogram(event.getBitmap());
    }

}
