/*
 * Keeps saved profiles in two SQLite tables, profiles and profile_sensors, through one static map
 * of attached records shared by every instance, keyed by id. load hands out the attached object
 * when one exists and otherwise builds one from rows and attaches it. endTransaction removes the
 * deleted records' rows, rewrites every attached record inside the SQLite transaction opened by
 * beginTransaction, then makes every open database reload its Results and call its listeners. The
 * expected order is create, beginTransaction, edits with save or delete, endTransaction, close.
 */
package com.miverex.a4x_a5x.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store of saved profiles, on Android's SQLite. A profile is one record object in the whole
 * app, whichever database handed it out; the records that a query handed out or that save took
 * are written with their changes at endTransaction, and those given to delete are removed. Every
 * open database then reloads the results it handed out and tells its change listeners.
 */
public class ConfigDatabase {
    public interface ChangeListener {
        void onChange();
    }

    /**
     * Static and shared by all instances; it also serves as the lock for attached.
     */
    private static final List<ConfigDatabase> openDatabases = new ArrayList<>();
    /**
     * Every record that was loaded or saved stays here until deleted, so endTransaction rewrites
     * all of them, not only those that changed.
     */
    private static final Map<String, ComplianceConfigRecord> attached = new LinkedHashMap<>();

    private final SQLiteOpenHelper helper;
    /**
     * Per instance: only deletes made through this database, cleared after endTransaction whether
     * or not the write succeeded.
     */
    private final Set<ComplianceConfigRecord> deleted = new LinkedHashSet<>();
    /**
     * Each findAll result is kept for the database's life and reloaded on every store change.
     */
    private final List<Results<ComplianceConfigRecord>> handedOut = new ArrayList<>();
    private final List<ChangeListener> listeners = new ArrayList<>();

