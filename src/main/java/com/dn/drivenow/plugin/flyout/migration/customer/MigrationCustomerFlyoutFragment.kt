/*
 * Bottom flyout shown to a customer whose account is being migrated. The customer migration state
 * given to newInstance is kept in the arguments and is used only for the view tracking name.
 * MigrationCustomerFlyoutPresenter supplies the text and decides which of the two action buttons
 * shows. Both buttons call the same openMigrationLink, which picks its action from the user's
 * state.
 */
package com.dn.drivenow.plugin.flyout.migration.customer

import android.os.Bundle
import android.view.View
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.plugin.flyout.migration.BaseMigrationFlyoutFragment
import com.dn.drivenow.util.ViewUtils
import com.dn.drivenow.util.getViewTrackingMigrationCustomerFlyoutName

class MigrationCustomerFlyoutFragment : BaseMigrationFlyoutFragment(), MigrationCustomerFlyoutView {

    companion object {
        fun newInstance(migrationState: SxDnMigration.State?): MigrationCustomerFlyoutFragment {
            val bundle = Bundle().apply {
                migrationState?.let {
                    putParcelable("migrationState", migrationState)
                }
            }
            val fragment = MigrationCustomerFlyoutFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val migrationCustomerPresenter by lazy { MigrationCustomerFlyoutPresenter() }

    override fun getPresenter() = migrationCustomerPresenter

    override fun getViewTrackingName(): String {
        val migrationState = arguments?.get("migrationState")
        // For example, a fragment built with newInstance(null) has no "migrationState" entry, so
        // the safe cast yields null and the name is an empty string.
        return (migrationState as? SxDnMigration.State)?.let { getViewTrackingMigrationCustomerFlyoutName(it) } ?: ""
    }

    override fun getActionsLayoutResourceId(): Int =
            R.layout.fragment_migration_customer_flyout_actions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ButtonWithProgress>(R.id.migrationActionButtonMoreDetails).setOnClickListener {
            presenter.openMigrationLink()
        }
        // This button takes the same path as the one above, and the presenter chooses the
        // resulting action.
        requireView().findViewById<ButtonWithProgress>(R.id.migrationActionButtonJoinShareNow).setOnClickListener {
            presenter.openMigrationLink()
        }
    }

    override fun setupActionButtonsVisibility(isShareNowVisible: Boolean) {
        // The two buttons are exclusive: true shows migrationActionButtonMoreDetails and hides
        // migrationActionButtonJoinShareNow, and false does the reverse.
        ViewUtils.setViewVisibility(requireView().findViewById<ButtonWithProgress>(R.id.migrationActionButtonMoreDetails), isShareNowVisible)
        ViewUtils.setViewVisibility(requireView().findViewById<ButtonWithProgress>(R.id.migrationActionButtonJoinShareNow), !isShareNowVisible)
    }
}
