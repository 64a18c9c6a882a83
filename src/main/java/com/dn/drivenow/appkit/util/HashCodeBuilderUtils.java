package com.dn.drivenow.appkit.util;

public class HashCodeBuilderUtils {

    public static int getFirstOddNumber() {
		return 17;

	}

	public static int getSecondOddNumber() {
		return 39;
	}
}
