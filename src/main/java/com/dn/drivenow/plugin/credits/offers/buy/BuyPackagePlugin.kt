/*
 * Keeps BuyPackageFragment state in Bundle extras under fixed keys and moves it into and out of a
 * shared presenter from lazyWeakPresenter. injectWith fills that presenter, taking each value from
 * its own current value first, then the saved state, then the fragment arguments, and hands it to
 * the fragment. saveWith writes three presenter values back for later restore.
 */
package com.dn.drivenow.plugin.credits.offers.buy

import android.os.Bundle
import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOfferItem
import com.dn.drivenow.util.lazyWeak

import me.zenrario.extras.bundle.BundleExtra

/*
    Bundle extras and helpers that keep the state of BuyPackageFragment
    under fixed keys.
*/

var Bundle.selectedPackage by BundleExtra.Parcelable<Parcelable?>()
var Bundle.selectedPackageId by BundleExtra.String()
var Bundle.accountType by BundleExtra.Parcelable<SxDnAccountType?>()
var Bundle.legalInfo by BundleExtra.String()

/**
 * Saved state uses this key, while the fragment arguments supply the first type under accountType.
 */
var Bundle.selectedAccountType by BundleExtra.Parcelable<SxDnAccountType?>()
var lazyWeakPresenter: BuyPackagePresenter? by lazyWeak { BuyPackagePresenter() }


fun adjustForSupportedAccountType(
  selectedPackage: SxDnPackagesOfferItem?,
  accountType: SxDnAccountType?
): SxDnAccountType? {
  //if selected package does not support booking for private or business account,
  //use only account which this package support.
  if(selectedPackage == null) return accountType
  // A package bookable only for business gives BUSINESS whatever type was passed; when both flags
  // match, the passed type is kept.
  if(selectedPackage.canBookForBusiness && !selectedPackage.canBookForPrivate)
    return SxDnAccountType.BUSINESS
  if(!selectedPackage.canBookForBusiness && selectedPackage.canBookForPrivate)
    return SxDnAccountType.PRIVATE
  return accountType
}

fun BuyPackageFragment.injectWith(savedState: Bundle?) {
  // The !! operator throws if the delegate yields null.
  val presenter = lazyWeakPresenter!!
  // A stored Parcelable of another type makes this cast throw.
  val selectedPackage = presenter.offeredPackage ?: 
    (savedState?.selectedPackage ?: arguments?.selectedPackage) as SxDnPackagesOfferItem?
  val legalInfo = presenter.legalInfo ?: savedState?.legalInfo ?:
    arguments?.legalInfo
  // No saved-state value is written for the id by saveWith, so after restore the id comes from the
  // presenter or the arguments.
  val packageId = presenter.selectedPackageId ?: savedState?.selectedPackageId ?:
    arguments?.selectedPackageId
  val selectedAccountType = presenter.selectedAccountType ?:
    savedState?.selectedAccountType ?: arguments?.accountType
  presenter.selectedPackage = selectedPackage
  presenter.selectedPackageId = packageId
  presenter.offeredPackage = selectedPackage
  presenter.legalInfo = legalInfo

  presenter.selectedAccountType = selectedAccountType

  buyPackagePresenter = presenter
}

fun BuyPackageFragment.saveWith(state: Bundle) {
  // offeredPackage goes under the selectedPackage key, which injectWith reads back on restore.
  state.selectedPackage = buyPackagePresenter.offeredPackage
  state.legalInfo = buyPackagePresenter.legalInfo
  state.selectedAccountType = buyPackagePresenter.selectedAccountType
}
