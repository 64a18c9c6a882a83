/*
 * Turns an optional offers model into a flat list of rows. The list holds a prepaid header and its
 * items, each showing a validity text, then a savings header and its items, then an expandable
 * legal text block. A null offers model gives an empty list, and a missing section adds no rows.
 * Each selectable item carries two events: the buy-package event first, then an analytics event.
 */
package com.dn.drivenow.plugin.credits.offers

import android.text.TextUtils
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffer
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOfferItem
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemExpandableText
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSmart
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageEvent

/**
 * Creates the list items for the package offers screen.
 */
internal object PackagesOffersListItemFactory {

    fun createListItems(
        offers: SxDnPackagesOffers?,
        accountType: SxDnAccountType,
        letters: String?,
        onShowLegalInfo: () -> Unit,
        onHideLegalInfo: () -> Unit
    ): List<GenericListItem> {
        if (offers == null) {
            return listOf()
        }

        val list = ArrayList<GenericListItem>()

        offers.prepaid?.let { prepaid ->
            list.add(
                GenericListItemSmart.header(
                    showTopDivider = true,
                    title = prepaid.title,
                    getSubtitle(prepaid)
                )
            )
        }

        offers.prepaid?.items?.forEach { item ->
            val selectionEvents = getSelectionEvents(item, accountType, offers.detailsText)
            list.add(
                GenericListItemSmart.actionTitleDetails(
                    event = selectionEvents,
                    title = item.name,
                    getValidityText(item)
                )
            )
        }

        offers.savings?.let { savings ->
            list.add(
                GenericListItemSmart.header(
                    showTopDivider = hasNoPrepaidOffers(offers),
                    title = resources.getString(R.string.package_offers_savings_title_text),
                    getSubtitle(savings)
                )
            )
        }

        offers.savings?.items?.forEach { item ->
            val selectionEvents = getSelectionEvents(item, accountType, offers.detailsText)
            list.add(
                GenericListItemSmart.actionTitleDetails(
                    event = selectionEvents,
                    title = item.name
                )
            )
        }

        // The legal block is added only for non-null, non-empty text, and always comes last.
        if (!letters.isNullOrEmpty()) {
            list.add(
                GenericListItemExpandableText(
                    content = letters,
                    onShowAction = onShowLegalInfo,
                    onHideAction = onHideLegalInfo
                )
            )
        }

        return list
    }

    fun getSubtitle(offer: SxDnPackagesOffer): String {
        // The non-short-circuit or is true when either part is blank. If header "A" and
        // description is null, the result is "A". If both are present, the result is "A\n\nB". If
        // both are null, the result is "". If the header is blank and the description is "  ",
        // that blank description is returned.
        return if (offer.header.isNullOrBlank() or offer.description.isNullOrBlank()) {
            if (offer.header.isNullOrBlank()) {
                offer.description ?: ""
            } else {
                offer.header
            }
        } else {
            "${offer.header}\n\n${offer.description}"
        }
    }

    fun hasNoPrepaidOffers(offers: SxDnPackagesOffers): Boolean {
        return offers.prepaid == null
    }

    /**
     * A null daysOfValidity means unlimited validity. For 30 days, the text is "30 " followed by
     * the plural form of day that matches 30.
     */
    fun getValidityText(item: SxDnPackagesOfferItem) = if (item.daysOfValidity == null) {
        resources.getString(R.string.package_offers_validity_unlimited_text)
    } else {
        "${item.daysOfValidity} ${resources.getQuantityString(R.plurals.word_day, item.daysOfValidity as Int)}"
    }

    /**
     * The analytics label joins the item id and the account type's string form, so item id 12
     * gives "12-" followed by the account type.
     */
    fun getSelectionEvents(item: SxDnPackagesOfferItem, accountType: SxDnAccountType, detailsText: String?): List<Any> = arrayListOf(
        ShowBuyPackageEvent(item, item.id, detailsText, accountType),
        AnalyticsEventTrackingEvent(category = "PackageOffers", action = "BuyPackageClick", label = "${item.id}-$accountType")
    )

    /**
     * The resource factory is looked up again on every access rather than cached.
     */
    val resources: DnResources
        get() = DnApplication.getResourceFactory()
}
