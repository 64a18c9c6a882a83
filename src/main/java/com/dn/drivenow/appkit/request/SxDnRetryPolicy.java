/*
 * Decides whether a failed request is sent again, using the retry count from the constructor, a
 * constant delay of 500 between attempts, and checks on each failure in shouldRetry.
 */
package com.dn.drivenow.appkit.request;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.draledor.common.restservice.SxRetryPolicy;

import javax.net.ssl.SSLPeerUnverifiedException;

public class SxDnRetryPolicy implements SxRetryPolicy {
	public final int maxRetryCount;

	public SxDnRetryPolicy(int numberOfRetries) {
		maxRetryCount = numberOfRetries;
	}

	@Override
	public int getRetryCount() {
		return maxRetryCount;
	}

	/**
	 * True for HTTP 400–499 responses, such as 404, where sending the same request again would get
	 * the same answer; 500 gives false.
	 */
	public final boolean shouldAvoidRetry(SxDnServerSideException exception) {
		return exception.getHttpStatusCode() >= 400 && exception.getHttpStatusCode() < 500;
	}

	@Override
	public boolean shouldRetry(Throwable th, int retry) {
		// The mock environment is checked first, so nothing is retried there whatever the failure;
		// exception types not matched below fall through to a retry.
		if (SxDnConstants.getCurrentAppEnvironment() == AppEnvironment.MOCK) {
			return false;
		} else if (th instanceof SSLPeerUnverifiedException) {
			return true;
		}	else if (th instanceof SxDnServerSideException) {
			return !shouldAvoidRetry((SxDnServerSideException) th);
		}
	    return true;
	}

	@Override
	public long getDelayBeforeRetry(int retry) {
		return 500;
	}
}
