/*
 * Bottom flyout shown for a city under migration. The state passed to newInstance rides in the
 * fragment arguments and only feeds the view tracking name. The title, subtitle and button
 * visibility come from MigrationCityFlyoutPresenter, which the fragment creates lazily and returns
 * as its presenter. The single action button hands its clicks to the presenter's
 * openMigrationLink.
 */
package com.dn.drivenow.plugin.flyout.migration.city

import android.os.Bundle
import android.view.View
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnCityMigration
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.plugin.flyout.migration.BaseMigrationFlyoutFragment
import com.dn.drivenow.util.ViewUtils
import com.dn.drivenow.util.getViewTrackingMigrationCityFlyoutName

class MigrationCityFlyoutFragment : BaseMigrationFlyoutFragment(), MigrationCityFlyoutView {

    companion object {
        fun newInstance(migrationState: SxDnCityMigration.State?): MigrationCityFlyoutFragment {
            val bundle = Bundle().apply {
                // A null state leaves the bundle empty, so getViewTrackingName later returns an
                // empty string.
                migrationState?.let {
                    putParcelable("migrationState", migrationState)
                }
            }
            val fragment = MigrationCityFlyoutFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenter is lazy, so every getPresenter call from the base class lifecycle methods
     * returns the same instance.
     */
    private val migrationCityPresenter by lazy { MigrationCityFlyoutPresenter() }

    override fun getPresenter() = migrationCityPresenter

    override fun getViewTrackingName(): String {
        val migrationState = arguments?.get("migrationState")
        return (migrationState as? SxDnCityMigration.State)?.let { getViewTrackingMigrationCityFlyoutName(it) } ?: ""
    }

    override fun getActionsLayoutResourceId(): Int =
        R.layout.fragment_migration_city_flyout_actions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ButtonWithProgress>(R.id.migrationActionButtonGoToShareNow).setOnClickListener {
            presenter.openMigrationLink()
        }
    }

    override fun setupActionButtonVisibility(isVisible: Boolean) {
        ViewUtils.setViewVisibility(requireView().findViewById<ButtonWithProgress>(R.id.migrationActionButtonGoToShareNow), isVisible)
    }
}
