/*
 * Builds the rows of the buy-package screen in a fixed order: an optional description, then either
 * a greyed "not available" text or, for customers with a business account, a payment-method
 * switch, and finally optional expandable legal text. The object holds no state, and it reads
 * customer preferences and string resources each time a property is accessed.
 */
package com.dn.drivenow.plugin.credits.offers.buy

import android.text.TextUtils
import android.widget.CompoundButton
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOfferItem
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemExpandableText
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSwitchWithHeader
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemTextDefault

object BuyPackagesListItemFactory {
    fun createListItems(selectedPackage: SxDnPackagesOfferItem, accountType: SxDnAccountType, legalInfo: String?,
                        accountSwitchListener: CompoundButton.OnCheckedChangeListener,
                        onShowLegalInfo: () -> Unit, onHideLegalInfo: () -> Unit): MutableList<GenericListItem> {
        val genericListItems = mutableListOf<GenericListItem>()

        // Null, empty or whitespace-only descriptions add no row.
        if (!selectedPackage.description.isNullOrBlank()) {
            genericListItems += GenericListItemTextDefault(selectedPackage.description, 0,
                    0, R.dimen.Android_Design_rhythmZero, R.dimen.Android_Design_rhythmZero, 0, 0, false)
        }

        // When neither account type may book, only the message is shown and no switch.
        if (!selectedPackage.canBookForBusiness && !selectedPackage.canBookForPrivate) {
            genericListItems += GenericListItemTextDefault(selectedPackage.bookingNotAvailableMessage, R.color.DriveNow_Design_TextColor_greyDisabled, 0, 0, 0, 0 , 1, false)
        } else {
            // Customers without a business account get no payment row at all.
            if (hasBusinessAccount) {
                val forceBusinessPaymentMethod = shouldForceBusinessPaymentMethod(selectedPackage, accountType)
                // The switch can be toggled only when both types are allowed; otherwise it is
                // locked at the forced value.
                val enabled = selectedPackage.canBookForBusiness && selectedPackage.canBookForPrivate
                genericListItems += GenericListItemSwitchWithHeader(paymentMethodHeader, paymentMethodTitle, forceBusinessPaymentMethod, enabled, accountSwitchListener)
            }
        }

        // TextUtils.isEmpty skips only null or "", so whitespace-only legal text still gets a row,
        // unlike the description.
        if (!TextUtils.isEmpty(legalInfo)) {
            genericListItems += GenericListItemExpandableText(legalInfo, null, null, 0, 0, onShowLegalInfo, onHideLegalInfo)
        }

        return genericListItems
    }

    /**
     * Both types allowed: follows the selected type, so BUSINESS gives true and PRIVATE gives
     * false. Private only gives false, and business only gives true. Neither gives false, though
     * createListItems never reaches that case.
     */
    fun shouldForceBusinessPaymentMethod(selectedPackage: SxDnPackagesOfferItem, selectedAccountType: SxDnAccountType) =
            if (selectedPackage.canBookForPrivate && selectedPackage.canBookForBusiness) {
                selectedAccountType === SxDnAccountType.BUSINESS
            } else if (selectedPackage.canBookForPrivate && !selectedPackage.canBookForBusiness) {
                false
            } else if (!selectedPackage.canBookForPrivate && selectedPackage.canBookForBusiness) {
                true
            } else {
                false
            }


    /**
     * Read from preferences on every access and not cached.
     */
    val hasBusinessAccount: Boolean get() = DnCustomerPreferences.getInstance(DnApplication.getInstance()).hasBusinessAccount()

    val paymentMethodHeader: String get() = resources.getString(R.string.package_offer_payment_method_text)

    val paymentMethodTitle: String get() = resources.getString(R.string.word_business)

    val resources: DnResources get() = DnApplication.getResourceFactory()

}
