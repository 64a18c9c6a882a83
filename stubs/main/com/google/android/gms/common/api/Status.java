// Stand-in for Google Play services' Status (Play services is not here): a status code and message of an api call.
package com.google.android.gms.common.api;

public final class Status implements Result {
	public static final int SUCCESS = 0;
	public static final int ERROR = 13;
	public static final Status RESULT_SUCCESS = new Status(SUCCESS);

	private final int statusCode;
	private final String statusMessage;

	public Status(int statusCode) {
		this(statusCode, null);
	}

	public Status(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public boolean isSuccess() {
		return statusCode <= SUCCESS;
	}

	public boolean isCanceled() {
		return statusCode == 16;
	}

	public boolean isInterrupted() {
		return statusCode == 14;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Status && ((Status) o).statusCode == statusCode
				&& (statusMessage == null ? ((Status) o).statusMessage == null : statusMessage.equals(((Status) o).statusMessage));
	}

	@Override
	public int hashCode() {
		return statusCode * 31 + (statusMessage == null ? 0 : statusMessage.hashCode());
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
	}
}
