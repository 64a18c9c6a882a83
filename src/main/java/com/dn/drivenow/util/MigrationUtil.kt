/*
 * Translates city and customer migration states into tracking names, tells whether any migration
 * is active, and records which migration flyout types have been shown. The shown set is a bit mask
 * held only in a sticky MigrationTypeShownEvent. getCurrentMigrationTypeShown reads it, defaulting
 * to 0 when no event is posted, and updateMigrationStateShown sets or clears bits and posts a new
 * sticky event.
 */
package com.dn.drivenow.util

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.appkit.model.SxDnCityMigration
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration
import com.dn.drivenow.event.sticky.MigrationTypeShownEvent
import com.draledor.common.eventbus.SxEventBus

fun getViewTrackingMigrationCityFlyoutName(migrationState: SxDnCityMigration.State): String
        = when (migrationState) {
    SxDnCityMigration.State.SHUTDOWN -> "/migration_flyout_city_shutdown"
    SxDnCityMigration.State.DEAD -> "/migration_flyout_city_dead"
}

/**
 * The else branch gives an empty name for any customer state not listed.
 */
fun getViewTrackingMigrationCustomerFlyoutName(migrationState: SxDnMigration.State): String
        = when (migrationState) {
    SxDnMigration.State.READONLY -> "/migration_flyout_customer_read_only"
    SxDnMigration.State.MIGRATED -> "/migration_flyout_customer_migrated"
    SxDnMigration.State.SHUTDOWN -> "/migration_flyout_customer_shutdown"
    else -> ""
}

fun getTrackingCityActionClick(migrationState: SxDnCityMigration.State): String
        = when (migrationState) {
    SxDnCityMigration.State.SHUTDOWN -> "FlyoutCityShutdownActionButtonClick"
    SxDnCityMigration.State.DEAD -> "FlyoutCityDeadActionButtonClick"
}

fun getTrackingCustomerActionClick(migrationState: SxDnMigration.State): String
        = when (migrationState) {
    SxDnMigration.State.READONLY -> "FlyoutCustomerReadonlyActionButtonClick"
    SxDnMigration.State.MIGRATED -> "FlyoutCustomerMigratedActionButtonClick"
    SxDnMigration.State.SHUTDOWN -> "FlyoutCustomerShutdownActionButtonClick"
    else -> ""
}

fun SxDnCity?.isMigrating(): Boolean = this != null && hasMigration()

fun isAnyMigrationActive(): Boolean = DnApplication.getUser_2().isMigrating() || EventUtils.getSelectedCity().isMigrating()

fun SxDnCrmUser?.isMigrating(): Boolean = this != null && hasMigration()

/**
 * JvmName separates this getter from the isMigrating() extension function, which would otherwise
 * compile to the same JVM signature.
 */
val SxDnCrmUser?.isMigrating: Boolean @JvmName("isMigratingUser") get() = isMigrating()

val SxDnCrmUser?.isCommunication: Boolean get() = this != null && isCommunication()

fun updateMigrationStateShown(migrationState: Int, isShownState : Boolean) {
    val oldMigrationState = getCurrentMigrationTypeShown()
    // Setting ORs the flag into the mask, and clearing ANDs the mask with the flag's inverse. For
    // example, mask 0b101 with flag 0b100 cleared gives 0b001, and setting a bit that is already
    // set leaves the mask unchanged.
    val newMigrationState = if (isShownState) oldMigrationState or migrationState
    else oldMigrationState and migrationState.inv()
    SxEventBus.postStickyEvent(MigrationTypeShownEvent(newMigrationState))
}

fun getCurrentMigrationTypeShown(): Int =
    ViewManager.getStickyEvent(MigrationTypeShownEvent::class.java)?.migrationStateShown ?:
    0
