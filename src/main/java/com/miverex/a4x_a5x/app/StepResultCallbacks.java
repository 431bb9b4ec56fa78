/*
 * Supplies a step's number and text runs, and accepts activity results with their request and
 * result codes.
 */
package com.miverex.a4x_a5x.app;

import android.content.Intent;

public interface StepResultCallbacks {
    int getStepNumber();
    TextRun[] getTextRuns();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
