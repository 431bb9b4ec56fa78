/*
 * An alarm event that also carries a gas name, concentration and unit.
 */
package com.miverex.a4x_a5x.app.report;

public interface SensorAlarmEvent extends AlarmEvent {
    public CharSequence getGasName();
    public float getConcentration();
    public CharSequence getUnit();
}
