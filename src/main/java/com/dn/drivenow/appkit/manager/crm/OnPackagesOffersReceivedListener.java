/*
 * Callback for the package offers response, typed to the packages offers model.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnPackagesOffersReceivedListener extends SxBaseResponseReceivedListener<SxDnPackagesOffers> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnPackagesOffersReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
