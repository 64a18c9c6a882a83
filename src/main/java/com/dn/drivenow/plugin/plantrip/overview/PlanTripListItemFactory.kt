/*
 * Builds the list-item models for the plan-trip overview and its package sections, each combining
 * an icon resource, text and the event object the item carries for clicks. Flyout reservation
 * options take an icon, a text, a has-text flag, an event and a position. Overview options take a
 * fixed label, a content string and an action icon. Action-image items all funnel through
 * newGenericListItemActionImageDefault into newGenericListItemActionImage. Missing caller text
 * falls back to a localised string from DnApplication.getResourceFactory(), and 0 is passed as the
 * resource wherever no icon is set. The object holds no state.
 */
package com.dn.drivenow.plugin.plantrip.overview

import androidx.annotation.DrawableRes

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnHourlyPackage
import com.dn.drivenow.appkit.model.SxDnInsurance
import com.dn.drivenow.appkit.model.SxDnPartnerPackage
import com.dn.drivenow.appkit.model.SxDnPartnerPackageOptions
import com.dn.drivenow.event.HourlyPackageSelectedEvent
import com.dn.drivenow.event.PartnerPackageOptionsSelectedEvent
import com.dn.drivenow.event.action.ShowDestinationSectionEvent
import com.dn.drivenow.event.action.ShowHourlyPackagesSectionEvent
import com.dn.drivenow.event.action.ShowInsuranceSectionEvent
import com.dn.drivenow.event.action.ShowPartnerPackageDetailsSectionEvent
import com.dn.drivenow.event.action.ShowPartnerPackagesSectionEvent
import com.dn.drivenow.plugin.plantrip.packages.PackagesItemFactory
import com.dn.drivenow.plugin.plantrip.packages.partner.PartnerPackageOptionsIconFactory
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemActionImage
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFlyoutReservationOption
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemPlanTripOverviewOption
import com.dn.drivenow.plugincontroller.action.dialog.ShowAccountTypeSwitchEvent

import org.apache.commons.lang3.StringUtils.isBlank

/**
 * Creates the list items shown in the plan trip overview and its sections.
 */
object PlanTripListItemFactory {

  /**
   * This overload passes no package title, so the item always gets the default icon and default
   * title for the given section and package kind.
   */
  fun newGenericPackagesItem(isPartnerSection: Boolean, isHourlyPackage: Boolean, position: Int): GenericListItemFlyoutReservationOption {
    return newGenericPackagesItem(isPartnerSection, isHourlyPackage, null, position)
  }

  fun newAccountTypeItem(isBusinessAccount: Boolean, position: Int, canSwitch: Boolean): GenericListItemFlyoutReservationOption {
    val label = DnApplication.getResourceFactory().getString(if (isBusinessAccount) R.string.word_business else R.string.word_private)
    // The switch event carries the current account type, and with canSwitch false the item carries
    // no click event at all.
    val event = if (canSwitch)
      ShowAccountTypeSwitchEvent(if (isBusinessAccount) SxDnAccountType.BUSINESS else SxDnAccountType.PRIVATE)
    else
      null

    // The third argument is fixed to true here, while the destination and insurance items pass
    // whether caller text was present.
    return GenericListItemFlyoutReservationOption(R.drawable.ic_fastlane_plan_trip_business, label, true, event, position)
  }

  fun newDestinationItem(destinationText: String?, isBooked: Boolean, position: Int): GenericListItemFlyoutReservationOption {
    // isBlank treats null, empty and whitespace-only text alike, so "  " falls back to the default
    // destination label. The !! below is reached only for non-blank text.
    val hasText = !isBlank(destinationText)

    val text = if (hasText)
      destinationText!!
    else
      DnApplication.getResourceFactory().getString(R.string.plantrip_overview_destination_text)

    // A booked destination swaps the destination icon for the handshake icon.
    @DrawableRes val iconRes = if (isBooked)
      R.drawable.ic_fastlane_plan_trip_handshake_booked
    else
      R.drawable.ic_fastlane_plan_trip_destination

    val event = ShowDestinationSectionEvent()

    return GenericListItemFlyoutReservationOption(iconRes, text, hasText, event, position)
  }

