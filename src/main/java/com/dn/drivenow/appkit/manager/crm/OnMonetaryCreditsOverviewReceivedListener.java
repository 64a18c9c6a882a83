/*
 * Callback for the monetary credits overview, which shares its response model with the minutes
 * overview listener.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnMonetaryCreditsOverviewReceivedListener
            extends SxBaseResponseReceivedListener<SxDnCreditsOverview> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnMonetaryCreditsOverviewReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
