// Stand-in for Fabric's CommonUtils (Fabric is not served here): isRooted answers false unless a test sets another answer.
package io.fabric.sdk.android.services.common;

import android.content.Context;

public class CommonUtils {
	private static volatile boolean rooted;

	/** Test hook: the answer of isRooted from now on. */
	public static void setRootedForTesting(boolean isRooted) {
		rooted = isRooted;
	}

	public static boolean isRooted(Context context) {
		return rooted;
	}
}
