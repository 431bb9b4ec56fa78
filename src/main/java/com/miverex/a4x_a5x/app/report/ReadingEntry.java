/*
 * A named, timestamped reading and the channels it covers.
 */
package com.miverex.a4x_a5x.app.report;

import java.util.Date;

public interface ReadingEntry {
	String getName();
	Date getTimestamp();
	ChannelInfo[] getChannels();
}
