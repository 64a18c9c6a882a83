/*
 * Manages launcher shortcuts. When the app is created it registers two dynamic shortcuts, SEARCH
 * and LAST_TRIPS, each opening MainActivity with the type's intent action. Each ShowLastTripsEvent
 * seen while logged in adds to a persisted counter in DnCustomerPreferences. Once the counter
 * reaches three, the user is asked a single time to pin the LAST_TRIPS shortcut. Pin checks, pin
 * requests and usage reports are all skipped before Oreo.
 */
package com.dn.drivenow.plugincontroller

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.dn.drivenow.DnApplication
import com.dn.drivenow.MainActivity
import com.dn.drivenow.R
import com.dn.drivenow.event.ShortcutReportUsedEvent
import com.dn.drivenow.event.action.ShowLastTripsEvent
import com.dn.drivenow.event.lifecycle.AppCreatedEvent
import com.dn.drivenow.model.AppShortcutType
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import com.draledor.common.util.SxUIUtils
import org.greenrobot.eventbus.Subscribe

class AppShortcutsPluginController(val context: Context,
                                   val shortcutManager: ShortcutManager,
                                   val customerPreferences: DnCustomerPreferences) : SxPluginController() {

    @TargetApi(Build.VERSION_CODES.O)
    fun createDefaultShortcuts() {
        val shortcutInfoList = mutableListOf<ShortcutInfo>()
        shortcutInfoList.add(createDynamicShortcut(AppShortcutType.SEARCH))
        shortcutInfoList.add(createDynamicShortcut(AppShortcutType.LAST_TRIPS))
        // Adds to, rather than replaces, the app's existing dynamic shortcuts, so entries with the
        // same IDs are updated.
        shortcutManager.addDynamicShortcuts(shortcutInfoList)
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun createDynamicShortcut(shortcutType: AppShortcutType): ShortcutInfo {
        val shortcutIntent = Intent(context, MainActivity::class.java)
        shortcutIntent.action = shortcutType.intentAction
        // SINGLE_TOP lets an existing MainActivity on top receive the intent through onNewIntent
        // instead of stacking a new copy.
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        return ShortcutInfo.Builder(context, shortcutType.id)
                .setShortLabel(DnApplication.getInstance().getString(shortcutType.labelId))
                .setLongLabel(DnApplication.getInstance().getString(shortcutType.labelId))
                .setDisabledMessage(DnApplication.getResourceFactory().getString(R.string.app_shortcut_not_available_description_text))
                .setIcon(Icon.createWithResource(context, shortcutType.iconId))
                .setIntent(shortcutIntent)
                .build()
    }

    fun incrementLastTripsSectionOpenedCount() {
        customerPreferences.lastTripsSectionOpenedCount++
    }

    fun isShortcutCurrentlyPinned(shortcutId: String?): Boolean {
        if (!SxUIUtils.hasOreo()) {
            return false
        }
        // IDs compare case-insensitively, and a null shortcutId never matches, since every
        // shortcut has a non-null ID.
        shortcutManager.pinnedShortcuts.forEach { shortcutInfo: ShortcutInfo -> if (shortcutId.equals(shortcutInfo.id, ignoreCase = true)) {
            return true
        }}
        return false
    }

    @Subscribe
    fun onEvent(event: AppCreatedEvent) {
        createDefaultShortcuts()
    }

    fun suggestAppShortcut(shortcutId: String) {
        if (!SxUIUtils.hasOreo()) {
            return
        }
        if (isShortcutCurrentlyPinned(shortcutId)) {
            return
        }
        if (shortcutManager.isRequestPinShortcutSupported) {
            // Only the ID is set, so the request refers to the dynamic shortcut registered under
            // that ID by createDefaultShortcuts. The null callback means no result is reported
            // back.
            val shortcutInfo = ShortcutInfo.Builder(context, shortcutId).build()
            shortcutManager.requestPinShortcut(shortcutInfo, null)
        }
    }

    fun suggestLastTripsAppShortcutIfNecessary() {
        // Example: the first and second logged-in openings leave the count at 1 and 2 and return
        // here, and the third opening reaches 3 and goes on.
        if (customerPreferences.lastTripsSectionOpenedCount < 3) {
            return
        }

        // The flag is set before the request and regardless of its outcome, so a declined or
        // unsupported pin is never asked for again.
        customerPreferences.setLastTripsAppShortcutSuggested(true);
        suggestAppShortcut(AppShortcutType.LAST_TRIPS.id);

    }

    @Subscribe
    fun onEvent(event: ShowLastTripsEvent) {
        // Once the suggestion flag is set, openings stop being counted. Openings while logged out
        // never count.
        if(!DnApplication.isUserLoggedInPreferences() || customerPreferences.isLastTripsAppShortcutSuggested) {
            return
        }

        // track that we have opened last trip info
        incrementLastTripsSectionOpenedCount()

        // suggest an app shortcut
        suggestLastTripsAppShortcutIfNecessary()
    }

    @Subscribe
    fun onEvent(event: ShortcutReportUsedEvent) {
        if (!SxUIUtils.hasOreo())
            return

        // Reports the shortcut as used so the launcher can rank it.
        shortcutManager.reportShortcutUsed(event.shortcutId)
    }
}
