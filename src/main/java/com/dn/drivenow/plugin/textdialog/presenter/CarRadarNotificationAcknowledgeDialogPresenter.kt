/*
 * Supplies fixed resource text for a one-button acknowledgement dialog: title, description and
 * action label come from string resources, the negative id is ERROR_RESOURCE, and the positive
 * action is empty.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources

class CarRadarNotificationAcknowledgeDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    override fun getTitleResId(): Int = R.string.dialog_car_radar_notification_acknowledge_title_text
    override fun getMainText() = getStringResource(R.string.dialog_car_radar_notification_acknowledge_description_text)
    override fun getPositiveTextResId(): Int = R.string.dialog_car_radar_notification_acknowledge_action_text
    /**
     * Returns null when negativeTextResId equals ERROR_RESOURCE, otherwise the string for that id.
     */
    override fun getNegativeText(): String? = if (negativeTextResId != ERROR_RESOURCE) getStringResource(negativeTextResId) else null

    override fun getNegativeTextResId() = ERROR_RESOURCE

    override fun doPositiveAction() {
    }

    override fun getViewTrackingName() = "/dialog_car_radar_notification_acknowledge"

}
