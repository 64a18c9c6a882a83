/*
 * Defines the listener for the delete-radar call, typed to SxDnSuccessableResponse. DefaultImpls
 * lets an implementation route onCanceled to the base listener's default instead of writing its
 * own.
 */
package com.dn.drivenow.appkit.manager.carradar;

import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnDeleteCarRadarReceivedListener extends SxBaseResponseReceivedListener<SxDnSuccessableResponse> {
    final class DefaultImpls {
        /**
         * Delegates with the listener itself, so the base default handles cancellation.
         */
        public static void onCanceled(OnDeleteCarRadarReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
