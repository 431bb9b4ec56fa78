/*
 * Shows a name-entry dialog that saves the current instrument and sensor configuration as a
 * compliance profile, either as a new record or by overwriting an existing one, and also offers a
 * direct save with no dialog. The public entry points either open their own ConfigDatabase (the
 * WithDb variants) and close it when the dialog is dismissed or the save finishes, or use a
 * database the caller supplies and leave it open. Each dialog method builds a framework
 * AlertDialog when Robolectric can be loaded and an appcompat one otherwise, and both branches run
 * the same steps. The Save button gets its listener in onShow, so a blank name raises a toast and
 * leaves the dialog open. On a valid name the record is written, the dialog is dismissed and only
 * then is the optional callback given the record.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ComplianceSensorRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a5x.library.A5xInstrumentConfigBuilder;
import com.miverex.a5x.library.A5xSensorConfigBuilder;

public class ProfileSaveDialogs
{
    /**
     * Null until isTestEnvironment first runs, then holds its answer, so the class lookup happens
     * once per process.
     */
    private static Boolean testModeCache;

    // True when Robolectric is on the classpath; the result is cached.
    public static boolean isTestEnvironment()
    {
        if (testModeCache == null)
        {
            try
            {
                // Class.forName throws ClassNotFoundException when the class cannot be found,
                // which is what the catch below treats as not running under a test.
                Class.forName("org.robolectric.Robolectric");
                testModeCache = true;
            }
            catch(ClassNotFoundException e)
            {
                testModeCache = false;
            }
        }
        return testModeCache;
    }

    /**
     * Receives the new or updated record after a successful save; every entry point accepts a null
     * callback and then skips this step.
     */
    public interface SaveCallback
    {
        void onSaved(ComplianceConfigRecord record);
    }

    /**
     * Opens its own database and passes closeOnDismiss as true, so the database is closed when the
     * dialog goes away, whether by Save, Cancel or back.
     */
    public static void showSaveDialogWithDb(
            Activity activity,
            SaveCallback callback,
            ComplianceConfigRecord record,
            A5xInstrumentConfigBuilder instrument,
            A5xSensorConfigBuilder... sensors)
    {
        ConfigDatabase db = ConfigDatabase.create(activity);
        showDialog(db, true, activity, callback, record, instrument, sensors);
    }

    /**
     * Same ownership as showSaveDialogWithDb, but it creates a new record instead of overwriting
     * one.
     */
    public static void showCreateDialogWithDb(
            Activity activity,
            SaveCallback callback,
            A5xInstrumentConfigBuilder instrument,
            A5xSensorConfigBuilder... sensors)
    {
        ConfigDatabase db = ConfigDatabase.create(activity);
        showNewProfileDialog(db, true, activity, callback, instrument, sensors);
    }

    /**
     * Uses the caller's database and passes closeOnDismiss as false, so the caller stays
     * responsible for closing it.
     */
    public static void showSaveDialog(
            ConfigDatabase db,
            Activity activity,
            SaveCallback callback,
            ComplianceConfigRecord record,
            A5xInstrumentConfigBuilder instrument,
            A5xSensorConfigBuilder... sensors)
    {
        showDialog(db, false, activity, callback, record, instrument, sensors);
    }

    public static void showCreateDialog(
            ConfigDatabase db,
            Activity activity,
            SaveCallback callback,
            A5xInstrumentConfigBuilder instrument,
            A5xSensorConfigBuilder... sensors)
    {
        showNewProfileDialog(db, false, activity, callback, instrument, sensors);
    }

    /**
     * Asks for a name, then builds a new ComplianceConfigRecord from it and the given builders and
     * saves it inside a begin/end transaction bracket.
     */
    private static void showNewProfileDialog(
            final ConfigDatabase db,
            final boolean closeOnDismiss,
            final Activity activity,
            final SaveCallback callback,
            final A5xInstrumentConfigBuilder currentInstrument,
            final A5xSensorConfigBuilder... currentSensors)
    {
        // Under Robolectric the framework dialog is used instead of the appcompat one.
        if (isTestEnvironment())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final View v = activity.getLayoutInflater().inflate(R.layout.dialog_profile_name, null);
            // The buttons are given null listeners here so that they exist; the real Save handler
            // is attached in onShow. Because it replaces the button's own click handling, the
            // dialog does not close by itself on a blank name.
            builder.setView(v)
                    .setPositiveButton(
                            R.string.save,
                            null
                    )
                    .setNegativeButton(
                            R.string.cancel,
                            null
                    );

            final AlertDialog dialog = builder.create();
            // Runs on every dismissal, including Cancel, so the database opened by a WithDb entry
            // point is closed on every exit path.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if(closeOnDismiss)
                    {
                        db.close();
                    }
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialogInterface)
                {
                    // getButton only returns the button once the dialog has been shown, which is
                    // why the listener is attached here rather than on the builder.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    TextView textView = (TextView) v.findViewById(R.id.text_name);
                                    CharSequence text = textView.getText();
                                    // Only an empty field is rejected; a name of one space has
                                    // length 1 and is accepted.
                                    if(text == null || text.length() == 0)
                                    {
                                        Toast.makeText(activity, R.string.error_name_not_blank,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        ComplianceConfigRecord record =
                                                ComplianceConfigRecord.create(
                                                        text.toString(),
                                                        currentInstrument,
                                                        currentSensors);

                                        // The write happens before dismiss, so the dismiss
                                        // listener cannot close the database before save runs.
                                        db.beginTransaction();
                                        db.save(record);
                                        db.endTransaction();

                                        dialog.dismiss();

                                        // The callback comes after dismiss, so any UI it refreshes
                                        // is no longer covered by the dialog.
                                        if (callback != null)
                                        {
                                            callback.onSaved(record);
                                        }
                                    }
                                }
                            });
                }
            });
            dialog.show();
        }
        else
        {
            // Appcompat branch; it differs from the test branch only in that the dismiss listener
            // is set on the builder rather than on the created dialog.
            android.support.v7.app.AlertDialog.Builder builder = new
                    android.support.v7.app.AlertDialog.Builder(
                    activity);
            final View v = activity.getLayoutInflater().inflate(R.layout.dialog_profile_name, null);

            builder.setView(v)
                    .setPositiveButton(
                            R.string.save,
                            null
                    )
                    .setNegativeButton(
                            R.string.cancel,
                            null
                    )
                    .setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            if(closeOnDismiss)
                            {
                                db.close();
                            }
                        }
                    });

            final android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialogInterface)
                {
                    // BUTTON_POSITIVE is the DialogInterface constant inherited by the framework
                    // class, so it also picks the Save button of the appcompat dialog.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    TextView textView = (TextView) v.findViewById(R.id.text_name);
                                    CharSequence text = textView.getText();
                                    // Same blank-name rule as the test branch: only an empty field
                                    // shows the toast and keeps the dialog open.
                                    if(text == null || text.length() == 0)
                                    {
                                        Toast.makeText(activity, R.string.error_name_not_blank,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        ComplianceConfigRecord record =
                                                ComplianceConfigRecord.create(
                                                        text.toString(),
                                                        currentInstrument,
                                                        currentSensors);

                                        // Same order as the test branch: save, then dismiss, then
                                        // callback.
                                        db.beginTransaction();
                                        db.save(record);
                                        db.endTransaction();

                                        dialog.dismiss();

                                        if (callback != null)
                                        {
                                            callback.onSaved(record);
                                        }
                                    }
                                }
                            });
                }
            });
            dialog.show();
        }
    }

    /**
     * Prefills the dialog with the existing record's name, then on Save changes that same record
     * object in place rather than creating a new one.
     */
    private static void showDialog(
            final ConfigDatabase db,
            final boolean closeOnDismiss,
            final Activity activity,
            final SaveCallback callback,
            final ComplianceConfigRecord record,
            final A5xInstrumentConfigBuilder currentInstrument,
            final A5xSensorConfigBuilder... currentSensors)
    {
        // Under Robolectric the framework dialog is used instead of the appcompat one.
        if (isTestEnvironment())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final View v = activity.getLayoutInflater().inflate(R.layout.dialog_profile_name, null);
            TextView textView = (TextView) v.findViewById(R.id.text_name);
            // The name field starts with the current name, so pressing Save without typing keeps
            // the name unchanged.
            textView.setText(record.getName());

            textView = (TextView) v.findViewById(R.id.text_title);
            // The title is the resource pattern with the record's name put in its format
            // placeholder; a name of "Site A" appears inside the title text.
            textView.setText(String.format(
                    activity.getString(R.string.save_profile_update_exisiting),
                    record.getName()));

            builder.setView(v)
                    .setPositiveButton(
                            R.string.save,
                            null
                    )
                    .setNegativeButton(
                            R.string.cancel,
                            null
                    );

            final AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if(closeOnDismiss)
                    {
                        db.close();
                    }
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialogInterface)
                {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    TextView textView = (TextView) v.findViewById(R.id.text_name);
                                    CharSequence text = textView.getText();
                                    // A cleared field is rejected with a toast, so an existing
                                    // profile cannot be renamed to an empty name.
                                    if (text == null || text.length() == 0)
                                    {
                                        Toast.makeText(activity, R.string.error_name_not_blank,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        // Name, instrument config and sensor list are all changed
                                        // on the record between beginTransaction and
                                        // endTransaction.
                                        db.beginTransaction();
                                        record.setName(text.toString());
                                        record.setInstrumentConfig(currentInstrument);

                                        // The list returned by getSensorRecords is cleared and
                                        // refilled directly, so sensors from the old profile do
                                        // not remain; with no sensor builders passed, the list
                                        // ends up empty.
                                        record.getSensorRecords().clear();

                                        // The new sensor records follow the order of
                                        // currentSensors; three builders give three records in the
                                        // same order.
                                        for (A5xSensorConfigBuilder sensor : currentSensors)
                                        {
                                            record.getSensorRecords().add(
                                                    ComplianceSensorRecord.from(sensor));
                                        }

                                        db.endTransaction();

                                        dialog.dismiss();

                                        if (callback != null)
                                        {
                                            // The callback gets the same instance that was passed
                                            // in, now carrying the edited values.
                                            callback.onSaved(record);
                                        }
                                    }
                                }
                            }
                    );
                }
            });
            dialog.show();
        }
        else
        {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
            final View v = activity.getLayoutInflater().inflate(R.layout.dialog_profile_name, null);
            TextView textView = (TextView) v.findViewById(R.id.text_name);
            // Appcompat branch of the overwrite dialog, with the same prefill, title and update
            // steps as the test branch.
            textView.setText(record.getName());

            textView = (TextView) v.findViewById(R.id.text_title);
            textView.setText(String.format(
                    activity.getString(R.string.save_profile_update_exisiting),
                    record.getName()));

            builder.setView(v)
                    .setPositiveButton(
                            R.string.save,
                            null
                    )
                    .setNegativeButton(
                            R.string.cancel,
                            null
                    )
                    .setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            if(closeOnDismiss)
                            {
                                db.close();
                            }
                        }
                    });

            final android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialogInterface)
                {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    TextView textView = (TextView) v.findViewById(R.id.text_name);
                                    CharSequence text = textView.getText();
                                    if (text == null || text.length() == 0)
                                    {
                                        Toast.makeText(activity, R.string.error_name_not_blank,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        db.beginTransaction();
                                        record.setName(text.toString());
                                        record.setInstrumentConfig(currentInstrument);

                                        // Clears before adding, as in the test branch, so the list
                                        // only holds the current sensors.
                                        record.getSensorRecords().clear();

                                        for (A5xSensorConfigBuilder sensor : currentSensors)
                                        {
                                            record.getSensorRecords().add(
                                                    ComplianceSensorRecord.from(sensor));
                                        }

                                        db.endTransaction();

                                        dialog.dismiss();

                                        if (callback != null)
                                        {
                                            callback.onSaved(record);
                                        }
                                    }
                                }
                            }
                    );
                }
            });
            dialog.show();
        }
    }

    /**
     * Applies the instrument and sensor builders to the record with no dialog; unlike the
     * overwrite dialog it leaves the record's name untouched.
     */
    private static void persistProfile(
            ConfigDatabase db,
            boolean closeDatabase,
            SaveCallback callback,
            ComplianceConfigRecord record,
            A5xInstrumentConfigBuilder currentInstrument,
            A5xSensorConfigBuilder... currentSensors)
    {
        db.beginTransaction();
        record.setInstrumentConfig(currentInstrument);

        // The sensor list is rebuilt from scratch in argument order, the same as in the overwrite
        // dialog.
        record.getSensorRecords().clear();

        for (A5xSensorConfigBuilder sensor : currentSensors)
        {
            record.getSensorRecords().add(ComplianceSensorRecord.from(sensor));
        }

        db.endTransaction();

        // When set, the database is closed before the callback runs, so the callback must not
        // expect that database to still be open.
        if(closeDatabase)
        {
            db.close();
        }

        if (callback != null)
        {
            callback.onSaved(record);
        }
    }

    /**
     * Opens its own database and passes true, so persistProfile closes it before the callback.
     */
    public static void saveWithDb(
            Activity activity,
            SaveCallback callback,
            ComplianceConfigRecord record,
            A5xInstrumentConfigBuilder currentInstrument,
            A5xSensorConfigBuilder... currentSensors)
    {
        ConfigDatabase db = ConfigDatabase.create(activity);
        persistProfile(db, true, callback, record, currentInstrument, currentSensors);
    }
}
