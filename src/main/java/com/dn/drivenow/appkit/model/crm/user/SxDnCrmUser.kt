/*
 * Holds a CRM user profile and derives yes/no flags and tenant driving details from its nested
 * account, status and migration objects. The tenant getters all read through
 * dlcsStatus.tenantStatus, and the migration checks compare migration.state. For Android Parcel
 * transport, writeToParcel writes the fields in one fixed order, and the Parcel constructor,
 * called by CREATOR, must read them back in that same order.
 */
package com.dn.drivenow.appkit.model.crm.user

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnRecommendWithType
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration.State.COMMUNICATION
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration.State.MIGRATED
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration.State.READONLY
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration.State.SHUTDOWN
import com.dn.drivenow.appkit.model.dlcs.SxDnDlcsDrivingStatus
import com.dn.drivenow.appkit.model.dlcs.SxDnDlcsStatus

data class SxDnCrmUser(
        val name: String,
        val accounts: SxDnAccounts,
        val additionalFeatures: SxDnUserAdditionalFeatures?,
        val dlcsStatus: SxDnDlcsStatus,
        val exactTargetInfo: SxDnExactTarget? = null,
        val isInsurancePrepaid: Boolean? = null,
        val recommendWith: SxDnRecommendWithType? = null,
        val freeCar2GoRegistration: SxDnFreeCar2GoRegistration? = null,
        val hasBusinessBilling: Boolean? = null,
        val prebookingCarUrl: String? = null,
        val migration: SxDnMigration? = null
) : Parcelable {
    /**
     * True whenever the accounts object carries a business account, whatever the business billing
     * flag says.
     */
    fun hasBusinessAccount() = accounts.businessAccount != null

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString, and it is
     * not written to the parcel; after a parcel round trip it is null.
     */
    var auth: String? = null

    val tenantDrivingStatus: SxDnDlcsDrivingStatus.Status?
        get() = dlcsStatus.tenantStatus?.status

    val tenantDrivingPostidentLink: String?
        get() = dlcsStatus.tenantStatus?.postidentLink

    val tenantDrivingProvider: SxDnDlcsDrivingStatus.Provider?
        get() = dlcsStatus.tenantStatus?.provider

    /**
     * Falls back to an empty string when there is no tenant status or no invalid message.
     */
    val tenantDrivingStatusDeclinedMessage: String
        get() = dlcsStatus.tenantStatus?.invalidMessage ?: ""

    val isTenantStatusAvailable: Boolean
        get() = dlcsStatus.tenantStatus != null

    /**
     * Both links must be non-blank. A null registration gives null links, so the result is false.
     */
    fun hasFreeCar2GoRegistration() =
            !freeCar2GoRegistration?.menuLink.isNullOrBlank()
                    && !freeCar2GoRegistration?.carFlyoutLink.isNullOrBlank()

    fun hasExactTargetInfo() = !exactTargetInfo?.subscriberKey.isNullOrBlank()

    /**
     * COMMUNICATION is excluded: a READONLY, MIGRATED or SHUTDOWN state gives true, while
     * COMMUNICATION or no migration gives false.
     */
    fun hasMigration() = migration != null && migration.state != COMMUNICATION

    val migrationUrl: String?
        get() = migration?.url

    /**
     * With a null migration, this check and the three below it all return false.
     */
    fun isMigrated() = migration?.state == MIGRATED

    fun isCommunication() = migration?.state == COMMUNICATION

    fun isReadOnly() = migration?.state == READONLY

    fun isShutDown() = migration?.state == SHUTDOWN

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(accounts, flags)
        parcel.writeParcelable(additionalFeatures, flags)
        parcel.writeParcelable(dlcsStatus, flags)
        parcel.writeParcelable(exactTargetInfo, flags)
        // The nullable Boolean is stored as one byte, with true as 1 and both false and null as 0,
        // so a null comes back as false when read.
        parcel.writeByte((if (isInsurancePrepaid == true) 1 else 0).toByte())
        // Written with writeValue rather than writeParcelable, and read back with readValue plus a
        // cast.
        parcel.writeValue(recommendWith)
        parcel.writeParcelable(freeCar2GoRegistration, flags)
        parcel.writeByte((if (hasBusinessBilling == true) 1 else 0).toByte())
        parcel.writeString(prebookingCarUrl)
        parcel.writeParcelable(migration, flags)
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it; changing either side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            name = parcel.readString(),
            accounts = parcel.readParcelable<SxDnAccounts>(SxDnAccounts::class.java.classLoader),
            additionalFeatures = parcel.readParcelable<SxDnUserAdditionalFeatures>(SxDnUserAdditionalFeatures::class.java.classLoader),
            dlcsStatus = parcel.readParcelable<SxDnDlcsStatus>(SxDnDlcsStatus::class.java.classLoader),
            exactTargetInfo = parcel.readParcelable<SxDnExactTarget>(SxDnExactTarget::class.java.classLoader),
            isInsurancePrepaid = parcel.readByte() != 0.toByte(),
            recommendWith = parcel.readValue(SxDnRecommendWithType::class.java.classLoader) as SxDnRecommendWithType?,
            freeCar2GoRegistration = parcel.readParcelable<SxDnFreeCar2GoRegistration>(SxDnFreeCar2GoRegistration::class.java.classLoader),
            hasBusinessBilling = parcel.readByte() != 0.toByte(),
            prebookingCarUrl = parcel.readString(),
            migration = parcel.readParcelable(SxDnMigration::class.java.classLoader)
    )

    /**
     * Android finds this CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SxDnCrmUser> {

        override fun createFromParcel(parcel: Parcel) = SxDnCrmUser(parcel)

        override fun newArray(size: Int): Array<SxDnCrmUser?> = arrayOfNulls(size)

    }
}
