/*
 * Callback for the CRM cockpit user response, typed to the CRM user model.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnCrmUserReceivedListener extends SxBaseResponseReceivedListener<SxDnCrmUser> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnCrmUserReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
