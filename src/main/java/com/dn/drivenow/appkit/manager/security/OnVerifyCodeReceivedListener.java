/*
 * Callback type for code-verification replies, fixed to the verify-code response model.
 */
package com.dn.drivenow.appkit.manager.security;

import com.dn.drivenow.appkit.model.SxDnVerifyCodeResponse;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnVerifyCodeReceivedListener extends SxBaseResponseReceivedListener<SxDnVerifyCodeResponse> {
}
