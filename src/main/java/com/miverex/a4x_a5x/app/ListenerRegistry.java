/*
 * Lets step-result callbacks and settings page listeners be registered with a host.
 */
package com.miverex.a4x_a5x.app;

public interface ListenerRegistry {
    void registerStepListener(StepResultCallbacks listener);
    void registerViewListener(SettingsContainerFragment.SettingsPageFragment listener);
}
