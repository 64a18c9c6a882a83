/*
 * Creates a text dialog fragment fixed to the car radar check filter settings type; it takes no
 * item, so fillInInstance always receives null for it.
 */
package com.dn.drivenow.plugin.textdialog

import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory

class CarRadarCheckFilterSettingsDialogFragment : TextDialogFragment() {

    companion object {
        fun newInstance(): CarRadarCheckFilterSettingsDialogFragment {
            val f = CarRadarCheckFilterSettingsDialogFragment()

            fillInInstance(f, TextDialogPresenterFactory.Type.CAR_RADAR_CHECK_FILTER_SETTINGS, null)

            return f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
