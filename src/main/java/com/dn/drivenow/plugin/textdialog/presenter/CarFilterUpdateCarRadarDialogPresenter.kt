/*
 * Supplies the content for the dialog that asks whether to apply the car filter to the car radar.
 * Both buttons record an analytics event under the Dialog category, labelled with the city id.
 * Only the positive button then posts ApplyCarFilterToCarRadarEvent.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.ApplyCarFilterToCarRadarEvent

class CarFilterUpdateCarRadarDialogPresenter : TextDialogPresenterResourceBased
{

    constructor(resources: DnResources) : super(resources)
    {

    }

    override fun doPositiveAction()
    {
        // Tracking runs before the event is posted, so the click is recorded even if posting
        // throws.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "CarFilterUpdateCarRadarDialogUpdateClick")
        TextDialogPresenter.postEvent(ApplyCarFilterToCarRadarEvent())
    }

    override fun doNegativeAction()
    {
        // No event is posted on cancel; the analytics call is the whole negative action.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "CarFilterUpdateCarRadarDialogCancelClick")
    }

    override fun getViewTrackingName(): String
    {
        return "/dialog_filter_update_car_radar"
    }

    override fun getTitleResId(): Int
    {
        return R.string.dialog_car_filter_update_car_radar_title_text
    }

    override fun getMainText(): String
    {
        return getStringResource(R.string.dialog_car_filter_update_car_radar_description_text)
    }

    override fun getNegativeTextResId(): Int
    {
        return R.string.word_cancel
    }

    override fun getPositiveTextResId(): Int
    {
        return R.string.dialog_car_filter_update_car_radar_update_action_text
    }
}
