/*
 * Carries a Google Play services ConnectionResult to be resolved, stored unchanged in one final
 * field.
 */
package com.dn.drivenow.event;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClientDoResolveEvent {

    public final ConnectionResult result;

    public GoogleApiClientDoResolveEvent(ConnectionResult result) {
        this.result = result;
    }

    public ConnectionResult getResult() {
        return result;
    }
}
