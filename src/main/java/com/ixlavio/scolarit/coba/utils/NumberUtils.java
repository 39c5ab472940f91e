/*
 * Formats a double with at most two decimals and no trailing zeros, using the default locale's
 * decimal separator: 2.50 gives "2.5" and 1.999 gives "2".
 */
package com.ixlavio.scolarit.coba.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {

	public static String formatDouble(double number) {
		NumberFormat nf = new DecimalFormat("##.##");
		return nf.format(number);
	}
}
