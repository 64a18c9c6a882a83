/*
 * Contract for response events that carry either a result of type Data or an error.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;

public abstract class AbstractDataResponseEvent<Data> {
    public abstract Data getResult();

    public abstract SxDnError getError();

    public abstract void setResult(Data result);

    public abstract void setError(SxDnError error);
}