    private ConfigDatabase(Context context) {
        // The application context means the helper does not keep a passed-in activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "profiles.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE profiles (id TEXT PRIMARY KEY, name TEXT NOT NULL, created_at INTEGER NOT NULL, instrument BLOB NOT NULL)");
                // Sensor rows have no key of their own; profile_id ties them to a profile and
                // position keeps their list order.
                db.execSQL("CREATE TABLE profile_sensors (profile_id TEXT NOT NULL, position INTEGER NOT NULL, sensor BLOB NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static ConfigDatabase create(Context context) {
        ConfigDatabase database = new ConfigDatabase(context);
        synchronized (openDatabases) {
            openDatabases.add(database);
        }
        return database;
    }

    /**
     * Once removed from the open list, this database's results and listeners hear of no further
     * changes.
     */
    public void close() {
        synchronized (openDatabases) {
            openDatabases.remove(this);
        }
        helper.close();
    }

    public Query query(Class<ComplianceConfigRecord> type) {
        return new Query();
    }

    public void beginTransaction() {
        helper.getWritableDatabase().beginTransaction();
    }

    /**
     * Only attaches; nothing reaches SQLite until endTransaction. A record with an id already
     * attached replaces the earlier object.
     */
    public void save(ComplianceConfigRecord record) {
        synchronized (openDatabases) {
            attached.put(record.id, record);
        }
    }

    public void delete(ComplianceConfigRecord record) {
        synchronized (openDatabases) {
            // Dropped from the shared map at once, so until endTransaction removes its rows, other
            // databases' loads rebuild it from those rows.
            attached.remove(record.id);
        }
        deleted.add(record);
    }

    /**
     * Must follow beginTransaction on this database. If an insertOrThrow fails, the finally block
     * ends the transaction without marking it successful, so SQLite rolls back; the exception then
     * skips the notification below.
     */
    public void endTransaction() {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<ComplianceConfigRecord> records;
        synchronized (openDatabases) {
            // Copied under the lock so the write loop runs without holding it.
            records = new ArrayList<>(attached.values());
        }
        try {
            for (ComplianceConfigRecord record : deleted)
                removeRecord(db, record);
            for (ComplianceConfigRecord record : records) {
                // Each record is written as delete then insert, with sensors renumbered from zero;
                // a record with three sensors gets positions 0, 1 and 2.
                removeRecord(db, record);
                ContentValues values = new ContentValues();
                values.put("id", record.id);
                values.put("name", record.name);
                values.put("created_at", record.createdAt.getTime());
                values.put("instrument", record.instrumentConfig);
                db.insertOrThrow("profiles", null, values);
                int position = 0;
                for (ComplianceSensorRecord sensor : record.sensorRecords) {
                    ContentValues sensorValues = new ContentValues();
                    sensorValues.put("profile_id", record.id);
                    sensorValues.put("position", position++);
                    sensorValues.put("sensor", sensor.sensorConfig);
                    db.insertOrThrow("profile_sensors", null, sensorValues);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleted.clear();
        }
        List<ConfigDatabase> databases;
        synchronized (openDatabases) {
            // A snapshot, so a listener that closes or creates a database during notification does
            // not disturb the loop.
            databases = new ArrayList<>(openDatabases);
        }
        for (ConfigDatabase database : databases)
            database.onStoreChanged();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void onStoreChanged() {
        // Results are reloaded before listeners run, so a listener reads the new contents;
        // listeners are copied so one may add another during onChange.
        for (Results<ComplianceConfigRecord> results : handedOut)
            results.reload();
        for (ChangeListener listener : new ArrayList<>(listeners))
            listener.onChange();
    }

    private static void removeRecord(SQLiteDatabase db, ComplianceConfigRecord record) {
        // Sensor rows go first, then the profile row.
        db.delete("profile_sensors", "profile_id = ?", new String[] { record.id });
        db.delete("profiles", "id = ?", new String[] { record.id });
    }

    /**
     * A null column loads every profile. An attached object wins over the row data, so edits held
     * in memory but not yet written still appear. Each newly built object is attached through
     * save, so later loads return the same object.
     */
    private List<ComplianceConfigRecord> load(String column, String value, String orderBy) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<ComplianceConfigRecord> records = new ArrayList<>();
        Cursor cursor = db.query("profiles", new String[] { "id", "name", "created_at", "instrument" },
                column == null ? null : column + " = ?", column == null ? null : new String[] { value },
                null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                ComplianceConfigRecord record;
                synchronized (openDatabases) {
                    record = attached.get(cursor.getString(0));
                }
                if (record != null) {
                    records.add(record);
                    continue;
                }
                record = new ComplianceConfigRecord(cursor.getString(0), cursor.getString(1),
                        new Date(cursor.getLong(2)), cursor.getBlob(3));
                Cursor sensors = db.query("profile_sensors", new String[] { "sensor" }, "profile_id = ?",
                        new String[] { record.id }, null, null, "position");
                try {
                    while (sensors.moveToNext())
                        record.sensorRecords.add(new ComplianceSensorRecord(sensors.getBlob(0)));
                } finally {
                    sensors.close();
                }
                save(record);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public class Query {
        private String column;
        private String value;

        /**
         * Holds one condition only; a second equalTo replaces the first.
         */
        public Query equalTo(String field, String value) {
            this.column = field;
            this.value = value;
            return this;
        }

        public ComplianceConfigRecord findFirst() {
            // Unsorted and not registered, so the order is SQLite's and the record is not
            // refreshed by reloads.
            List<ComplianceConfigRecord> records = load(column, value, null);
            return records.isEmpty() ? null : records.get(0);
        }

        ConfigDatabase outer() {
            return ConfigDatabase.this;
        }

        public Results<ComplianceConfigRecord> findAll() {
            Results<ComplianceConfigRecord> results = new Results<>(this);
            // Registered before the first load, so later store changes reach it.
            handedOut.add(results);
            results.reload();
            return results;
        }
    }

    /**
     * The records a query found, in the order of the last sort; reloaded whenever the store
     * changes.
     */
    public static class Results<T extends ComplianceConfigRecord> extends ArrayList<T> {
        private final Query query;
        private String orderBy;

        Results(Query query) {
            this.query = query;
        }

        /** Typed by the bound, so an adapter holding the results as a raw type reads records. */
        @Override
        public T get(int index) {
            return super.get(index);
        }

        public void sort(String field) {
            // The field name becomes the ORDER BY clause, as "name" does in the compliance
            // chooser, and the list reloads at once.
            orderBy = field;
            reload();
        }

        @SuppressWarnings("unchecked")
        void reload() {
            // Cleared and refilled in place, so anyone holding this list sees the new contents.
            clear();
            addAll((List<T>) query.outer().load(query.column, query.value, orderBy));
        }

        private ConfigDatabase getDatabase() {
            return query.outer();
        }
    }

    static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            // Recycled in finally so the parcel returns to the pool even when writing throws.
            parcel.recycle();
        }
    }

    static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end, so it is moved back to the start
            // before createFromParcel reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
