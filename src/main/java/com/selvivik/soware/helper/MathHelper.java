package com.selvivik.soware.helper;

import java.text.DecimalFormat;

public class MathHelper {

	/**
	 * Formats the value with exactly two decimals, for example 12.5 as "12.50".
	 */
	public static String format2Decimals(double d) {
		return new DecimalFormat("0.00").format(d);
	}
}
