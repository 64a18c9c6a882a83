package com.dn.drivenow.plugin.recommendfriend;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;
import com.dn.drivenow.event.RecommendFriendConditionsDoUpdateEvent;
import com.dn.drivenow.event.RecommendFriendConditionsReturnedEvent;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.ErrorUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the recommend a friend screen: requests the conditions of the user's recommendation
 * ({@link RecommendFriendConditionsDoUpdateEvent}), shows them and shares the recommendation (text and link).
 */
public class RecommendFriendPresenter extends CollapsibleToolbarPresenter<RecommendFriendView> {

    public SxDnRecommendFriendConditions conditions;

    @Override
    public void start(RecommendFriendView view) {
        super.start(view);

        if (conditions != null) {
            showConditions(conditions);
            view.setStickyActionsVisibility(true);
        } else {
            view.setStickyActionsVisibility(false);
            view.setNonBlockingLoading(true);
        }
        requestConditions();
    }

    public final void requestConditions() {
        post(new RecommendFriendConditionsDoUpdateEvent());
    }

    public void onRefreshTriggered() {
        view.setPullToRefreshLoading(true);
        requestConditions();
    }

    public void onShareClicked() {
        if (conditions == null) {
            return;
        }
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("RecommendAFriend", "ShareClick");
        view.showShareChooser(getShareText(conditions));
    }

    public final String getShareText(SxDnRecommendFriendConditions conditions) {
        String text = StringUtils.defaultString(conditions.getText());
        String url = conditions.getUrl();
        if (StringUtils.isBlank(url) || text.contains(url)) {
            return text;
        }
        return StringUtils.isBlank(text) ? url : text + " " + url;
    }

    public final void showConditions(SxDnRecommendFriendConditions conditions) {
        view.setHeaderText(conditions.getHeaderText());
        view.setDetailsText(conditions.getDetailsText());
        view.setCode(conditions.getCode());
        view.setLegalInfoText(conditions.getLegalInfoText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendFriendConditionsReturnedEvent event) {
        view.setNonBlockingLoading(false);
        view.setPullToRefreshLoading(false);

        if (event.getError() != null || event.getConditions() == null) {
            if (event.getError() != null) {
                post(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(event.getError())));
            }
            if (conditions == null) {
                view.toggleContentOrError(true);
            }
            return;
        }

        conditions = event.getConditions();
        view.toggleContentOrError(false);
        showConditions(conditions);
        view.setStickyActionsVisibility(true);
    }
}
