/*
 * Presenter for the privacy policy screen, loaded like the other content presenters through a
 * request event and a main-thread reply. When content arrives, it puts a switch row ahead of the
 * content, set from the analytics preference stored on the device. Each change of the switch is
 * posted as a tracking event and as an analytics-enabled event.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.event.AnalyticsEnabledChangedEvent;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.PrivacyDoGetEvent;
import com.dn.drivenow.event.PrivacyReturnedEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.dynamiccontent.list.DynamicContentListItemSwitch;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyPresenter extends DynamicContentPresenter {

    private static final String SIXT_DN_STRING_SECTION_PRIVACY_POLICY = "PrivacyPolicy";
    private static final String SIXT_DN_STRING_EVENT_TAG_PRIVACY_POLICY_ANALYTICS_SWITCH = "GoogleAnalyticsEnableClick";

    @Override
    public String getViewTrackingName() {
        return "/privacy_policy";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrivacyReturnedEvent event) {
        finishedLoading(event.getError(), event.getContent());
    }

    @Override
    public void showContent(SxDnDynamicContentList content) {
        List<GenericListItem> items = processContent(content);

        DnDevicePreferences devicePreferences = DnDevicePreferences.getInstance(DnApplication.getInstance());
        // Read each time content is shown, so the switch starts in the currently stored state.
        boolean analyticsEnabled = devicePreferences.getAnalyticsEnabled();
        DynamicContentListItemSwitch switchItem = new DynamicContentListItemSwitch(analyticsEnabled, R.string.privacy_policy_enable_analitics_text, new DynamicContentListItemSwitch.OnItemCheckedListener() {
            @Override
            public void onItemChecked(boolean isChecked) {
                // The tracking event records the new state as the text "true" or "false" and is
                // posted before the enabled change.
                post(new AnalyticsEventTrackingEvent(
                        SIXT_DN_STRING_SECTION_PRIVACY_POLICY,
                        SIXT_DN_STRING_EVENT_TAG_PRIVACY_POLICY_ANALYTICS_SWITCH,
                        String.valueOf(isChecked)
                        )
                );
                post(new AnalyticsEnabledChangedEvent(isChecked));
            }
        });
        // Index 0 puts the switch above all content rows.
        items.add(0, switchItem);
        view.setListItems(items);
    }

    @Override
    public void start(DynamicContentView view) {
        super.start(view);
        startLoading();

        post(new PrivacyDoGetEvent(getCityId(), getCountryCode()));
    }
}
