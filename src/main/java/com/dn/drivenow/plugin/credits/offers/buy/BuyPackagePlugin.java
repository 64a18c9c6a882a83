/*
 * Builds a BuyPackageFragment whose argument Bundle carries the chosen offer, its id, an account
 * type checked against that offer, and legal text. The setters and the account-type adjustment
 * come from the package-level BuyPackagePluginKt helpers. Callers reach the single INSTANCE and
 * call createFragment.
 */
package com.dn.drivenow.plugin.credits.offers.buy;

import android.os.Bundle;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackage;
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOfferItem;

public final class BuyPackagePlugin {

    public static final BuyPackagePlugin INSTANCE = new BuyPackagePlugin();

    public final BuyPackageFragment createFragment(final SxDnPackage selectedPackage, final String selectedPackageId, final SxDnAccountType accountType, final String legalInfo) {
        final BuyPackageFragment fragment = new BuyPackageFragment();

        // An empty Bundle is attached first, so each getArguments call below reads this same
        // Bundle and the setters write into it.
        fragment.setArguments(new Bundle());

        final Bundle arguments = fragment.getArguments();
        // Only an SxDnPackagesOfferItem is stored; any other SxDnPackage, or null, is stored as
        // null.
        if (arguments != null)
            BuyPackagePluginKt.setSelectedPackage(arguments, (SxDnPackagesOfferItem) ((selectedPackage instanceof SxDnPackagesOfferItem) ? selectedPackage : null));

        final Bundle idArguments = fragment.getArguments();
        if (idArguments != null)
            BuyPackagePluginKt.setSelectedPackageId(idArguments, selectedPackageId);

        final Bundle accountTypeArguments = fragment.getArguments();
        // The account type is not stored as given: it passes through adjustForSupportedAccountType
        // together with the same offer item, or null.
        if (accountTypeArguments != null)
            BuyPackagePluginKt.setAccountType(accountTypeArguments, BuyPackagePluginKt.adjustForSupportedAccountType((SxDnPackagesOfferItem) ((selectedPackage instanceof SxDnPackagesOfferItem) ? selectedPackage : null), accountType));

        final Bundle legalInfoArguments = fragment.getArguments();
        if (legalInfoArguments != null)
            BuyPackagePluginKt.setLegalInfo(legalInfoArguments, legalInfo);

        // Resets the package-level lazy weak presenter to null before the new fragment is handed
        // out.
        BuyPackagePluginKt.setLazyWeakPresenter(null);

        return fragment;
    }
}
