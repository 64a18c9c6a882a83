/*
 * Base class for requests in this package whose retry policy is a new SxDnRetryPolicy with a retry
 * count of 3.
 */
package com.dn.drivenow.appkit.request;

import com.draledor.common.restservice.SxBaseRetrofitRequest;
import com.draledor.common.restservice.SxRetryPolicy;

public abstract class SxDnRetrofitRequest<Endpoint, Result> extends SxBaseRetrofitRequest<Endpoint, Result> {
    @Override
    public SxRetryPolicy getRetryPolicy() {
		return new SxDnRetryPolicy(3);
	}
}
