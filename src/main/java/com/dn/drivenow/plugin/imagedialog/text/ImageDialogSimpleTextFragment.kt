/*
 * Base for image dialogs whose content is a fixed text layout; it supplies that layout and fills
 * its title and description views.
 */
package com.dn.drivenow.plugin.imagedialog.text

import android.widget.TextView
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ViewTrackingFragment
import com.dn.drivenow.plugin.imagedialog.base.ImageDialogFragment

abstract class ImageDialogSimpleTextFragment : ImageDialogFragment(), ImageDialogSimpleTextView, ViewTrackingFragment {

    override val dialogContent: Int = R.layout.fragment_image_dialog_text_content

    /**
     * Each setter looks its TextView up in rootView per call, so the content layout must already
     * be inflated.
     */
    override fun setDialogDescription(description: String) {
        rootView.findViewById<TextView>(R.id.dialogDescription).text = description
    }

    override fun setDialogTitle(title: String) {
        rootView.findViewById<TextView>(R.id.dialogTitle).text = title
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
