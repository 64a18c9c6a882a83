// Stand-in for Google Play services' task failure listener (Play services is not here): called with a failed Task's exception.
package com.google.android.gms.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}
