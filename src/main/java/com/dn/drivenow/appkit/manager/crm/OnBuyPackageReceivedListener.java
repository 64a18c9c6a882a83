/*
 * Callback for the result of buying a package, typed to the buy-package response model.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.SxDnBuyPackageResponse;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnBuyPackageReceivedListener extends SxBaseResponseReceivedListener<SxDnBuyPackageResponse> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnBuyPackageReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
