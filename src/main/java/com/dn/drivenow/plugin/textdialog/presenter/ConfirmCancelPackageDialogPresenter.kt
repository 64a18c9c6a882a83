/*
 * Backs a confirmation dialog for cancelling a package. setItem copies the account type and the
 * selected package id out of a ShowConfirmCancelPackageDialogEvent. Accepting logs an analytics
 * event and posts CancelPackageDoRunEvent with those two values, while dismissing only logs.
 * setItem must have run with that event type before doPositiveAction.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.plugincontroller.CancelPackageDoRunEvent
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmCancelPackageDialogEvent

class ConfirmCancelPackageDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    lateinit var accountType: SxDnAccountType
    lateinit var packageId: String

    override fun getTitleResId(): Int {
        return R.string.dialog_confirm_cancel_package_title_text
    }

    override fun getMainText(): String {
        return getStringResource(R.string.dialog_confirm_cancel_package_description_text)
    }

    override fun getPositiveTextResId(): Int {
        return R.string.dialog_confirm_cancel_package_action_text
    }

    override fun getNegativeTextResId(): Int {
        return R.string.word_dismiss
    }

    /**
     * Items of other types are ignored and leave both lateinit fields unset, so a later
     * doPositiveAction would throw UninitializedPropertyAccessException.
     */
    override fun setItem(item: Parcelable) {
        if (item is ShowConfirmCancelPackageDialogEvent) {
            accountType = item.accountType
            packageId = item.selectedPackageId
        }
    }

    override fun getViewTrackingName(): String {
        return "/dialog_confirm_cancel_package"
    }

    override fun doPositiveAction() {
        // The analytics event is recorded before the cancel event is posted.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "ConfirmCancelPackageDialogAcceptClick")
        postEvent(CancelPackageDoRunEvent(accountType, packageId))
    }

    override fun doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "ConfirmCancelPackageDialogCancelClick")
    }


}
