/*
 * Shared base for presenters that show one block of dynamic content on a DynamicContentView.
 * Subclasses request their content, and when the result arrives they call finishedLoading. That
 * call ends the loading indicator and either hands the list to showContent or reports the error
 * and closes the screen. processContent turns the received items into list rows and sets the page
 * title as a side effect. The city id and country code used for the request are kept across state
 * saving under two Bundle keys.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import android.os.Bundle;

import com.dn.drivenow.appkit.model.SxDnDynamicContent;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.dynamiccontent.list.DynamicContentListItemHeader;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAutolinkedText;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemText;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.LinkedList;
import java.util.List;

public abstract class DynamicContentPresenter extends CollapsibleToolbarPresenter<DynamicContentView> {

    private static final String CITY_ID_KEY = "city_id";
    private static final String COUNTRY_CODE_KEY = "extra_country_code";

    public String cityId;
    public String countryCode;

    /**
     * Posts a notification with the error text, then asks for the content fragment to be detached.
     */
    public void showError(final SxDnError error) {
        post(new NotificationPluginController.ShowNotificationEvent(error.getErrorMessage()));
        post(new DetachFragmentEvent(DynamicContentFragment.class));
    }

    public void startLoading() {
        view.setNonBlockingLoading(true);
    }

    public void finishedLoading(SxDnError error, SxDnDynamicContentList content) {
        view.setNonBlockingLoading(false);
        // A missing content list counts as failure, whatever the error value holds.
        if (content != null) {
            showContent(content);
        } else {
            showError(error);
        }
    }

    public abstract String getViewTrackingName();

    public abstract void showContent(SxDnDynamicContentList content);

    /**
     * Builds rows in content order: PLAIN gives autolinked text, HEADER a header row and
     * PAGE_SUB_TITLE a text row of the subtitle. PAGE_TITLE sets the view title and adds a
     * subtitle row only when one exists. For example, PAGE_TITLE "Terms" with no subtitle, then
     * HEADER, then PLAIN yields the title "Terms" and two rows, header then text. A type with no
     * case adds nothing.
     */
    public List<GenericListItem> processContent(SxDnDynamicContentList content) {
        // Inserting at the front, as PrivacyPresenter does, is cheap on a LinkedList.
        List<GenericListItem> result = new LinkedList<>();

        for (SxDnDynamicContent item : content) {
            switch (item.getType()) {
                case PLAIN:
                    result.add(new GenericListItemAutolinkedText(item.getContent()));
                    break;
                case HEADER:
                    result.add(new DynamicContentListItemHeader(item.getContent()));
                    break;
                case PAGE_SUB_TITLE:
                    result.add(new GenericListItemText(item.getSubtitle()));
                    break;
                case PAGE_TITLE:
                    view.setTitle(item.getTitle());
                    if (item.getSubtitle() != null) {
                        result.add(new GenericListItemText(item.getSubtitle()));
                    }
                    break;
            }
        }

        return result;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The values were stored with putSerializable but are Strings, so getString reads them
            // back; a missing key gives null.
            this.cityId = savedInstanceState.getString(CITY_ID_KEY);
            this.countryCode = savedInstanceState.getString(COUNTRY_CODE_KEY);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(CITY_ID_KEY, cityId);
        outState.putSerializable(COUNTRY_CODE_KEY, countryCode);
    }
}
