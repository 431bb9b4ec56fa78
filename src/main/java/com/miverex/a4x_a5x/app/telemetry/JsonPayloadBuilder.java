/*
 * Turns device, location and gas-instrument state into JSON for telemetry messages, using only
 * static, stateless methods. buildDeviceInfo gathers platform build fields, the app version, the
 * IMEI and the default time zone into a JSONObject, and connectionStateJson nests that object
 * under "info". statusJson and configJson walk an A5xCurrentStatus, writing one instrument object
 * and one array entry per sensor, each stamped with the config hash, session and a caller-supplied
 * timestamp. Every string-returning method catches any exception, prints it and returns null, so
 * callers must handle a null payload rather than an exception.
 */
package com.miverex.a4x_a5x.app.telemetry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.miverex.a4x_a5x.app.monitors.LocationMonitor;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a5x.library.support.CalibrationChecks;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayloadBuilder {
    /**
     * Returns the ID of the device's default zone, such as "America/New_York"; used in both the
     * device info and the instrument config so the two report the same zone.
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Each source is read under its own guard: a failure reading the IMEI or the package info
     * leaves that value empty instead of aborting, and a JSONException while filling keys prints
     * the trace and returns the object as far as it was filled.
     */
    public static JSONObject buildDeviceInfo(Context context){
        JSONObject deviceSpecs = new JSONObject();
        String version = "";
        String imei = "";
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The null check covers a missing telephony service, which leaves the IMEI empty.
            if(telephonyManager != null) {
                imei = readImei(context, telephonyManager);
            }
        } catch (Exception deviceIdException) {
            // the IMEI stays empty and is reported as unavailable
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // org.json's put removes a key when given a null value, so a null versionName leaves
            // appVersion out of the info object.
            version = packageInfo.versionName;
        }
        catch (Exception ex){
            // the app version stays empty
        }

        try{
            deviceSpecs.put("type", "ANDROID");

            JSONObject info = new JSONObject();
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("version", Build.VERSION.RELEASE);
            info.put("brand", Build.BRAND);
            info.put("device", Build.DEVICE);
            info.put("product", Build.PRODUCT);
            // From Android O, Build.getSerial() needs READ_PHONE_STATE, so without that permission
            // the serial key is omitted instead of throwing; older releases read the Build.SERIAL
            // field directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    info.put("serial", Build.getSerial());
                }
            } else {
                info.put("serial", Build.SERIAL);
            }
            info.put("display", Build.DISPLAY);

            info.put("appName", "Altair Connect");
            info.put("appVersion", version);

            // Both a null IMEI and an empty one become "unavailable", so the imei key is always
            // present.
            if(imei == null || imei.isEmpty()){
                imei = "unavailable";
            }

            info.put("imei", imei);

            info.put("timezone", getTimeZoneId());

            deviceSpecs.put("info", info);
        }
        catch(JSONException ex){
            ex.printStackTrace();
        }

        return deviceSpecs;
    }

    @SuppressLint("HardwareIds")
    private static String readImei(Context context, TelephonyManager telephonyManager) {
        String imei = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getImei();
            }
        } else {
            //noinspection deprecation
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * Writes the session, whether location is enabled, whether a fix exists and the update
     * interval, then the fix itself under gps when location is non-null, and finally the caller's
     * timestamp. A null gpsStatus throws inside the try and yields null.
     */
    public static String locationJson(Location location, String sessionId, LocationMonitor.LocationState gpsStatus, long timestamp) {
        JSONObject locationJson = new JSONObject();
        try{
            locationJson.put("session", sessionId);

            locationJson.put("isEnabled", gpsStatus.connected);
            locationJson.put("hasLocation", location != null);
            locationJson.put("updateRate", gpsStatus.intervalMs);

            if (location != null) {
                JSONObject gps = new JSONObject();

                gps.put("lat", location.getLatitude());
                gps.put("long", location.getLongitude());
                gps.put("acc", location.getAccuracy());

                gps.put("alt", location.getAltitude());
                gps.put("speed", location.getSpeed());
                gps.put("bearing", location.getBearing());

                // time is the fix's own time from Location.getTime(), separate from the message
                // timestamp written below.
                gps.put("time", location.getTime());

                locationJson.put("gps", gps);
            } else {
                // Putting null removes the key, so a missing fix produces no gps key at all;
                // readers should rely on hasLocation.
                locationJson.put("gps", null);
            }

            locationJson.put("timestamp", timestamp);

            return locationJson.toString();
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the per-connection state message; timeOffsetMs is written under the timestamp key,
     * and a fresh buildDeviceInfo object is embedded on every call, so each message carries the
     * current permission-dependent serial and IMEI.
     */
    public static String connectionStateJson(A5xCurrentStatus inst, InstrumentState connectionState, Context context, String sessionId, long timeOffsetMs, int connectionRef) {
        JSONObject stateJson = new JSONObject();
        try {
            stateJson.put("serial", inst.getInstrumentConfig().getSerialNumber());

            stateJson.put("timestamp", timeOffsetMs);

            stateJson.put("info", buildDeviceInfo(context));

            // Joins the session and the counter as text, for example session "a7" and
            // connectionRef 12 give "a712", tying the reference to this session.
            stateJson.put("connectionRef", sessionId + connectionRef);
            // state is the InstrumentState constant's name, so renaming a constant changes the
            // payload.
            stateJson.put("state", connectionState.name());

            stateJson.put("session", sessionId);
            return stateJson.toString();
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    //NOTE just a subset of fields from connectionStateJson
    public static String connectionRefJson(A5xCurrentStatus inst, String sessionId, int connectionRef) {
        JSONObject stateJson = new JSONObject();
        try {
            stateJson.put("serial", inst.getInstrumentConfig().getSerialNumber());

            stateJson.put("connectionRef", sessionId + connectionRef);

            stateJson.put("session", sessionId);

            return stateJson.toString();
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Produces configHash, an instStatus object, a sensStatus array, timestamp and session.
     * Several keys do not match the getter they read (batteryPercentRemaining from getCode(),
     * numberInstalledSensors from getBatteryLevel(), checkmarkStatus from isOnline()), so trace
     * the getter before changing either side.
     */
    public static String statusJson(A5xCurrentStatus inst, String configHash, String sessionId, long timestamp) {
        JSONObject detailJson = new JSONObject();
        try{
            detailJson.put("configHash", configHash);

            JSONObject status = new JSONObject();

            status.put("serial", inst.getInstrumentConfig().getSerialNumber());

            status.put("isManDown", inst.getInstrumentStatus().isMotionAlarm());

            status.put("isInPumpFault", inst.getInstrumentStatus().isPumpAlarm());

            status.put("isBatteryWarning", inst.getInstrumentStatus().isBatteryWarning());

            status.put("isBatteryAlarm", inst.getInstrumentStatus().isBatteryAlarm());

            status.put("isInstantAlarm", inst.getInstrumentStatus().isInstantAlert());

            status.put("atmosphericSamplingStatus", inst.getInstrumentStatus().isPowerOn());

            status.put("batteryPercentRemaining", inst.getInstrumentStatus().getCode());

            status.put("checkmarkStatus", inst.getInstrumentStatus().isOnline());

            // error and evacStatus carry enum constant names, so they change if those constants
            // are renamed.
            status.put("error", inst.getInstrumentStatus().getMode().name());

            status.put("evacStatus", inst.getInstrumentStatus().getEvacStatus().name());

            status.put("isBumpDue", inst.getInstrumentStatus().isCalibrationDue());

            // dates before 2005 are reported as unset
            Calendar lastBumpDate = inst.getInstrumentStatus().getTimestamp();
            // A year before 2005 is sent as 0L: a date in 2000 becomes 0, while one in 2019
            // becomes its epoch milliseconds.
            status.put("lastBumpDate", lastBumpDate.get(Calendar.YEAR) < 2005 ? 0L : lastBumpDate.getTimeInMillis());

            status.put("numberInstalledSensors", inst.getInstrumentStatus().getBatteryLevel());

            status.put("temperature", inst.getInstrumentStatus().getTemperature());

            detailJson.put("instStatus", status);

            JSONArray sensor_array = new JSONArray();

            // One object per sensor status in list order; an empty list still writes an empty
            // sensStatus array.
            for (A5xSensorStatus sensor:inst.getInstrumentStatus().getSensorStatuses()) {
                //sensors
                JSONObject sensor_obj = new JSONObject();

                sensor_obj.put("serial", sensor.getSensorConfig().getSerialNumber());

                sensor_obj.put("LHStatus", sensor.getLifeHealthState().name());
                sensor_obj.put("site", sensor.getSensorId());

                sensor_obj.put("isExposureWarning", sensor.isExposureWarning());

                sensor_obj.put("isExposureAlarm", sensor.isExposureAlarm());

                sensor_obj.put("isTwaAlarm", sensor.isTwaAlarm());

                sensor_obj.put("isStelAlarm", sensor.isStelAlarm());

                sensor_obj.put("isDeficiencyWarning", sensor.isDeficiencyWarning());

                sensor_obj.put("isDeficiencyAlarm", sensor.isDeficiencyAlarm());

                sensor_obj.put("isUnderrangeAlarm", sensor.isUnderrange());

                sensor_obj.put("isOverrangeAlarm", sensor.isOverrange());

                sensor_obj.put("isLockAlarm", sensor.isLockAlarm());

                // isCalDue is worked out here from the instrument and sensor status by
                // CalibrationChecks rather than read from a stored flag.
                sensor_obj.put("isCalDue", CalibrationChecks.isSensorCalibrationExpired(inst.getInstrumentStatus(), sensor, true));

                Calendar lastCalDate = sensor.getTimestamp();
                // Same 2005 cutoff as lastBumpDate above.
                sensor_obj.put("lastCalDate", lastCalDate.get(Calendar.YEAR) < 2005 ? 0L : lastCalDate.getTimeInMillis());

                sensor_obj.put("min", sensor.getMin());

                sensor_obj.put("peak", sensor.getPeak());

                sensor_obj.put("read", sensor.getReading());

                sensor_obj.put("readingsInvalid", sensor.isReadingInvalid());

                // sensitivity holds the sensor's record index, stel its setpoint and twa its
                // average; follow the getters, not the keys.
                sensor_obj.put("sensitivity", sensor.getRecordIndex());

                sensor_obj.put("sensorLossOfComm", sensor.isCommunicationLoss());

                sensor_obj.put("stel", sensor.getSetpoint());

                sensor_obj.put("twa", sensor.getAverage());

                sensor_obj.put("units", sensor.getSensorConfig().getUnits().name());
                sensor_obj.put("unitsName", sensor.getSensorConfig().getModelName());

                // IR sensors are told apart by their sensor name
                String gasTypeString = sensor.getSensorConfig().getSensorType().name();
                // For example, an IR sensor named "CH4" is sent as "SC_GASTYPE_IR_CH4"; every
                // other type sends the enum name alone.
                if(gasTypeString.equals("SC_GASTYPE_IR")) {
                    gasTypeString = sensor.getSensorConfig().getSensorType().name() + "_" + sensor.getSensorConfig().getName();
                }
                sensor_obj.put("gasType", gasTypeString);

                sensor_obj.put("name", sensor.getSensorConfig().getName());

                sensor_array.put(sensor_obj);
            }

            detailJson.put("sensStatus", sensor_array);

            detailJson.put("timestamp", timestamp);

            detailJson.put("session", sessionId);

            return detailJson.toString();
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Produces configHash, an instConfig object of instrument settings, a sensConfig array,
     * session and timestamp. Many settings go out as a value together with its Max and Min limits
     * under matching key suffixes.
     */
    public static String configJson(A5xCurrentStatus inst, String configHash, String sessionId, long timestamp) {
        JSONObject detailJson = new JSONObject();
        try{
            detailJson.put("configHash", configHash);

            //instrument config

            JSONObject  config = new JSONObject();
            config.put("serial", inst.getInstrumentConfig().getSerialNumber());

            config.put("timezone", getTimeZoneId());

            config.put("btSwVer", inst.getInstrumentConfig().getBootVersion());

            config.put("displaySwVer", inst.getInstrumentConfig().getFirmwareVersion());

            config.put("instSwVer", inst.getInstrumentConfig().getHardwareVersion());

            // backlightTimeout sends the auto-off setting's getValue(), not the constant's name.
            config.put("backlightTimeout", inst.getInstrumentConfig().getAutoOffTime().getValue());

            config.put("bumpDueInterval", inst.getInstrumentConfig().getBumpDueInterval());
            config.put("bumpDueIntervalMax", inst.getInstrumentConfig().getBumpDueIntervalMax());
            config.put("bumpDueIntervalMin", inst.getInstrumentConfig().getBumpDueIntervalMin());

            config.put("bumpDueOn", inst.getInstrumentConfig().isBumpDueOn());

            config.put("calDueInterval", inst.getInstrumentConfig().getCalDueInterval());
            config.put("calDueIntervalMax", inst.getInstrumentConfig().getCalDueIntervalMax());
            config.put("calDueIntervalMin", inst.getInstrumentConfig().getCalDueIntervalMin());

            config.put("calDueOn", inst.getInstrumentConfig().isCalDueOn());

            config.put("combGasType", inst.getInstrumentConfig().getGasType().name());

            config.put("discoverableModeTimeout", inst.getInstrumentConfig().getDiscoverableModeTimeout());
            config.put("discoverableModeTimeoutMax", inst.getInstrumentConfig().getDiscoverableModeTimeoutMax());
            config.put("discoverableModeTimeoutMin", inst.getInstrumentConfig().getDiscoverableModeTimeoutMin());

            config.put("hornEnable", inst.getInstrumentConfig().isBeepEnabled());

            config.put("instrumentType", inst.getInstrumentConfig().getInstrumentType().name());

            config.put("language", inst.getInstrumentConfig().getLanguage().name());

            config.put("ledEnable", inst.getInstrumentConfig().isLedEnabled());

            config.put("linkLossTimeout", inst.getInstrumentConfig().getLinkLossTimeout());
            config.put("linkLossTimeoutMax", inst.getInstrumentConfig().getLinkLossTimeoutMax());
            config.put("linkLossTimeoutMin", inst.getInstrumentConfig().getLinkLossTimeoutMin());

            config.put("mandownInstalled", inst.getInstrumentConfig().isMandownInstalled());

            config.put("mandownOn", inst.getInstrumentConfig().isMandownOn());

            // The three name keys map to notes, description and name in that order, so the
            // department comes from getNotes() and the company from getDescription().
            config.put("nameDepartment", inst.getInstrumentConfig().getNotes());
            config.put("nameCompany", inst.getInstrumentConfig().getDescription());
            config.put("nameUser", inst.getInstrumentConfig().getName());

            config.put("periodicReadingFreqAlarm", inst.getInstrumentConfig().getPeriodicReadingFreqAlarm());
            config.put("periodicReadingFreqAlarmMax", inst.getInstrumentConfig().getPeriodicReadingFreqAlarmMax());
            config.put("periodicReadingFreqAlarmMin", inst.getInstrumentConfig().getPeriodicReadingFreqAlarmMin());

            config.put("periodicReadingFreqGas", inst.getInstrumentConfig().getPeriodicReadingFreqGas());
            config.put("periodicReadingFreqGasMax", inst.getInstrumentConfig().getPeriodicReadingFreqGasMax());
            config.put("periodicReadingFreqGasMin", inst.getInstrumentConfig().getPeriodicReadingFreqGasMin());

            config.put("periodicReadingFreqNoGas", inst.getInstrumentConfig().getPeriodicReadingFreqNoGas());
            config.put("periodicReadingFreqNoGasMax", inst.getInstrumentConfig().getPeriodicReadingFreqNoGasMax());
            config.put("periodicReadingFreqNoGasMin", inst.getInstrumentConfig().getPeriodicReadingFreqNoGasMin());

            config.put("stealthEnable", inst.getInstrumentConfig().isStealthEnabled());

            config.put("vibeEnable", inst.getInstrumentConfig().isVibrateEnabled());

            detailJson.put("instConfig", config);

            //sensor config
            JSONArray sensor_array = new JSONArray();

            // One entry per sensor config; each of the four alarms writes the same six keys under
            // its alarmN_ prefix.
            for (A5xSensorConfig sensor:inst.getInstrumentConfig().getSensorConfigs()) {
                //sensors
                JSONObject sensor_obj = new JSONObject();

                sensor_obj.put("serial", sensor.getSerialNumber());

                sensor_obj.put("site", sensor.getChannel());

                sensor_obj.put("alarm1_setpoint", sensor.getAlarm1().level);
                // alarmN_enabled is read from the alarm's acknowledged field, the same mapping for
                // all four alarms.
                sensor_obj.put("alarm1_enabled", sensor.getAlarm1().acknowledged);
                sensor_obj.put("alarm1_latching", sensor.getAlarm1().latching);
                sensor_obj.put("alarm1_max", sensor.getAlarm1().highLimit);
                sensor_obj.put("alarm1_min", sensor.getAlarm1().lowLimit);
                sensor_obj.put("alarm1_type", sensor.getAlarm1().alarmType);

                sensor_obj.put("alarm2_setpoint", sensor.getAlarm2().level);
                sensor_obj.put("alarm2_enabled", sensor.getAlarm2().acknowledged);
                sensor_obj.put("alarm2_latching", sensor.getAlarm2().latching);
                sensor_obj.put("alarm2_max", sensor.getAlarm2().highLimit);
                sensor_obj.put("alarm2_min", sensor.getAlarm2().lowLimit);
                sensor_obj.put("alarm2_type", sensor.getAlarm2().alarmType);

                sensor_obj.put("alarm3_setpoint", sensor.getAlarm3().level);
                sensor_obj.put("alarm3_enabled", sensor.getAlarm3().acknowledged);
                sensor_obj.put("alarm3_latching", sensor.getAlarm3().latching);
                sensor_obj.put("alarm3_max", sensor.getAlarm3().highLimit);
                sensor_obj.put("alarm3_min", sensor.getAlarm3().lowLimit);
                sensor_obj.put("alarm3_type", sensor.getAlarm3().alarmType);

                sensor_obj.put("alarm4_setpoint", sensor.getAlarm4().level);
                sensor_obj.put("alarm4_enabled", sensor.getAlarm4().acknowledged);
                sensor_obj.put("alarm4_latching", sensor.getAlarm4().latching);
                sensor_obj.put("alarm4_max", sensor.getAlarm4().highLimit);
                sensor_obj.put("alarm4_min", sensor.getAlarm4().lowLimit);
                sensor_obj.put("alarm4_type", sensor.getAlarm4().alarmType);

                // calibrationGas sends the configured value with its high and low limits as Max
                // and Min.
                sensor_obj.put("calibrationGas", sensor.getCalibrationGasValues().value);
                sensor_obj.put("calibrationGasMax", sensor.getCalibrationGasValues().highLimit);
                sensor_obj.put("calibrationGasMin", sensor.getCalibrationGasValues().lowLimit);

                // IR sensors are told apart by their sensor name
                String gasTypeString = sensor.getSensorType().name();
                if(gasTypeString.equals("SC_GASTYPE_IR")) {
                    // Same IR naming rule as in statusJson, so the status and config entries for
                    // one sensor share a gasType.
                    gasTypeString = sensor.getSensorType().name() + "_" + sensor.getName();
                }
                sensor_obj.put("gasType", gasTypeString);

                sensor_obj.put("name", sensor.getName());

                // resolution carries the gas type name and spanStabilizationTime the alarm delay;
                // keep these pairings in step with whatever reads them.
                sensor_obj.put("resolution", sensor.getGasType().name());

                sensor_obj.put("spanStabilizationTime", sensor.getAlarmDelay());


                sensor_obj.put("units", sensor.getUnits().name());
                sensor_obj.put("unitsName", sensor.getModelName());

                sensor_array.put(sensor_obj);
            }

            detailJson.put("sensConfig", sensor_array);

            detailJson.put("session", sessionId);

            detailJson.put("timestamp", timestamp);

            return detailJson.toString();
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }
}