  fun newInsuranceItem(insuranceText: String?, insurance: SxDnInsurance, position: Int): GenericListItemFlyoutReservationOption {
    // As with destinations, blank or null insurance text is replaced by the default insurance
    // label and reported as having no text.
    val hasText = !isBlank(insuranceText)

    val text = if (hasText)
      insuranceText!!
    else
      DnApplication.getResourceFactory().getString(R.string.plantrip_overview_insurance_text)

    // The event carries the insurance so that the opened section knows which insurance it
    // concerns.
    val event = ShowInsuranceSectionEvent(insurance)

    return GenericListItemFlyoutReservationOption(R.drawable.ic_fastlane_plan_trip_cdw, text, hasText, event, position)
  }

  fun newPlanTripOverviewDestinationItem(isBooked: Boolean, title: String?): GenericListItemPlanTripOverviewOption {
    val text = DnApplication.getResourceFactory().getString(R.string.plantrip_overview_destination_text)
    // Only a booked destination gets an action icon; otherwise 0 is passed.
    @DrawableRes val actionIconRes = if (isBooked)
      R.drawable.ic_fastlane_plan_trip_handshake_booked
    else
      0

    // The label is always the fixed destination string, and the caller's title becomes the
    // content. The event is built with true, whereas newDestinationItem uses the no-argument
    // constructor.
    return GenericListItemPlanTripOverviewOption(
        R.drawable.ic_fastlane_plan_trip_destination,
        text,
        title,
        actionIconRes,
        ShowDestinationSectionEvent(true)
    )
  }

  fun newPlanTripOverviewInsuranceItem(insurance: SxDnInsurance, content: String?): GenericListItemPlanTripOverviewOption {
    val text = DnApplication.getResourceFactory().getString(R.string.plantrip_overview_insurance_text)

    // This mirrors the destination overview item: fixed label, caller content as the second text,
    // no action icon, and an insurance event built with true.
    return GenericListItemPlanTripOverviewOption(
        R.drawable.ic_fastlane_plan_trip_cdw,
        text,
        content,
        0,
        ShowInsuranceSectionEvent(insurance, true)
    )
  }

  fun newHourlyPackageOptionsItem(hourlyPackage: SxDnHourlyPackage, isSelectedPackage: Boolean): GenericListItemActionImage {
    val title = hourlyPackage.title
    val description = hourlyPackage.description
    // Only the selected package shows a checkmark, and hourly package items never get a leading
    // icon (0 below).
    @DrawableRes val actionIconRes = if (isSelectedPackage)
      R.drawable.ic_fastlane_plan_trip_checkmark
    else
      0
    val itemId = hourlyPackage.id

    return newGenericListItemActionImageDefault(title,
        description,
        0,
        actionIconRes,
        HourlyPackageSelectedEvent(itemId)
    )
  }

  fun newHourlyPackageIntermediateItem(packageTitle: String?): GenericListItemActionImage {
    val title = DnApplication.getResourceFactory().getString(R.string.plantrip_overview_hourly_packages_title)
    val description = packageTitle
    @DrawableRes val iconRes = R.drawable.ic_fastlane_plan_trip_hourly_package
    // Only null counts as "no package chosen" and shows the arrow. An empty title still gets the
    // checkmark.
    @DrawableRes val actionIconRes = if (packageTitle != null)
        R.drawable.ic_fastlane_plan_trip_checkmark
      else
        R.drawable.ic_fastlane_plan_trip_arrow_blue

    return newGenericListItemActionImageDefault(
        title,
        description,
        iconRes,
        actionIconRes,
        ShowHourlyPackagesSectionEvent()
    )
  }

  fun newPartnerPackageIntermediateItem(packageTitle: String?): GenericListItemActionImage {
    val title = DnApplication.getResourceFactory().getString(R.string.plantrip_overview_partner_packages_title)
    val description = packageTitle
    @DrawableRes val iconRes = R.drawable.ic_fastlane_plan_trip_partner_package
    // This follows the same rule as the hourly intermediate item: a non-null title gives a
    // checkmark, null gives the arrow.
    @DrawableRes val actionIconRes = if (packageTitle != null)
      R.drawable.ic_fastlane_plan_trip_checkmark
    else
      R.drawable.ic_fastlane_plan_trip_arrow_blue

    return newGenericListItemActionImageDefault(
        title,
        description,
        iconRes,
        actionIconRes,
        ShowPartnerPackagesSectionEvent()
    )
  }

