/*
 * Prompts the user to pick a city. The show-map button posts two events, first ShowHomeEvent and
 * then a MapDoPositionEvent with the default Europe position from MapUtils, while cancel keeps the
 * inherited negative action.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.action.ShowHomeEvent;
import com.dn.drivenow.util.MapUtils;

public class SelectCityPresenter extends TextDialogPresenterResourceBased {

    public SelectCityPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_select_city_title;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.dialog_select_city_action_show_map;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_select_city_message);
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_select_city";
    }

    @Override
    public void doPositiveAction() {
        // The events are posted in this order, so the home screen is requested before the map is
        // asked to move.
        postEvent(new ShowHomeEvent());
        postEvent(new MapDoPositionEvent(MapUtils.getDefaultEurope()));
    }
}
