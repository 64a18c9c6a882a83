/*
 * Bottom sheet that lists app environments and switches to the chosen one, using the event bus to
 * put logout, installation update and the switch in order. A tap stores the choice in
 * pendingAppEnvironment, shows progress and calls clearSessionOnEnvironmentChange. With a
 * logged-in session, the switch waits for UserLogOutReturnedEvent. With a stored installation id,
 * it also waits for InstallationUpdateRequestReturnedEvent. changeEnvironment then posts the home
 * and update events, clears the choice and dismisses. Bus registration lasts from onCreate to
 * onDestroy, so replies are received while the fragment exists.
 */
package com.dn.drivenow.plugin.environmentchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dn.drivenow.BuildConfig
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.AppEnvironment
import com.dn.drivenow.event.AppEnvironmentDoUpdateEvent
import com.dn.drivenow.event.InstallationDoUpdateEvent
import com.dn.drivenow.event.InstallationUpdateRequestReturnedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.UserDoLogoutEvent
import com.dn.drivenow.event.UserLogOutReturnedEvent
import com.dn.drivenow.event.action.ShowHomeEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.ui.SxEventReportingBottomSheetDialogFragment

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnvironmentChangeDialogFragment : SxEventReportingBottomSheetDialogFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar

    /**
     * Choice waiting for the logout or installation replies; null means no switch is pending, and
     * changeEnvironment then does nothing.
     */
    private var pendingAppEnvironment: AppEnvironment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_environment_change, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SxEventBus.getInstance().register(this)
    }

    override fun onDestroy() {
        SxEventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLogOutReturnedEvent) {
        // A failed logout brings the list back so another pick can be made; the pending choice
        // stays set.
        if (!event.isSuccess) {
            setLoading(false)
        } else {
            // After a successful logout, a stored installation id defers the switch until the
            // installation update reply arrives.
            if (shouldWaitForUpdateInstallation()) {
                return
            }
            changeEnvironment()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InstallationUpdateRequestReturnedEvent) {
        // The reply's content is not read: the dialog dismisses, the installation id is dropped,
        // the session is cleared and the pending switch runs.
        dismiss()
        cleanInstallationId()
        DnApplication.clearSession()
        changeEnvironment()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // items is a computed property, so the list is rebuilt from the enum here.
        val adapter = AppEnvironmentsAdapter(items, android.R.layout.simple_list_item_1
                , object : AppEnvironmentsAdapter.OnItemClickListener {
            override fun onItemClicked(environment: AppEnvironment) {
                pendingAppEnvironment = environment
                clearSessionOnEnvironmentChange()
                setLoading(true)
            }
        })
        recyclerView = view.findViewById<View>(R.id.fragmentEnvironmentChangeRecyclerView) as RecyclerView

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        progressBar = view.findViewById<View>(R.id.environmentChangeProgress) as ProgressBar
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Returns true after requesting an installation update with the stored device token, telling
     * the caller to wait for the reply. A null or blank installation id returns false, so the
     * caller switches at once.
     */
    fun shouldWaitForUpdateInstallation(): Boolean {
        val settings = DnDevicePreferences.getInstance(DnApplication.getInstance())
        val installationId = settings.installationId
        if (StringUtils.isBlank(installationId)) {
            return false
        }
        val deviceToken = settings.deviceToken
        val evt = InstallationDoUpdateEvent(deviceToken, false)
        SxEventBus.postEvent(evt)
        return true
    }

    fun cleanInstallationId() {
        val settings = DnDevicePreferences.getInstance(DnApplication.getInstance())
        // Dropping the id also marks a registration refresh as pending.
        settings.setInstallationId(null)
        settings.isRegistrationRefreshPending = true
    }

    fun clearSessionOnEnvironmentChange() {
        // Posted first on both paths, before logout or the switch.
        SxEventBus.postEvent(MapItemSelectedEvent())
        if (DnApplication.isUserLoggedInSession()) {
            SxEventBus.postEvent(UserDoLogoutEvent())
        } else {
            if (shouldWaitForUpdateInstallation()) {
                return
            }
            changeEnvironment()
        }
    }

    fun changeEnvironment() {
        // Guards against a repeated call after the choice was consumed or when nothing was picked.
        if (pendingAppEnvironment == null) {
            return
        }
        SxEventBus.postEvent(ShowHomeEvent())
        SxEventBus.postEvent(AppEnvironmentDoUpdateEvent(pendingAppEnvironment!!))
        pendingAppEnvironment = null

        //nothing left to display so dismissing the bottomView
        dismiss()
    }

    /**
     * Loading shows the progress bar and hides the list; not loading does the reverse.
     */
    fun setLoading(loading: Boolean) {
        ViewUtils.setViewVisibility(progressBar, loading)
        ViewUtils.setViewVisibility(recyclerView, !loading)
    }

    /**
     * For a non-beta build type the list is the first three enum values in order (indices 0, 1,
     * 2); a beta build yields only indices 1 and 2. AppEnvironment needs at least three values or
     * indexing throws.
     */
    val items: ArrayList<AppEnvironment>
        get() {

            val environments = AppEnvironment.values()


            val result = ArrayList<AppEnvironment>()

            // the first environment is not offered in beta builds
            if ("beta" != BuildConfig.BUILD_TYPE) {
                result.add(environments[0])
            }
            result.add(environments[1])
            result.add(environments[2])

            return result
        }
}
