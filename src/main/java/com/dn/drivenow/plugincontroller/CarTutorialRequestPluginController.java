/*
 * Fetches the tutorial chapter list for a car in the user's language when a
 * CarTutorialChaptersRequestDoRunEvent arrives. It reports the chapters or a converted error
 * through a CarTutorialChaptersRequestReturnedEvent. The subscriber runs on an EventBus background
 * thread and drops the event while a request runs or when the token or car is missing. Otherwise
 * it begins a request that the listener ends before posting.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapterList;
import com.dn.drivenow.event.CarTutorialChaptersRequestDoRunEvent;
import com.dn.drivenow.event.CarTutorialChaptersRequestReturnedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PluginController to fetch tutorial information about using a car.
 */
public class CarTutorialRequestPluginController extends AbstractServerRequestPluginController {

    public SxDnCarManager carManager;

    public SxDnCarManager.OnRequestCarTutorialChapterListListener receivedListener = new SxDnCarManager.OnRequestCarTutorialChapterListListener() {
        @Override
        public void onSuccess(SxDnCarTutorialChapterList tutorialChapters) {
            endRequest();

            post(new CarTutorialChaptersRequestReturnedEvent(tutorialChapters));
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();

            post(new CarTutorialChaptersRequestReturnedEvent(getError(throwable)));
        }
    };

    /**
     * Constructor.
     *
     * @param carManager   The manager handling car tutorial chapter lists.
     */
    public CarTutorialRequestPluginController(SxDnCarManager carManager) {
        this.carManager = carManager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CarTutorialChaptersRequestDoRunEvent event) {
        if (isRequestRunning()) {
            return;
        }

        String accessToken = DnApplication.getUserAuthToken();

        // These returns post no reply, unlike a failed request, whose listener posts an error
        // event.
        if (accessToken == null || event.getCar() == null) {
            return;
        }

        beginRequest();

        carManager.requestCarTutorialChapterList(accessToken, LanguageUtils.getUserLanguageCode(), event.getCar().getIdentifier(), receivedListener);
    }
}
