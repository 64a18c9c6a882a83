/*
 * Contract for a component that supplies an attestation token as a string.
 */
package com.dn.drivenow.appkit.model;

public interface AttestationTokenProvider {
    public String getAttestationToken();
}
