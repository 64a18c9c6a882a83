package com.dn.drivenow.plugin.bonusminutes;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnBonusMinute;
import com.dn.drivenow.appkit.model.SxDnBonusMinutes;
import com.dn.drivenow.event.BonusMinutesDoGetEvent;
import com.dn.drivenow.event.BonusMinutesRequestReturnedEvent;
import com.dn.drivenow.event.BonusMinutesUpdatedEvent;
import com.dn.drivenow.model.BonusMinute;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemBonusMinute;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemBonusMinuteHeader;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the bonus minutes screen: requests the bonus minutes of the account ({@link BonusMinutesDoGetEvent})
 * and lists the current ones (under a header with the minutes left) and the expired ones.
 */
public class BonusMinutesPresenter extends CollapsibleToolbarPresenter<BonusMinutesView> {

    public final SxDnAccountType accountType;

    public BonusMinutesPresenter(SxDnAccountType accountType) {
        this.accountType = accountType;
    }

    @Override
    public void start(BonusMinutesView view) {
        super.start(view);

        BonusMinutesUpdatedEvent stickyEvent = getSticky(BonusMinutesUpdatedEvent.class);
        if (stickyEvent != null && stickyEvent.getBonusMinutes() != null) {
            refreshListItems(stickyEvent.getBonusMinutes());
        } else {
            view.setNonBlockingLoading(true);
        }
        loadBonusMinutes();
    }

    public void onRefreshTriggered() {
        view.setPullToRefreshLoading(true);
        loadBonusMinutes();
    }

    public final void loadBonusMinutes() {
        post(new BonusMinutesDoGetEvent(accountType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BonusMinutesRequestReturnedEvent event) {
        view.setNonBlockingLoading(false);
        view.setPullToRefreshLoading(false);

        if (event.getError() != null) {
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
            post(new DetachFragmentEvent(BonusMinutesFragment.class));
            return;
        }

        if (event.getBonusMinutes() != null) {
            refreshListItems(event.getBonusMinutes());
        }
    }

    public final void refreshListItems(SxDnBonusMinutes bonusMinutes) {
        view.toggleContentOrError(false);
        view.setDetailsText(bonusMinutes.getDetails());
        view.setListItems(wrapBonusMinutes(bonusMinutes));
    }

    public final List<GenericListItem> wrapBonusMinutes(SxDnBonusMinutes bonusMinutes) {
        List<GenericListItem> listItems = new ArrayList<>();

        List<SxDnBonusMinute> current = bonusMinutes.getCurrent();
        listItems.add(new GenericListItemBonusMinuteHeader(
                DnApplication.getResourceFactory().getString(R.string.credits_section_current_item_title_text),
                getRemainingMinutes(current)));
        listItems.addAll(wrapBonusMinutes(current, false));

        List<SxDnBonusMinute> expired = bonusMinutes.getExpired();
        if (expired != null && !expired.isEmpty()) {
            listItems.add(new GenericListItemBonusMinuteHeader(
                    DnApplication.getResourceFactory().getString(R.string.monetarycredit_expired_text),
                    null));
            listItems.addAll(wrapBonusMinutes(expired, true));
        }

        return listItems;
    }

    public final List<GenericListItem> wrapBonusMinutes(List<SxDnBonusMinute> bonusMinutes, boolean expired) {
        List<GenericListItem> listItems = new ArrayList<>();
        if (bonusMinutes == null) {
            return listItems;
        }
        for (SxDnBonusMinute bonusMinute : bonusMinutes) {
            listItems.add(new GenericListItemBonusMinute(new BonusMinute(bonusMinute, expired)));
        }
        return listItems;
    }

    public final int getRemainingMinutes(List<SxDnBonusMinute> bonusMinutes) {
        int remaining = 0;
        if (bonusMinutes == null) {
            return remaining;
        }
        for (SxDnBonusMinute bonusMinute : bonusMinutes) {
            remaining += bonusMinute.getRemaining();
        }
        return remaining;
    }
}
