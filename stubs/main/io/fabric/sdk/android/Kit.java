// Stand-in for Fabric's Kit (Fabric is not served here): the base type of what Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
	public abstract String getIdentifier();

	public abstract String getVersion();
}
