// Stand-in for Salesforce Marketing Cloud's InitializationStatus (the Marketing Cloud SDK is not served here): the outcome MarketingCloudSdk.init reports.
package com.salesforce.marketingcloud;

public final class InitializationStatus {
	public enum Status {
		SUCCESS,
		COMPLETED_WITH_DEGRADED_FUNCTIONALITY,
		FAILED
	}

	private final Status status;
	private final boolean locationsError;
	private final boolean messagingPermissionError;
	private final int playServicesStatus;
	private final Throwable unrecoverableException;

	public InitializationStatus(Status status, boolean locationsError, boolean messagingPermissionError, int playServicesStatus,
			Throwable unrecoverableException) {
		this.status = status;
		this.locationsError = locationsError;
		this.messagingPermissionError = messagingPermissionError;
		this.playServicesStatus = playServicesStatus;
		this.unrecoverableException = unrecoverableException;
	}

	public static InitializationStatus success() {
		return new InitializationStatus(Status.SUCCESS, false, false, 0, null);
	}

	public Status status() {
		return status;
	}

	public boolean isUsable() {
		return status != Status.FAILED;
	}

	public boolean locationsError() {
		return locationsError;
	}

	public boolean messagingPermissionError() {
		return messagingPermissionError;
	}

	public int playServicesStatus() {
		return playServicesStatus;
	}

	public Throwable unrecoverableException() {
		return unrecoverableException;
	}

	@Override
	public String toString() {
		return "InitializationStatus{status=" + status + ", locationsError=" + locationsError + ", messagingPermissionError="
				+ messagingPermissionError + ", playServicesStatus=" + playServicesStatus + "}";
	}
}
