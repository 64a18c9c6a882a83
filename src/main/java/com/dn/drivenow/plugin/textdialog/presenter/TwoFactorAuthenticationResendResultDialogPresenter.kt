/*
 * Reports the result of a two-factor authentication resend with a single OK button and no action.
 * Its title and fallback description come from the TwoFactorAuthenticationResendType delivered
 * with a ShowTwoFactorAuthenticationResendResultDialogEvent.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.model.TwoFactorAuthenticationResendType
import com.dn.drivenow.plugincontroller.action.dialog.ShowTwoFactorAuthenticationResendResultDialogEvent

class TwoFactorAuthenticationResendResultDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    var messageText: String? = null
    /**
     * Both the title and the main text read this, so they throw
     * UninitializedPropertyAccessException until setItem has stored a resend type.
     */
    lateinit var type: TwoFactorAuthenticationResendType

    override fun getViewTrackingName(): String = ""

    override fun getTitleResId(): Int = type.dialogResultTitleResId

    /**
     * A non-null messageText from the event takes precedence over the type's description resource.
     */
    override fun getMainText(): String = messageText ?: getStringResource(type.dialogResultDescriptionResId)

    override fun getPositiveTextResId(): Int = R.string.word_ok

    override fun getNegativeTextResId(): Int = ERROR_RESOURCE

    override fun doPositiveAction() {
        // nothing to do here
    }

    override fun setItem(item: Parcelable) {
        (item as? ShowTwoFactorAuthenticationResendResultDialogEvent)?.let {
            type = it.resendType
            messageText = it.messageText
        }
    }

}
