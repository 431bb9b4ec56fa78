/*
 * Holds one named, timestamped reading and its array of channels for the report code's
 * ReadingEntry interface. The constructor keeps the given references as they are, and each getter
 * returns them unchanged, so the caller's channel array is shared rather than copied.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import com.miverex.a4x_a5x.app.report.ChannelInfo;
import com.miverex.a4x_a5x.app.report.ReadingEntry;

import java.util.Date;

class SamplingReportData implements ReadingEntry {
    private String name;
    private Date timestamp;
    private ChannelInfo[] channels;

    public SamplingReportData(String name, Date timestamp, ChannelInfo[] channels) {
        this.name = name;
        this.timestamp = timestamp;
        this.channels = channels;
    }

    @Override
    public ChannelInfo[] getChannels() {
        return channels;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }
}
