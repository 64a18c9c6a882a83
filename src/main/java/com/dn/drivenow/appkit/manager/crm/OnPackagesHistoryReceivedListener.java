/*
 * Callback for the package history response, typed to the packages history model.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnPackagesHistoryReceivedListener extends SxBaseResponseReceivedListener<SxDnPackagesHistory> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnPackagesHistoryReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
