/*
 * Callback for a successful voucher redemption, typed to the redeem-voucher success model.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.SxDnRedeemVoucherSuccessResponse;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnRedeemVoucherReceivedListener extends SxBaseResponseReceivedListener<SxDnRedeemVoucherSuccessResponse> {
    final class DefaultImpls {
        /**
         * Forwards cancellation to the base listener's default handler, passing this listener and
         * the throwable unchanged.
         */
        public static void onCanceled(OnRedeemVoucherReceivedListener listener, Throwable e) {
            SxBaseResponseReceivedListener.DefaultImpls.onCanceled(listener, e);
        }
    }
}
