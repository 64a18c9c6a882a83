/*
 * Shows a dialog saying notifications are disabled, with Settings and Skip buttons built from
 * fixed string resources.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.util.getNotificationSettingsIntent

class NotificationDisabledDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    override fun getTitleResId(): Int = R.string.dialog_notifications_disabled_title_text
    override fun getMainText() = getStringResource(R.string.dialog_notifications_disabled_description_text)
    override fun getPositiveTextResId(): Int = R.string.word_settings
    override fun getNegativeTextResId(): Int = R.string.word_skip

    override fun doPositiveAction() {
        // The activity is started from the DnApplication instance, using the intent returned by
        // getNotificationSettingsIntent.
        DnApplication.getInstance().startActivity(getNotificationSettingsIntent())
    }

    override fun getViewTrackingName() = "/dialog_notification_disabled"

}
