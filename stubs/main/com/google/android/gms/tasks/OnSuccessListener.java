// Stand-in for Google Play services' task success listener (Play services is not here): called with a successful Task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
	void onSuccess(TResult result);
}
