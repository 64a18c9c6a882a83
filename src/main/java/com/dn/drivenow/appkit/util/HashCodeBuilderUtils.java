/*
 * Holds two fixed odd constants, 17 and 39, exposed both as public fields and through static
 * getters.
 */
package com.dn.drivenow.appkit.util;

public class HashCodeBuilderUtils {
	public static final int firstOddNumber = 17;
	public static final int secondOddNumber = 39;

    public static int getFirstOddNumber() {
		return firstOddNumber;

	}

	public static int getSecondOddNumber() {
		return secondOddNumber;
	}
}
