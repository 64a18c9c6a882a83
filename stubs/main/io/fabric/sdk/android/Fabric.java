// Stand-in for Fabric (Fabric is not served here): with() only remembers the kits it was given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
	private static Fabric singleton;

	private final Context context;
	private final List<Kit> kits;

	private Fabric(Context context, List<Kit> kits) {
		this.context = context;
		this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
	}

	public static synchronized Fabric with(Context context, Kit... kits) {
		if (singleton == null) {
			Context app = context.getApplicationContext();
			singleton = new Fabric(app != null ? app : context, Arrays.asList(kits));
		}
		return singleton;
	}

	public static synchronized boolean isInitialized() {
		return singleton != null;
	}

	public Context getContext() {
		return context;
	}

	public List<Kit> getKits() {
		return kits;
	}
}
