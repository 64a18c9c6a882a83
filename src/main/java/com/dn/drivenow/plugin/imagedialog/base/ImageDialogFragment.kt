/*
 * Base dialog fragment that builds a dialog from a shared image layout. It inserts
 * subclass-supplied content and shows up to two action buttons, routing each one to the subclass
 * presenter. onCreateDialog inflates the root, applies the minimum heights and sets up the image
 * and buttons. It then starts the presenter with this fragment as its view and builds the Dialog.
 * onDestroyView stops the presenter. Releasing the back key goes to the presenter and is consumed.
 * Cancel reaches the presenter only when touch-outside cancelling is enabled.
 */
package com.dn.drivenow.plugin.imagedialog.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ViewTrackingFragment
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.eventbus.ui.SxEventReportingDialogFragment
import kotlinx.android.synthetic.main.fragment_image_dialog.view.*

/**
 * Base class for image dialogs which are dismissable by clicking on actions.
 */
abstract class ImageDialogFragment : SxEventReportingDialogFragment(), ImageDialogView, ViewTrackingFragment {

    /** Resource id's to be defined by sub classes **/
    @get:LayoutRes
    abstract val dialogContent: Int

    @DrawableRes
    abstract fun getImageResourceId(): Int

    @get:StringRes
    abstract val primaryActionTextResourceId: Int

    @get:StringRes
    abstract val secondaryActionTextResourceId: Int

    // The default of 0 imposes no minimum height, and the same holds for minActionsHeight.
    open val minContentHeight: Int
        get() = 0

    open val minActionsHeight: Int
        get() = 0

    /** The presenter, to be defined by sub classes **/
    abstract val dialogPresenter: ImageDialogPresenter<ImageDialogView>

    // Assigned in onCreateDialog; any access before that throws
    // UninitializedPropertyAccessException.
    lateinit var rootView: View

    /**
     * Whether touching outside the dialog cancels it.
     */
    abstract fun shouldCancelOnTouchOutside(): Boolean

    // A cancel is forwarded to the presenter only when the subclass enables touch-outside
    // cancelling.
    override fun onCancel(dialog: DialogInterface) {
        if (shouldCancelOnTouchOutside()) {
            dialogPresenter.onCancel()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_image_dialog, null)

        // Content
        LayoutInflater.from(context).inflate(dialogContent, rootView.dialogContentContainer, true)
        // The subclass content is already attached to its container at this point, so the minimum
        // heights apply around it.
        rootView.dialogContentContainer.minimumHeight = minContentHeight
        rootView.dialogActionsContainer.minimumHeight = minActionsHeight

        // The view must be fully set up before start, because ImageDialogPresenter.start calls
        // setInitState, which may act on this view.
        setupView()
        setupActionListeners()

        dialogPresenter.start(this)

        // Create dialog
        return createDialog()
    }

    override fun onDestroyView() {
        // The presenter is stopped before the view is torn down.
        dialogPresenter.stop()
        super.onDestroyView()
    }

    fun setupActionListeners() {
        rootView.dialogPrimaryAction.setOnClickListener {
            dialogPresenter.onPrimaryAction()
        }
        rootView.dialogSecondaryAction.setOnClickListener {
            dialogPresenter.onSecondaryAction()
        }
    }

    fun setupView() {
        // Load image id and show image
        rootView.dialogImage.setImageResource(getImageResourceId())

        // Setup the possible actions
        if (primaryActionTextResourceId != 0) {
            // A resource id of 0 skips this block, leaving the button as the layout defines it.
            rootView.dialogPrimaryAction.setText(primaryActionTextResourceId)
            ViewUtils.setViewVisibility(rootView.dialogPrimaryAction, true)
        }
        if (secondaryActionTextResourceId != 0) {
            rootView.dialogSecondaryAction.setText(secondaryActionTextResourceId)
            ViewUtils.setViewVisibility(rootView.dialogSecondaryAction, true)
        }
    }

    fun createDialog(): Dialog {
        // The dialog uses the host activity and the image dialog theme rather than a builder.
        val dialog = Dialog(activity, R.style.DialogTranslucentTheme_Image_Dialog)

        dialog.setContentView(rootView)
        dialog.setOnKeyListener(backPressedListener)
        // The same flag controls both outside-touch cancelling and whether onCancel reaches the
        // presenter.
        dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside())

        return dialog
    }

    // This property is initialized during construction, so it exists before createDialog reads it.
    // Only the key release is handled, so one press triggers once. Returning true consumes the
    // back key. Other keys return false and keep their default handling.
    val backPressedListener = DialogInterface.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dialogPresenter.onBackPressed()
            true
        } else false
    }
}
