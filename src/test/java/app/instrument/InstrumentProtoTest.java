package app.instrument;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.CommonProto;
import app.instrument.InstrumentProto.SensorConfig;
import app.instrument.InstrumentProto.InstrumentInfo;
import com.google.protobuf.ByteString;
import org.junit.Test;

public class InstrumentProtoTest {
    @Test
    public void instrumentConfigurationRoundTrip() throws Exception {
        InstrumentInfo sent = InstrumentInfo.newBuilder()
                .setUnit("Ann")
                .setName2("Lab")
                .setText("Acme")
                .setChannelCount(30)
                .setEnabled(true)
                .setLocked(true)
                .setStatus(InstrumentInfo.Language.values()[1])
                .setInstrumentType(InstrumentInfo.InstrumentType.IC_INSTRUMENT_TYPE_A5X)
                .setRangeMax(600)
                .setSampleCount(0x21)
                .mergePrimaryDevice(CommonProto.FirmwareVersion.newBuilder().setMajor(1).setMinor(2).setPatch(3).build())
                .build();
        byte[] bytes = sent.toByteArray();
        assertEquals(0x0A, bytes[0]);
        InstrumentInfo got = InstrumentInfo.parseFrom(bytes);
        assertEquals("Ann", got.getUnit());
        assertEquals("Lab", got.getName2());
        assertEquals("Acme", got.getText());
        assertEquals(30, got.getChannelCount());
        assertTrue(got.getEnabled() && got.getLocked() && !got.getMuted());
        assertEquals(InstrumentInfo.Language.values()[1], got.getStatus());
        assertEquals(InstrumentInfo.InstrumentType.IC_INSTRUMENT_TYPE_A5X, got.getInstrumentType());
        assertTrue(got.hasRangeMax());
        assertFalse(got.hasRangeMin());
        assertEquals(600, got.getRangeMax());
        assertEquals(0x21, got.getSampleCount());
        assertEquals(3, got.getPrimaryDevice().getPatch());
        assertFalse(got.getSecondaryDevice().hasMajor());
        assertArrayEquals(bytes, InstrumentInfo.newBuilder(got).build().toByteArray());
    }

    @Test
    public void sensorConfigurationRoundTripAndItsRequest() throws Exception {
        SensorConfig sent = SensorConfig.newBuilder()
                .setAddress(2)
                .setGasType(SensorConfig.GasType.SC_GASTYPE_O2)
                .setResolution(SensorConfig.Resolution.SC_RESOLUTION_PNT1)
                .setUnits(SensorConfig.ReadingUnit.SC_UNITS_PERCENT_VOL)
                .setAlarmLevel1(209)
                .setAlarmType1(SensorConfig.AlarmType.SC_ALARM_TYPE_DEFICIENCY_ALARM)
                .setAlarmLevel2(195)
                .setParameter16(235)
                .build();
        SensorConfig got = SensorConfig.parseFrom(sent.toByteArray());
        assertEquals(2, got.getAddress());
        assertEquals(SensorConfig.GasType.SC_GASTYPE_O2, got.getGasType());
        assertEquals(SensorConfig.Resolution.SC_RESOLUTION_PNT1, got.getResolution());
        assertEquals(SensorConfig.ReadingUnit.SC_UNITS_PERCENT_VOL, got.getUnits());
        assertEquals(209, got.getAlarmLevel1());
        assertEquals(SensorConfig.AlarmType.SC_ALARM_TYPE_DEFICIENCY_ALARM, got.getAlarmType1());
        assertEquals(195, got.getAlarmLevel2());
        assertEquals(235, got.getParameter16());
        assertFalse(got.hasAlarmLevel3());
        // the phone asks for one sensor with just its id
        assertArrayEquals(new byte[] {0x08, 0x03}, SensorConfig.newBuilder().setAddress(3).build().toByteArray());
    }

