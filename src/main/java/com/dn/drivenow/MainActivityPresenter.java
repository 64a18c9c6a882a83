/*
 * Connects the event bus to MainView. The activity calls start with itself in onStart and stop in
 * onStop. While listening, bus events become view calls, and the activity's back-stack and
 * container changes go out as events.
 */
package com.dn.drivenow;

import com.dn.drivenow.event.AppDoCloseEvent;
import com.dn.drivenow.event.BackStackEmptyEvent;
import com.dn.drivenow.event.GooglePlayServicesDoShowEvent;
import com.dn.drivenow.event.MainContainersHierarchyChangedEvent;
import com.dn.drivenow.event.UpdateSoftKeyboardModeEvent;
import com.dn.drivenow.event.action.OpenSecuritySettingsEvent;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityPresenter extends EventListeningPresenter {
    public MainView mainView;

    public MainActivityPresenter() {
    }

    /**
     * No threadMode is set, so this runs on the posting thread.
     */
    @Subscribe
    public void onEvent(UpdateSoftKeyboardModeEvent event) {
        mainView.updateSoftKeyboardMode(event.getMode());
    }

    public void start(MainView mainView) {
        this.mainView = mainView;

        startEventListening();
    }

    public void stop() {
        stopEventListening();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GooglePlayServicesDoShowEvent event) {
        mainView.showGooglePlayServicesDialog(event.getGoogleApiAvailability(), 2000, event.getStatus());
        SxEventBus.removeSticky(GooglePlayServicesDoShowEvent.class);
    }

    public void postBackStackEmptyEvent(boolean backStackEmpty) {
        // Sticky, so a subscriber that registers later still gets the latest back-stack state.
        postSticky(new BackStackEmptyEvent(backStackEmpty));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AppDoCloseEvent event) {
        // Removed before finishing, so a later registration is not closed again.
        SxEventBus.removeSticky(AppDoCloseEvent.class);
        mainView.finish();
    }

    public void onHierarchyChange() {
        post(new MainContainersHierarchyChangedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenSecuritySettingsEvent event) {
        mainView.openSettingsScreen();
    }
}
