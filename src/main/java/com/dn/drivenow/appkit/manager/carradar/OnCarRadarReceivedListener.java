/*
 * Defines the listener that receives the car radar response (SxDnCarRadar). Its DefaultImpls
 * helper lets implementers forward onCanceled to the base listener's default handling.
 */
package com.dn.drivenow.appkit.manager.carradar;

import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnCarRadarReceivedListener extends SxBaseResponseReceivedListener<SxDnCarRadar> {
    final class DefaultImpls {
        /**
         * Passes the same listener and error to the base helper, so cancellation behaves exactly
         * as for any base listener.
         */
        public static void onCanceled(OnCarRadarReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
