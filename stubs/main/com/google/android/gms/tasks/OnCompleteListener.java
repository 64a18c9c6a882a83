// Stand-in for Google Play services' task completion listener (Play services is not here): called once a Task is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
