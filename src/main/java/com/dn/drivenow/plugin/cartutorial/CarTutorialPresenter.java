/*
 * Drives the car tutorial screen through the event bus. On start it takes the car from the current
 * sticky reservation and posts a chapters request while a non-blocking loader shows. The returned
 * event hides the loader and then either fills the view with one tappable row per chapter or
 * reports an error. Each error path shows a notification and then detaches the tutorial fragment,
 * so the screen does not stay open without content.
 */
package com.dn.drivenow.plugin.cartutorial;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapter;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapterList;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.event.CarTutorialChaptersRequestDoRunEvent;
import com.dn.drivenow.event.CarTutorialChaptersRequestReturnedEvent;
import com.dn.drivenow.event.action.ShowCarTutorialChapterDetailsEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarTutorialPresenter extends CollapsibleToolbarPresenter<CarTutorialView> {

    public final void exitCarTutorial() {
        post(new DetachFragmentEvent(CarTutorialFragment.class));
    }

    /**
     * Each chapter yields one row with the chapter title, a blue arrow icon, and a
     * ShowCarTutorialChapterDetailsEvent holding that chapter as its click event. An empty chapter
     * list yields an empty row list.
     */
    public final List<GenericListItem> getGenericList(SxDnCarTutorialChapterList cts) {
        List<GenericListItem> gli = new ArrayList<>(cts.size());
        for (SxDnCarTutorialChapter tc : cts) {
            gli.add(CarTutorialListItemFactory.newGenericListItemActionImage(
                    tc.getTitle(),
                    R.drawable.ic_fastlane_plan_trip_arrow_blue,
                    new ShowCarTutorialChapterDetailsEvent(tc)
            ));
        }
        return gli;
    }

    public final void loadCarTutorial(Car car) {
        view.setNonBlockingLoading(true);
        post(new CarTutorialChaptersRequestDoRunEvent(car));
    }

    /**
     * Because the subscription is sticky, a result posted before registration is delivered as soon
     * as the presenter subscribes. MAIN runs the handler on the UI thread, where the view may be
     * touched. The loader is cleared before any branching, so it is hidden on both success and
     * failure.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CarTutorialChaptersRequestReturnedEvent event) {
        view.setNonBlockingLoading(false);

        if (event.getError() != null) {
            postCarTutorialError(event.getError());
            return;
        }

        // A response that has neither an error nor a result counts as a failure with no message.
        if (event.getResult() == null) {
            postCarTutorialError(null);
            return;
        }

        view.setListItems(getGenericList(event.getResult()));
    }

    public final void postCarTutorialError(SxDnError error) {
        // A null error, or one whose message is empty such as "", shows the generic request-failed
        // text instead.
        boolean hasErrorMessage = error != null && !StringUtils.isEmpty(error.getErrorMessage());
        String message = hasErrorMessage ? error.getErrorMessage() : DnApplication.getResourceFactory().getString(R.string.error_request_failed_text);
        post(new NotificationPluginController.ShowNotificationEvent(message));
        exitCarTutorial();
    }

    public final void requestCarTutorial() {
        final ReservationChangedEvent event = getSticky(ReservationChangedEvent.class);
        // The whole chain must be present, from sticky event to reservation to car. If any link is
        // missing, the screen closes with the generic error.
        if (event == null || event.getReservation() == null || event.getReservation().getCar() == null) {
            postCarTutorialError(null);
            return;
        }

        Car car = CarWrapperUtils.wrapCar(event.getReservation().getCar());
        loadCarTutorial(car);
    }

    @Override
    public void start(CarTutorialView view) {
        // The base start runs first, because the loader and list calls go through the view held by
        // the base presenter.
        super.start(view);
        requestCarTutorial();
    }

}
