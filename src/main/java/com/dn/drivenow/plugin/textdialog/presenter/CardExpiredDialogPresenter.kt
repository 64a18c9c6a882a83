/*
 * Feeds an error dialog whose body text is taken from a CardExpiredDialogPayload handed to
 * setItem, while the title and OK label are fixed resources and the negative id is ERROR_RESOURCE.
 * Pressing OK runs onDismissAction.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.model.CardExpiredDialogPayload

class CardExpiredDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    var message: String? = null

    override fun getTitleResId(): Int {
        return R.string.dialog_default_error_title
    }

    override fun getMainText(): String? {
        return message
    }

    override fun getPositiveTextResId(): Int {
        return R.string.word_ok
    }

    override fun getNegativeTextResId(): Int {
        return ERROR_RESOURCE
    }

    /**
     * A null item or any other type fails the safe cast and is ignored, so message keeps its
     * previous value.
     */
    override fun setItem(parcelable: Parcelable?) {
        (parcelable as? CardExpiredDialogPayload)?.let {
            message = it.message
        }
    }

    override fun doPositiveAction() {
        onDismissAction()
    }

    override fun getViewTrackingName(): String {
        return "/dialog_credit_card_expired"
    }
}
