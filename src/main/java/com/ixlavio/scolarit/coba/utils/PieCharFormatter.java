/*
 * Chart value formatter that logs each call and returns the raw float as text, e.g. 25.0f becomes
 * "25.0", ignoring the entry, data set index and view port.
 */
package com.ixlavio.scolarit.coba.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieCharFormatter implements ValueFormatter {

	public PieCharFormatter() { }

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		Logg.d("rgerg", "entry=" + entry + " value=" + value);
		return String.valueOf(value);
	}
}
