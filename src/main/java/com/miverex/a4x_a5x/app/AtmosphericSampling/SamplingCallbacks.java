package com.miverex.a4x_a5x.app.AtmosphericSampling;

import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a5x.library.AtmosphericSamplingResults;

/**
 * Interface common for atmospheric samling task.
 *
 */
public interface SamplingCallbacks {
    /**
     * Tells the caller whether the instrument has an active sensor, so a sample can be taken.
     */
    public boolean isSensorActive();

    public void showSummary();
    public void showNext();

    public void onSamplingResult(AtmosphericSamplingResults results, String name, String location);
    public void startSampling(int index, String name, String location);
    /**
     * Called after a PDF report file has been written, before it is shown or shared.
     */
    public void onReportGenerated();

    public boolean onBackWithCallback(ComplianceAction action, int resourceId);
}
