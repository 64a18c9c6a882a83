/*
 * Callback for the monetary vouchers response, typed to the monetary items model.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.SxDnMonetaryItems;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnMonetaryVouchersReceivedListener extends SxBaseResponseReceivedListener<SxDnMonetaryItems> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnMonetaryVouchersReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
