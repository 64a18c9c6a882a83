/*
 * Callback for the result of cancelling a package, typed to the generic successable response.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnCancelPackageReceivedListener extends SxBaseResponseReceivedListener<SxDnSuccessableResponse> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnCancelPackageReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