  fun newPartnerPackageOverviewItem(partnerPackage: SxDnPartnerPackage): GenericListItemActionImage {
    val title = partnerPackage.title
    val description = partnerPackage.subtitle
    val iconRes = 0
    // Selection is read from the package's own isSelected flag rather than passed in by the
    // caller.
    val actionImageRes = if (partnerPackage.isSelected)
      R.drawable.ic_fastlane_plan_trip_checkmark
    else
      R.drawable.ic_fastlane_plan_trip_arrow_blue

    return newGenericListItemActionImageDefault(
        title,
        description,
        iconRes,
        actionImageRes,
        ShowPartnerPackageDetailsSectionEvent(partnerPackage)
    )
  }

  fun newPartnerPackageOptionsItem(partnerPackageOptions: SxDnPartnerPackageOptions, isSelectedPackageOptions: Boolean): GenericListItemActionImage {
    val title = partnerPackageOptions.title
    // The leading icon is resolved from the options id, and the same id goes into the selection
    // event. No description is shown for options.
    val iconRes = PartnerPackageOptionsIconFactory.getPartnerPackageOptionsIcon(partnerPackageOptions.id)
    val actionIconRes = if (isSelectedPackageOptions)
        R.drawable.ic_fastlane_plan_trip_checkmark
      else
        0
    val tariffOptionsId = partnerPackageOptions.id

    return newGenericListItemActionImageDefault(
        title,
        null,
        iconRes,
        actionIconRes,
        PartnerPackageOptionsSelectedEvent(tariffOptionsId)
    )
  }

  fun newGenericListItemActionImageDefault(title: String?, description: String?, iconResId: Int,
        actionIconResId: Int, clickEventData: Any?): GenericListItemActionImage {

    //sensible defaults
    val showActionIconBackground = false
    val isLastElementInList = false

    return newGenericListItemActionImage(title, description, iconResId, actionIconResId,
        showActionIconBackground, isLastElementInList, clickEventData)
  }

  fun newGenericListItemActionImage(title: String?, description: String?, iconResId: Int,
        actionIconResId: Int, showActionIconBackground: Boolean, isLastElementInList: Boolean,
        clickEventData: Any?): GenericListItemActionImage {
    // A null title becomes an empty string. clickEventData must be non-null, since !! throws a
    // NullPointerException otherwise. Every caller in this object passes a newly built event.
    return GenericListItemActionImage(
        iconResId,
        title.orEmpty(),
        description,
        clickEventData!!,
        actionImage = actionIconResId
    )
  }

  fun newGenericPackagesItem(isPartnerSection: Boolean, isHourlyPackage: Boolean, packageTitle: String?, position: Int): GenericListItemFlyoutReservationOption {
    // Only null counts as no title here, unlike the blank check in newDestinationItem. For
    // example, "" keeps the selected-package icon and shows empty text.
    val hasText = packageTitle != null

    // The selected icon depends only on isHourlyPackage, while the default icon depends on both
    // flags.
    @DrawableRes val iconRes = if (hasText)
      PackagesItemFactory.getSelectedPackageIconResId(isHourlyPackage)
    else
      PackagesItemFactory.getDefaultPackageIconResId(isPartnerSection, isHourlyPackage)

    val text = if (hasText)
      packageTitle!!
    else
      DnApplication.getResourceFactory().getString(PackagesItemFactory.getDefaultPackageTitleResId(isPartnerSection, isHourlyPackage))

    // The click event depends only on the two flags, whether or not a package title is present.
    val event = PackagesItemFactory.getShowPackagesEvent(isPartnerSection, isHourlyPackage)

    return GenericListItemFlyoutReservationOption(iconRes, text, hasText, event, position)
  }
}
