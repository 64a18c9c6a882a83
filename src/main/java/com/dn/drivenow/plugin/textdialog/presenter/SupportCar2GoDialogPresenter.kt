/*
 * Builds a fixed-text dialog from string resources. In it, OK simply dismisses through
 * onDismissAction, and the negative button, not the positive one, carries the real action.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.util.isCar2GoAppInstalled
import com.dn.drivenow.util.openCar2GoAppDefault
import com.dn.drivenow.util.openCar2GoAppLink

class SupportCar2GoDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    override fun getTitleResId(): Int {
        return R.string.dialog_support_car2go_only_title_text
    }

    override fun getMainText(): String {
        return getStringResource(R.string.dialog_support_sharenow_only_subtitle_text)
    }

    override fun getPositiveTextResId(): Int {
        return R.string.word_ok
    }

    override fun getNegativeTextResId(): Int {
        return R.string.dialog_support_sharenow_only_open_car2go_action_text
    }

    override fun getViewTrackingName(): String {
        return "/dialog_support_car2go_city"
    }

    override fun doPositiveAction() {
        onDismissAction()
    }

    override fun doNegativeAction() {
        // The install check picks the path: openCar2GoAppDefault when isCar2GoAppInstalled returns
        // true, otherwise openCar2GoAppLink.
        if (isCar2GoAppInstalled()) {
            openCar2GoAppDefault()
        } else {
            openCar2GoAppLink()
        }
    }

}
