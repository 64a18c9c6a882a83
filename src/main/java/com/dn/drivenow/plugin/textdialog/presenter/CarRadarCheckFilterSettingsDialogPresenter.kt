/*
 * Supplies the content for the dialog that prompts a check of the car filter settings. Confirming
 * posts ShowCarFilterEvent through TextDialogPresenter.postEvent. doNegativeAction is not
 * overridden, so cancel does whatever the superclass does.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.action.ShowCarFilterEvent

class CarRadarCheckFilterSettingsDialogPresenter : TextDialogPresenterResourceBased {

    constructor(resources: DnResources) : super(resources) {

    }

    override fun doPositiveAction() {
        TextDialogPresenter.postEvent(ShowCarFilterEvent())
    }

    override fun getViewTrackingName(): String {
        return "/dialog_car_radar_check_filter_settings"
    }

    override fun getTitleResId(): Int {
        return R.string.dialog_car_radar_check_filter_settings_title_text
    }

    override fun getMainText(): String {
        // The main text uses the sharenow subtitle resource, resolved to a String when requested.
        return getStringResource(R.string.dialog_car_radar_check_filter_settings_subtitle_sharenow_text)
    }


    override fun getNegativeTextResId(): Int {
        return R.string.word_cancel
    }

    override fun getPositiveTextResId(): Int {
        return R.string.dialog_car_radar_filter_settings_action_text
    }
}
