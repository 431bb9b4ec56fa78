package com.miverex.a4x_a5x.app.data;

import com.miverex.a5x.library.A5xInstrumentConfigBuilder;
import com.miverex.a5x.library.A5xSensorConfigBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A saved profile: a name, its creation time, the instrument's settings and each sensor's. Changes
 * made between ConfigDatabase.beginTransaction and endTransaction are stored at endTransaction.
 */
public class ComplianceConfigRecord {
    /**
     * The primary key of the profiles table and the key of the app-wide record map; new profiles
     * get a random UUID.
     */
    final String id;
    final Date createdAt;
    String name;
    byte[] instrumentConfig;
    final List<ComplianceSensorRecord> sensorRecords = new ArrayList<>();

    ComplianceConfigRecord(String id, String name, Date createdAt, byte[] instrumentConfig) {
        this.id = id;
        this.name = name;
        this.createdAt = createdAt;
        this.instrumentConfig = instrumentConfig;
    }

    public static ComplianceConfigRecord create(String name, A5xInstrumentConfigBuilder instrument, A5xSensorConfigBuilder... sensors) {
        // The builders are stored as Parcel bytes at this point, so later edits to them do not
        // reach the record.
        ComplianceConfigRecord record = new ComplianceConfigRecord(UUID.randomUUID().toString(), name, new Date(), ConfigDatabase.marshall(instrument));
        for (A5xSensorConfigBuilder sensor : sensors)
            record.sensorRecords.add(ComplianceSensorRecord.from(sensor));
        return record;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Written to the store only at the next endTransaction, once the record is saved or was loaded
     * by a query.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /** A new builder on every call, so edits to it do not reach the record. */
    public A5xInstrumentConfigBuilder getInstrumentConfig() {
        return ConfigDatabase.unmarshall(instrumentConfig, A5xInstrumentConfigBuilder.CREATOR);
    }

    public void setInstrumentConfig(A5xInstrumentConfigBuilder instrument) {
        instrumentConfig = ConfigDatabase.marshall(instrument);
    }

    /**
     * The live list: changes to it are what endTransaction writes, in list order.
     */
    public List<ComplianceSensorRecord> getSensorRecords() {
        return sensorRecords;
    }
}