    @Test
    public void liveStatusAndEventsRoundTrip() throws Exception {
        InstrumentProto.DeviceStatus status = InstrumentProto.DeviceStatus.parseFrom(InstrumentProto.DeviceStatus.newBuilder()
                .setSequence(3).setTemperature(25).setLevel(80)
                .setEvacStatus(InstrumentProto.DeviceStatus.EvacStatus.IS_EVAC_STATUS_SET)
                .setAlarmActive(true).build().toByteArray());
        assertEquals(3, status.getSequence());
        assertEquals(25, status.getTemperature());
        assertEquals(80, status.getLevel());
        assertEquals(InstrumentProto.DeviceStatus.EvacStatus.IS_EVAC_STATUS_SET, status.getEvacStatus());
        assertTrue(status.getAlarmActive());

        InstrumentProto.LifeHealth reading = InstrumentProto.LifeHealth.parseFrom(InstrumentProto.LifeHealth.newBuilder()
                .setCount(2).setMedian(150).setMax(300)
                .setState(InstrumentProto.LifeHealth.HealthState.SS_LIFE_HEALTH_STATE_WARN)
                .setAlarmed(true).build().toByteArray());
        assertEquals(2, reading.getCount());
        assertEquals(150, reading.getMedian());
        assertEquals(300, reading.getMax());
        assertEquals(InstrumentProto.LifeHealth.HealthState.SS_LIFE_HEALTH_STATE_WARN, reading.getState());
        assertTrue(reading.getAlarmed());

        InstrumentProto.EventConfig event = InstrumentProto.EventConfig.parseFrom(InstrumentProto.EventConfig.newBuilder()
                .setEventType(InstrumentProto.EventConfig.EventType.IE_TYPE_MANDOWN)
                .setAction(InstrumentProto.EventConfig.EventAction.IE_ACTION_ON_OR_YES)
                .setChannel(ByteString.copyFromUtf8("t")).build().toByteArray());
        assertEquals(InstrumentProto.EventConfig.EventType.IE_TYPE_MANDOWN, event.getEventType());
        assertEquals(InstrumentProto.EventConfig.EventAction.IE_ACTION_ON_OR_YES, event.getAction());

        InstrumentProto.AlarmSetting sensorEvent = InstrumentProto.AlarmSetting.parseFrom(InstrumentProto.AlarmSetting.newBuilder()
                .setType(InstrumentProto.AlarmSetting.AlarmType.SE_TYPE_STEL_ALARM)
                .setAction(InstrumentProto.AlarmSetting.Action.SE_ACTION_ON_OR_YES)
                .setStatus(2).setValue(35).build().toByteArray());
        assertEquals(InstrumentProto.AlarmSetting.AlarmType.SE_TYPE_STEL_ALARM, sensorEvent.getType());
        assertEquals(InstrumentProto.AlarmSetting.Action.SE_ACTION_ON_OR_YES, sensorEvent.getAction());
        assertEquals(2, sensorEvent.getStatus());
        assertEquals(35, sensorEvent.getValue());
    }

    @Test
    public void requestsThePhoneSendsRoundTrip() throws Exception {
        InstrumentProto.DateTime clock = InstrumentProto.DateTime.PARSER.parseFrom(InstrumentProto.DateTime.newBuilder()
                .setYear(2026).setMonth(12).setDay(13).setHour(14).setMinute(5).setSecond(9).build().toByteArray());
        assertEquals(2026, clock.getYear());
        assertEquals(9, clock.getSecond());
        InstrumentProto.EvacuationMode evacuate = InstrumentProto.EvacuationMode.PARSER.parseFrom(InstrumentProto.EvacuationMode.newBuilder()
                .setType(InstrumentProto.EvacuationMode.EvacuationType.EVAC_TYPE_EVACUATE).build().toByteArray());
        assertEquals(InstrumentProto.EvacuationMode.EvacuationType.EVAC_TYPE_EVACUATE, evacuate.getType());
        assertTrue(InstrumentProto.EnabledFlag.PARSER.parseFrom(InstrumentProto.EnabledFlag.newBuilder()
                .setEnabled(true).build().toByteArray()).getEnabled());
        byte[] password = InstrumentProto.Value.newBuilder().setValue(1234).build().toByteArray();
        assertArrayEquals(new byte[] {0x08, (byte) 0xD2, 0x09}, password);
        assertEquals(1234, InstrumentProto.Value.parseFrom(password).getValue());
    }

    @Test
    public void unknownEnumValueSurvivesARoundTrip() throws Exception {
        byte[] bytes = {0x08, 0x01, 0x20, 0x7F};
        SensorConfig got = SensorConfig.parseFrom(bytes);
        assertFalse(got.hasGasType());
        assertTrue(got.getUnknownFields().hasField(4));
        assertArrayEquals(bytes, got.toByteArray());
        assertArrayEquals(bytes, SensorConfig.newBuilder(got).build().toByteArray());
    }
}
