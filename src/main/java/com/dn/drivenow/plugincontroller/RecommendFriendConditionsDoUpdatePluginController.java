package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.customer.SxDnCustomerManager;
import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;
import com.dn.drivenow.event.RecommendFriendConditionsDoUpdateEvent;
import com.dn.drivenow.event.RecommendFriendConditionsReturnedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the conditions of the "recommend a friend" offer of the logged-in customer when a
 * {@link RecommendFriendConditionsDoUpdateEvent} arrives and answers with a {@link RecommendFriendConditionsReturnedEvent}.
 */
public class RecommendFriendConditionsDoUpdatePluginController extends AbstractServerRequestPluginController {

    public final SxDnCustomerManager customerManager;

    public final SxDnCustomerManager.OnRecommendFriendConditionsReceivedListener listener = new SxDnCustomerManager.OnRecommendFriendConditionsReceivedListener() {
        @Override
        public void onSuccess(SxDnRecommendFriendConditions conditions) {
            endRequest();
            post(new RecommendFriendConditionsReturnedEvent(conditions));
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            post(new RecommendFriendConditionsReturnedEvent(throwable));
        }

        @Override
        public void onCanceled(Throwable throwable) {
            endRequest();
        }
    };

    public RecommendFriendConditionsDoUpdatePluginController(SxDnCustomerManager customerManager) {
        this.customerManager = customerManager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(RecommendFriendConditionsDoUpdateEvent event) {
        if (isRequestRunning()) {
            return;
        }

        final String authToken = DnApplication.getUserAuthToken();
        if (authToken == null) {
            post(new RecommendFriendConditionsReturnedEvent(new IllegalStateException("No user is logged in")));
            return;
        }

        beginRequest();
        customerManager.getRecommendFriendConditions(authToken, listener);
    }
}
