/*
 * Dialog that prompts for fingerprint authentication and implements FingerprintView so its
 * presenter can update the icon and status text. onCreateDialog inflates the content, sets the
 * title and description, builds the presenter through injectWith, initialises it with the
 * activity, then wraps the view in an AlertDialog. The presenter is started in onResume and
 * stopped in onPause and when the dialog is cancelled.
 */
package com.dn.drivenow.plugin.fingerprintdialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.draledor.common.eventbus.ui.SxEventReportingDialogFragment

class FingerprintDialogFragment : SxEventReportingDialogFragment(), FingerprintView {

    private lateinit var rootView: android.view.View

    lateinit var presenter: FingerprintDialogPresenter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        rootView = LayoutInflater.from(context)
                .inflate(R.layout.fingerprint_dialog_content, null)!!

        initViews()

        // Must run before any presenter use; each onCreateDialog call installs a new presenter.
        this.injectWith(savedInstanceState)
        // Throws if the fragment is not attached to an activity.
        presenter.onInit(activity!!)
        return createDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DnApplication.getKeystore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun createDialog(): Dialog {

        val dialogBuilder = AlertDialog.Builder(activity)

        return dialogBuilder.setView(rootView)
                .setCancelable(true)
                .setNegativeButton(R.string.word_cancel) { _, _ -> }
                .setOnCancelListener(object : DialogInterface.OnCancelListener {
                    // Runs on back press or touch outside, not when the Cancel button dismisses
                    // the dialog.
                    override fun onCancel(di: DialogInterface) {
                        presenter.stop()
                    }
                })
                .create()
                .apply {
                    setCanceledOnTouchOutside(true)
                }
    }

    /**
     * Needs rootView, so it runs only after the inflation in onCreateDialog.
     */
    fun initViews() {
        rootView.findViewById<TextView>(R.id.fingerprintDialogTitle)
                .setText(getString(R.string.dialog_fingerprint_authentication_id_available_title_text))
        rootView.findViewById<TextView>(R.id.fingerprintDialogDescription)
                .setText(getString(R.string.dialog_fingerprint_authentication_id_available_subtitle_text))
    }

    override fun onPause() {
        super.onPause()
        presenter.stop()
    }

    override fun onResume() {
        super.onResume()
        // Passes this fragment as the view the presenter updates.
        presenter.start(this)
    }

    override fun setStatusIcon(@DrawableRes icon: Int) {
        rootView.findViewById<ImageView>(R.id.fingerprintIcon)
                .setImageResource(icon)
    }

    override fun setStatusText(@StringRes text: Int, @ColorRes color: Int) {

        rootView.findViewById<TextView>(R.id.fingerprintStatus)
                .setText(resources.getString(text))
        // A color of 0 keeps the current text color and changes only the text.
        if (color == 0) {
            return
        }
        rootView.findViewById<TextView>(R.id.fingerprintStatus)
                .setTextColor(resources.getColor(color))
    }
}
