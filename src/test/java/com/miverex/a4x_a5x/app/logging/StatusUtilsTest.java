package com.miverex.a4x_a5x.app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.instrument.InstrumentProto.DeviceStatus.EvacStatus;
import com.miverex.a4x_a5x.app.monitors.AlarmType;
import com.miverex.interop.networking.devicehandling.BtDevice;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StatusUtilsTest {
    @Test
    public void highestAlarmOfAListIsTheLargestValue() {
        assertEquals(AlarmType.ALARM_HIGH, StatusUtils.highestOf(Arrays.asList(
                AlarmType.BATTERY_WARNING, AlarmType.ALARM_HIGH, AlarmType.ALARM_LOW)));
        assertEquals(AlarmType.ALARM_NONE, StatusUtils.highestOf(Collections.<AlarmType>emptyList()));
    }

    @Test
    public void evacuationStatusGivesTheEvacuationAlarm() {
        assertEquals(AlarmType.ALARM_EVACUATE_SENT, StatusUtils.evacToAlarm(EvacStatus.IS_EVAC_STATUS_SET));
        assertEquals(AlarmType.ALARM_EVACUATE_RECEIVED, StatusUtils.evacToAlarm(EvacStatus.IS_EVAC_STATUS_USER_ACK));
        assertEquals(AlarmType.ALARM_EVACUATE_CONFIRMED, StatusUtils.evacToAlarm(EvacStatus.IS_EVAC_STATUS_USER_CLEAR));
        assertEquals(AlarmType.ALARM_NONE, StatusUtils.evacToAlarm(EvacStatus.IS_EVAC_STATUS_REMOTE_CLEAR));
    }

    @Test
    public void displayNameFallsBackToTheBluetoothNameThenTheAddress() {
        assertEquals("A5X 12", StatusUtils.deviceDisplayName(new BtDevice("00:11:22:33:44:55", "A5X 12"), null));
        assertEquals("00:11:22:33:44:55", DeviceNames.getDeviceName(new BtDevice("00:11:22:33:44:55", null)));
        assertTrue(DeviceNames.isA4xName("A4X 7"));
        assertFalse(DeviceNames.isA4xName("A5X 12"));
    }
}
