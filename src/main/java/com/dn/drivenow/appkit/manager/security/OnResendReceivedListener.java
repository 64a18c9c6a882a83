/*
 * Callback type for resend replies, fixing the listener's response type to the success-flag
 * response.
 */
package com.dn.drivenow.appkit.manager.security;

import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnResendReceivedListener extends SxBaseResponseReceivedListener<SxDnSuccessableResponse> {
}
