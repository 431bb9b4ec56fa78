/*
 * Describes one measurement channel: its range, name, unit, support flag and sensor configuration.
 */
package com.miverex.a4x_a5x.app.report;

import com.miverex.a5x.library.A5xSensorConfig;

public interface ChannelInfo {
	int		  getMin();
	int 	  getMax();
	CharSequence getName();
	CharSequence getUnit();
	boolean	  isSupported();
	A5xSensorConfig getSensorConfig();
}
