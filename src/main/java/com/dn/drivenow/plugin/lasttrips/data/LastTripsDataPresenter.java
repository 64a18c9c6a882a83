package com.dn.drivenow.plugin.lasttrips.data;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTripItem;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTrips;
import com.dn.drivenow.event.LastTripsDataFragmentListUpdated;
import com.dn.drivenow.event.LastTripsDoUpdateEvent;
import com.dn.drivenow.event.LastTripsItemSelectedEvent;
import com.dn.drivenow.event.LastTripsReturnedEvent;
import com.dn.drivenow.event.TriggerInitialLastTripsUpdateEvent;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemLastTripHeader;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemLastTrips;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.ErrorUtils;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of a page of the last trips screen: loads the trips of its account page by page
 * ({@link LastTripsDoUpdateEvent}) and lists them under a header per month. A trip with an invoice is selectable
 * ({@link LastTripsItemSelectedEvent}).
 */
public class LastTripsDataPresenter extends EventListeningChildPresenter<LastTripsDataView> {

    public static final int NO_PAGE = -1;

    public static final String TRIP_DATE_PATTERN = "dd.MM.yyyy";
    public static final String HEADER_PATTERN = "MMMM yyyy";

    public SxDnAccountType accountType;

    /**
     * The page asked for and not returned yet ({@link #NO_PAGE} if none).
     */
    public int requestedPage = NO_PAGE;

    /**
     * The header of the last listed trip, so that a further page goes on under it.
     */
    public String lastHeaderText;

    public void start(LastTripsDataView view, SxDnAccountType accountType, boolean loadInitialPage) {
        super.start(view);
        this.accountType = accountType;

        if (loadInitialPage) {
            requestInitialPage();
        }
    }

    @Override
    public void stop() {
        requestedPage = NO_PAGE;
        super.stop();
    }

    public final void requestInitialPage() {
        view.resetInitialLoading();
        view.startInitialLoading();
        requestPage(0);
    }

    public void requestLastTrips(int page) {
        if (view.isPageLoading()) {
            return;
        }
        view.startPageLoading();
        requestPage(page);
    }

    public final void requestPage(int page) {
        requestedPage = page;
        post(new LastTripsDoUpdateEvent(accountType, page, view.getPageSize()));
    }

    /**
     * The list was laid out anew (the screen adapts its header scrolling).
     */
    public void listUpdated() {
        post(new LastTripsDataFragmentListUpdated(accountType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TriggerInitialLastTripsUpdateEvent event) {
        if (accountType != event.getAccountType()) {
            return;
        }
        view.resetInitialLoading();
        requestPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LastTripsReturnedEvent event) {
        if (requestedPage == NO_PAGE) {
            return;
        }
        int page = requestedPage;
        requestedPage = NO_PAGE;

        if (event.getError() != null) {
            post(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(event.getError())));
            if (page == 0) {
                view.updateList(new ArrayList<GenericListItem>());
            } else {
                view.finishPageLoading(true);
            }
            return;
        }

        SxDnLastTrips lastTrips = event.getLastTripsItems();
        if (page == 0) {
            lastHeaderText = null;
            view.updateList(wrapLastTrips(lastTrips));
        } else {
            view.finishPageLoading(false);
            view.addToList(wrapLastTrips(lastTrips));
        }
    }

    public final List<GenericListItem> wrapLastTrips(List<SxDnLastTripItem> lastTrips) {
        List<GenericListItem> items = new ArrayList<>();
        if (lastTrips == null) {
            return items;
        }

        for (SxDnLastTripItem lastTrip : lastTrips) {
            String headerText = getHeaderText(lastTrip);
            if (headerText != null && !headerText.equals(lastHeaderText)) {
                items.add(new GenericListItemLastTripHeader(headerText, lastHeaderText == null));
                lastHeaderText = headerText;
            }
            items.add(new GenericListItemLastTrips(lastTrip, new LastTripsItemSelectedEvent(lastTrip)));
        }
        return items;
    }

    /**
     * The month of the trip's start ("March 2020"), null if its start time is unknown.
     */
    public final String getHeaderText(SxDnLastTripItem lastTrip) {
        if (lastTrip.getStart() == null || StringUtils.isBlank(lastTrip.getStart().getTime())) {
            return null;
        }
        String date = lastTrip.getStart().getTime().trim().split(" ")[0];
        try {
            Date startDate = new SimpleDateFormat(TRIP_DATE_PATTERN, Locale.US).parse(date);
            return new SimpleDateFormat(HEADER_PATTERN, Locale.getDefault()).format(startDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
