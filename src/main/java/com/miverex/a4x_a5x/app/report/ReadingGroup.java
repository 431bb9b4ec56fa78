/*
 * A named group that yields its readings for a given instrument status.
 */
package com.miverex.a4x_a5x.app.report;

import com.miverex.a5x.library.A5xInstrumentStatus;

public interface ReadingGroup {
	String getName();
	ReadingEntry[] getReadings(A5xInstrumentStatus status);
}
