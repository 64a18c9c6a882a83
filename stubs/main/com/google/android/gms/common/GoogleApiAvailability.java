// Stand-in for Google Play services' GoogleApiAvailability (Play services, the device's host program, is not here): answers SUCCESS unless a test sets another answer with setConnectionResultForTesting(int).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
	private static volatile int connectionResult = ConnectionResult.SUCCESS;
	private static volatile int errorNotificationCount;

	GoogleApiAvailability() {
	}

	public static GoogleApiAvailability getInstance() {
		return INSTANCE;
	}

	/** Test hook: the answer of isGooglePlayServicesAvailable (and of GoogleApiClient.connect) from now on. */
	public static void setConnectionResultForTesting(int result) {
		connectionResult = result;
	}

	/** Test hook: how often showErrorNotification was called. */
	public static int getErrorNotificationCountForTesting() {
		return errorNotificationCount;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return connectionResult;
	}

	public boolean isUserResolvableError(int errorCode) {
		switch (errorCode) {
			case ConnectionResult.SERVICE_MISSING:
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			case ConnectionResult.SERVICE_DISABLED:
			case ConnectionResult.SERVICE_INVALID:
			case ConnectionResult.SERVICE_UPDATING:
				return true;
			default:
				return false;
		}
	}

	public String getErrorString(int errorCode) {
		switch (errorCode) {
			case ConnectionResult.SUCCESS:
				return "SUCCESS";
			case ConnectionResult.SERVICE_MISSING:
				return "SERVICE_MISSING";
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
				return "SERVICE_VERSION_UPDATE_REQUIRED";
			case ConnectionResult.SERVICE_DISABLED:
				return "SERVICE_DISABLED";
			case ConnectionResult.SERVICE_INVALID:
				return "SERVICE_INVALID";
			case ConnectionResult.SERVICE_UPDATING:
				return "SERVICE_UPDATING";
			default:
				return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
		}
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return getErrorDialog(activity, errorCode, requestCode, null);
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("Google Play services")
				.setMessage("Google Play services is not available: " + getErrorString(errorCode))
				.setPositiveButton(android.R.string.ok, null);
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}
		return builder.create();
	}

	public void showErrorNotification(Context context, int errorCode) {
		errorNotificationCount++;
	}
}
