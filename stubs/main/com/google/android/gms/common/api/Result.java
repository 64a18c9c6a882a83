// Stand-in for Google Play services' api Result (Play services is not here): anything that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
