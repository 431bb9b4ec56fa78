package app.instrument;

import app.protocol.ResultProto;
import app.common.CommonProto;
import com.google.b.y;

public final class InstrumentProto {

    public interface AlarmTypeOrBuilderLite extends y {
    }

    public interface ConfigOrBuilder2 extends y {
    }

    public interface StatusOrBuilder extends y {
    }

    public interface AlarmOrBuilder extends y {
    }

    public interface RangeOrBuilder extends y {
    }

    public interface SensorConfigOrBuilder extends y {
    }

    public interface DataOrBuilder extends y {
    }

    public interface EventOrBuilder extends y {
    }

    public interface ReadingOrBuilder extends y {
    }

    private static com.google.b.n.g LIFE_HEALTH_DESCRIPTOR;
    private static com.google.b.i.g fileDescriptor;
    private static com.google.b.i.a_2 settingsDescriptor;
    private static com.google.b.n.g builderAccessors;
    private static com.google.b.i.a_2 fileDescriptorProto;
    private static com.google.b.n.g instrumentFieldTable;
    private static com.google.b.i.a_2 eventConfigDescriptor;
    private static com.google.b.n.g alarmSettingDescriptor;
    private static com.google.b.i.a_2 sensorDescriptor;
    private static com.google.b.n.g defaultInstance;
    private static com.google.b.i.a_2 lifeHealthFileDescriptor;
    private static com.google.b.n.g alarmSettingFieldAccessorTable;
    private static com.google.b.i.a_2 eventLogDescriptor;
    private static com.google.b.n.g actionDescriptor;
    private static com.google.b.i.a_2 enableDescriptor;
    private static com.google.b.n.g alarmFieldTable;
    private static com.google.b.i.a_2 evacuateDescriptor;
    private static com.google.b.n.g configFieldTable;
    private static com.google.b.i.a_2 clockDescriptor;
    private static com.google.b.n.g channelAccessors;
    private static com.google.b.i.a_2 passwordDescriptor;
    private static com.google.b.n.g limitAccessors;
    private static com.google.b.i.a_2 fileDescriptorRoot;
    private static com.google.b.n.g alarmAccessorTable;
    private static com.google.b.i.a_2 descriptorData;

