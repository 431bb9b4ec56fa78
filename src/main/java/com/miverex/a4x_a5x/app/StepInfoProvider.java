/*
 * Supplies a step's number and text runs and is told when that step completes.
 */
package com.miverex.a4x_a5x.app;

public interface StepInfoProvider {
    int getStepNumber();
    TextRun[] getTextRuns();
    void onStepComplete();
}
