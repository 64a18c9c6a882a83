/*
 * Tells a deactivated user that login is blocked, using the message from a
 * UserDeactivatedDialogPayload. OK dismisses the dialog, and the negative button dismisses it and
 * then posts CallCenterDoCallEvent.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.CallCenterDoCallEvent
import com.dn.drivenow.model.UserDeactivatedDialogPayload
import com.dn.drivenow.util.EventUtils

class UserDeactivatedDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    var message: String? = null

    override fun getTitleResId(): Int {
        return R.string.dialog_login_blocked_user_title_text
    }

    override fun getMainText(): String? {
        return message
    }

    override fun getPositiveTextResId(): Int {
        return R.string.word_ok
    }

    override fun getNegativeTextResId(): Int {
        // The call-support label is offered only while EventUtils.getSelectedCity() is non-null,
        // and otherwise ERROR_RESOURCE is returned.
        return if (EventUtils.getSelectedCity() != null) {
            R.string.dialog_login_blocked_user_call_support_action_text
        } else {
            ERROR_RESOURCE
        }
    }

    /**
     * A null item or any other type is ignored, leaving message as it was.
     */
    override fun setItem(parcelable: Parcelable?) {
        (parcelable as? UserDeactivatedDialogPayload)?.let {
            message = it.message
        }
    }

    override fun doPositiveAction() {
        onDismissAction()
    }

    override fun getViewTrackingName(): String {
        return "/dialog_customer_deactivated"
    }

    override fun doNegativeAction() {
        // The dialog is dismissed before the call event is posted.
        onDismissAction()
        postEvent(CallCenterDoCallEvent())
    }
}