    // Builds the file descriptor from its serialized parts, then resolves each
    // message descriptor and its field accessor table.
    static {
        String[] descriptorData1 = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };
        com.google.b.i.g.a_2 assigner = new com.google.b.i.g.a_2() {
            @Override
            public com.google.b.k b(com.google.b.i.g root) {
                fileDescriptor = root;
                settingsDescriptor = getDescriptor().IT().get(0);
                builderAccessors = new com.google.b.n.g(
                        settingsDescriptor,
                        new String[]{
                                "NameUser",
                                "NameDepartment", "NameCompany", "SerialNumber", "SiteUsage", "LinkLossTimeout",
                                "PeriodicReadingFreqNoGas", "PeriodicReadingFreqGas", "PeriodicReadingFreqAlarm",
                                "Language", "CombGasType", "", "", "",
                                "", "", "", "BumpDueInterval", "MandownInstalled",
                                "MandownOn",
                                "BacklightTimeout", "DiscoverableModeTimeout", "VibeEnable",
                                "LedEnable", "HornEnable", "InstrumentType"
                                , "LinkLossTimeoutMin", "LinkLossTimeoutMax"
                                , "PeriodicReadingFreqNoGasMin", "PeriodicReadingFreqNoGasMax"
                                , "PeriodicReadingFreqGasMin", "PeriodicReadingFreqGasMax"
                                , "PeriodicReadingFreqAlarmMin", "PeriodicReadingFreqAlarmMax"
                                , "CalDueIntervalMin", "CalDueIntervalMax"
                                , "BumpDueIntervalMin", "BumpDueIntervalMax"
                                , "DiscoverableModeTimeoutMin", "DiscoverableModeTimeoutMax", "StealthEnable"
                                , "InitalTurnOnTime"
                        });
                fileDescriptorProto = getDescriptor().IT().get(1);
                instrumentFieldTable = new com.google.b.n.g(
                        fileDescriptorProto,
                        new String[]{"NumberInstalledSensors", "Temperature", "BatteryVoltage", "BatteryPercentRemaining", "CheckmarkStatus", "LastBumpDate", "Error", "AtmosphericSamplingStatus", "AlarmStatus", "UnsentAlarmsBitmask", "EvacStatus"});
                eventConfigDescriptor = getDescriptor().IT().get(2);
                alarmSettingDescriptor = new com.google.b.n.g(
                        eventConfigDescriptor,
                        new String[]{"TimeOfEvent", "Type", "Action",});
                sensorDescriptor = getDescriptor().IT().get(3);
                defaultInstance = new com.google.b.n.g(
                        sensorDescriptor,
                        new String[]{
                                "Site", "SerialNumber", "Name", "", "Resolution",
                                "Units", "UnitsName", "CalibrationGas", "AlarmType1", "AlarmValue1",
                                "AlarmType2", "AlarmValue2", "AlarmType3", "AlarmValue3", "AlarmType4",
                                "AlarmValue4", "CalibrationGasMin", "CalibrationGasMax"
                                , "AlarmValue1Min", "AlarmValue1Max", "AlarmValue2Min"
                                , "AlarmValue2Max", "AlarmValue3Min", "AlarmValue3Max", "AlarmValue4Min"
                                , "AlarmValue4Max", "SpanStabilizationTime", "FullScaleRange"
                                , "SensorIRIdent",});
                lifeHealthFileDescriptor = getDescriptor().IT().get(4);
                alarmSettingFieldAccessorTable = new com.google.b.n.g(
                        lifeHealthFileDescriptor,
                        new String[]{
                                "Site", "Read", "Peak", "Min", "Stel",
                                "", "LastCalDate", "Sensitivity", "LHStatus", "SensorLossOfComm",
                                "AlarmStatus", "ReadingsInvalid"
                        });
                eventLogDescriptor = getDescriptor().IT().get(5);
                actionDescriptor = new com.google.b.n.g(
                        eventLogDescriptor,
                        new String[]{"TimeOfEvent", "Site", "Type", "Action", "Value"});
                enableDescriptor = getDescriptor().IT().get(6);
                alarmFieldTable = new com.google.b.n.g(
                        enableDescriptor,
                        new String[]{"Enable"});
                evacuateDescriptor = getDescriptor().IT().get(7);
                configFieldTable = new com.google.b.n.g(
                        evacuateDescriptor,
                        new String[]{"EvacuateAction"});
                clockDescriptor = getDescriptor().IT().get(8);
                channelAccessors = new com.google.b.n.g(
                        clockDescriptor,
                        new String[]{"Year", "Month", "Day", "Hour", "Minute", "Second"});
                passwordDescriptor = getDescriptor().IT().get(9);
                limitAccessors = new com.google.b.n.g(
                        passwordDescriptor,
                        new String[]{"Password"});
                fileDescriptorRoot = getDescriptor().IT().get(10);
                alarmAccessorTable = new com.google.b.n.g(
                        fileDescriptorRoot,
                        new String[]{"Action", "Log", "BlockSize", "Result", "Block"});
                descriptorData = fileDescriptorRoot.Iu().get(0);
                LIFE_HEALTH_DESCRIPTOR = new com.google.b.n.g(
                        descriptorData,
                        new String[]{
                                "Content", "Cursor", "EntrySize", "EntryCount"});
                return null;
            }
        };
        com.google.b.i.g.a(descriptorData1, new com.google.b.i.g[]{
                CommonProto.getDescriptor(), ResultProto.getDescriptor(),
        }, assigner);
    }
}
