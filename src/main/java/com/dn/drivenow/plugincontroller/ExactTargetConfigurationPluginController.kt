/*
 * Pushes the user's contact key and a LoggedIn attribute into the Marketing Cloud SDK
 * registration, but only when shouldSetExactTargetSdkData holds. Three events start it: SDK setup
 * completion, a UserChangedEvent carrying exact-target info, and a successful logout. Each path
 * reads the key through exactTargetContactKey and hands it to setExactTargetSdkData. Its SDK
 * callback edits and commits the registration, and after a commit a prefixed key also removes the
 * stored key.
 */
package com.dn.drivenow.plugincontroller

import android.text.TextUtils

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.appkit.model.crm.user.SxDnExactTarget
import com.dn.drivenow.event.ExactTargetSetupCompletedEvent
import com.dn.drivenow.event.UserLogOutReturnedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.util.AppEnvironmentUtils
import com.dn.drivenow.util.BuildConfigUtils
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * If the application is not handling an active user session we prepend the stored contact key of the user
 * with "xx-" before passing it to MarketingCloudSdk.
 */
class ExactTargetConfigurationPluginController constructor(val customerPreferences: DnCustomerPreferences) : SxPluginController() {

    @Subscribe
    fun onEvent(event: ExactTargetSetupCompletedEvent) {
        if (!shouldSetExactTargetSdkData()) {
            return
        }

        setExactTargetSdkData(exactTargetContactKey)
    }

    fun setExactTargetSdkData(contactKey: String?) {
        MarketingCloudSdk.requestSdk(object : MarketingCloudSdk.WhenReadyListener {
            override fun ready(marketingCloudSdk: MarketingCloudSdk) {
                val regMgr = marketingCloudSdk.registrationManager
                val editor = regMgr.edit()

                // A null or empty key sets no contact key, so only the LoggedIn attribute is
                // written.
                if (!TextUtils.isEmpty(contactKey)) {
                    editor.setContactKey(contactKey!!)
                }

                // This getter is read when the SDK callback runs, whereas contactKey was captured
                // when the request was made.
                editor.setAttribute("LoggedIn", userLoggedInAttributeValue)
                val isCommited = editor.commit()
                if(isCommited) {
                    clearContactKeyIfNeeded(contactKey)
                }
            }
        })
    }

    fun clearContactKeyIfNeeded(contactKey: String?) {
        // Example: a stored key abc while logged out gives xx-abc. After the commit this condition
        // matches and the stored key is cleared, so later calls get null from
        // exactTargetContactKey.
        if (!isUserLoggedIn && contactKey != null
                && contactKey.startsWith(SUBSCRIBER_KEY_PREFIX_FOR_NON_AUTHENTICATED_USERS)) {
            customerPreferences.clearExactTargetContactKey()
        }
    }

    val userLoggedInAttributeValue: String
        get() {
            // Yields the string true only when logged in and a key is stored; logged in without a
            // key gives false.
            return (isUserLoggedIn && customerPreferences.isExactTargetContactKeySet).toString()
        }

    /**
     * Returns the stored contact key, prefixed when the user is not logged in, or null if none is stored.
     */
    val exactTargetContactKey: String?
        get() {
            val subscriberKey = customerPreferences.exactTargetContactKey

            return when {
                TextUtils.isEmpty(subscriberKey) -> null
                isUserLoggedIn -> subscriberKey
                else -> SUBSCRIBER_KEY_PREFIX_FOR_NON_AUTHENTICATED_USERS + subscriberKey
            }
        }

    /**
     * Either the live session flag or the persisted login flag counts as logged in.
     */
    val isUserLoggedIn: Boolean
        get() = DnApplication.isUserLoggedInSession() || customerPreferences.isUserLoggedIn

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    fun onEvent(event: UserChangedEvent) {
        if (!shouldSetExactTargetSdkData()) {
            return
        }

        if (exactTargetInfoAvailable(event.user)) {
            // The key must be saved first, because exactTargetContactKey on the next line reads it
            // back from preferences.
            storeExactTargetInfoToPreferences(event.user?.exactTargetInfo)
            setExactTargetSdkData(exactTargetContactKey)
        }
    }

    fun exactTargetInfoAvailable(user: SxDnCrmUser?): Boolean {
        return user?.hasExactTargetInfo() ?: false
    }

    fun storeExactTargetInfoToPreferences(exactTarget: SxDnExactTarget?) {
        customerPreferences.exactTargetContactKey = exactTarget?.subscriberKey
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: UserLogOutReturnedEvent) {
        if (!shouldSetExactTargetSdkData()) {
            return
        }

        if (!event.isSuccess) {
            return
        }

        setExactTargetSdkData(exactTargetContactKey)
    }

    fun shouldSetExactTargetSdkData(): Boolean {
        // Both the build flag and the production environment are required.
        return BuildConfigUtils.isExactTargetEnabled() && AppEnvironmentUtils.isProductionEnvironment()
    }

    companion object {
        private const val SUBSCRIBER_KEY_PREFIX_FOR_NON_AUTHENTICATED_USERS = "xx-"
    }
}
