/*
 * Extends the device thread with atmospheric sampling, configuration writes, password checks and
 * clock setting. Its extra intent actions are registered in registerIntentActions and handled only
 * after the base handleIntent has confirmed they target this device. pendingSampling and
 * pendingConfig each allow one request at a time. A duplicate request is ignored, and the matching
 * success, failure or cancel callback clears the slot. When a request can't be sent, the failure
 * callback is invoked directly so the sender still gets a result broadcast. The first config
 * received on the thread also sets the instrument clock to local time.
 */
package com.miverex.a5x.library;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.protocol.Commands;
import app.instrument.InstrumentProto;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.Calendar;
import java.util.Date;

class A5xSamplingThread extends A5xDeviceThread {
    private final static String TAG = "com.miverex.a5x.library.g";

    /**
     * Non-null while a config write is outstanding; onConfigSetConfirmed leaves it set.
     */
    private BluetoothConfigSession pendingConfig;
    /**
     * Non-null while a sampling session opened by this thread is outstanding; onStatusReceived
     * also reads it to tell whether the instrument's sampling was started here.
     */
    private Sampler pendingSampling;
    /**
     * Cleared after the first clock set, so only the first config this thread receives pushes the
     * local time.
     */
    private boolean needsTimeSync = true;

    //region Public Methods
    A5xSamplingThread(IDevice device, Context context, ConnectableRegistry policy) {
        super(device, context, policy);
    }

    /**
     * Static factory equivalent to the constructor.
     */
    static A5xSamplingThread create(IDevice device, Context context, ConnectableRegistry policy) {
        return new A5xSamplingThread(device, context, policy);
    }
    //endregion

    //region DeviceListener Methods
    @Override
    public void onSamplingFailed() {
        Logger.info(TAG, "Sampling failed");

        Intent intent = createIntent("com.miverex.altair.sampling.results");
        intent.putExtra("com.miverex.altair.extra.result", false);
        sendBroadcast(intent);

        // Clearing the slot lets the next sampling request open a new stream; this method also
        // serves as the immediate failure reply from handleIntent.
        pendingSampling = null;
    }

    @Override
    public void onSamplingStarted() {
        Logger.info(TAG, "Sampling started");
        sendBroadcast(createIntent("com.miverex.altair.sampling.started"));
    }

    @Override
    public void onConfigSetSucceeded() {
        pendingConfig = null;
        Logger.info(TAG, "Configuration set succeeded");

        Intent intent = createIntent("com.miverex.altair.configSet.results");
        intent.putExtra("com.miverex.altair.extra.result", true);
        sendBroadcast(intent);
    }

    @Override
    public void onConfigSetConfirmed() {
        Logger.info(TAG, "Configuration set confirmed");

        Intent intent = createIntent("com.miverex.altair.configSet.results");
        // Sent under the same action as the other config-set results, but with only the confirmed
        // flag and no result extra, and the pending config stays set.
        intent.putExtra("com.miverex.altair.configSet.confirmed", true);
        sendBroadcast(intent);
    }

    @Override
    public void onConfigSetCancelled() {
        pendingConfig = null;
        Logger.info(TAG, "Configuration set cancelled");

        Intent intent = createIntent("com.miverex.altair.configSet.results");
        intent.putExtra("com.miverex.altair.extra.result", false);
        sendBroadcast(intent);
    }

    @Override
    public void onConfigSetFailed() {
        pendingConfig = null;
        Logger.warn(TAG, "Configuration set failed");
        Intent intent = createIntent("com.miverex.altair.configSet.results");
        intent.putExtra("com.miverex.altair.extra.result", false);
        sendBroadcast(intent);
    }

    @Override
    public void sendCommandSuccess(Commands.MessageId type) {
        if (type == Commands.MessageId.A4X_A5X_BT_VALIDATE_PASSWORD) {
            // available is updated before the base class broadcasts the command result; no status
            // broadcast follows here.
            currentStatus.available = true;
        }
        super.sendCommandSuccess(type);
    }

    @Override
    public void onStatusReceived(InstrumentProto.DeviceStatus deviceStatus, InstrumentProto.LifeHealth... lifeHealths) {
        // The base handling runs first, so the status is merged and broadcast, and any config
        // fetch is started, before sampling is checked.
        super.onStatusReceived(deviceStatus, lifeHealths);

        // The status's alarm-active field is the instrument's sampling state (isPowerOn, sent to
        // the cloud as atmosphericSamplingStatus). Sampling the app did not start is turned off.
        if (deviceStatus.getAlarmActive() && pendingSampling == null) {
            deviceConnection.disableSampling();
        }
    }

    @Override
    public void sendCommandFailure(Commands.MessageId type) {
        if (type == Commands.MessageId.A4X_A5X_BT_VALIDATE_PASSWORD) {
            currentStatus.available = false;
        }

        super.sendCommandFailure(type);
    }
    //endregion

    //region Protected Methods
    @Override
    protected void registerIntentActions(IntentFilter filter) {
        super.registerIntentActions(filter);

        filter.addAction("com.miverex.altair.request.configSet");
        filter.addAction("com.miverex.altair.sampling.request.sampling");
        filter.addAction("com.miverex.altair.sampling.request.sampling.cancel");
        filter.addAction("com.miverex.altair.sampling.request.sampling.end");
        filter.addAction("com.miverex.altair.request.passwordCheck");
        filter.addAction("com.miverex.altair.request.configSet.cancel");
        filter.addAction("com.miverex.altair.request.setTimeDate");
    }
    //endregion

    //region Overridden Super Methods

    //region DeviceListener Methods
    @Override
    public void onSamplingSucceeded(AtmosphericSamplingResults results) {
        Logger.info(TAG, "Sampling succeeded");

        Intent intent = createIntent("com.miverex.altair.sampling.results");
        intent.putExtra("com.miverex.altair.extra.result", true);
        // The results object travels with the action string as its extra key.
        intent.putExtra("com.miverex.altair.sampling.results", results);
        sendBroadcast(intent);

        pendingSampling = null;
    }

    @Override
    public synchronized void onConfigReceived(InstrumentProto.InstrumentInfo instrumentInfo, InstrumentProto.SensorConfig... sensorConfigs) {
        super.onConfigReceived(instrumentInfo, sensorConfigs);

        // Skipped while shutting down; in that case the flag stays set, so a later config would
        // still set the clock.
        if (needsTimeSync && !isShuttingDown()) {
            needsTimeSync = false;
            deviceConnection.setDateTime(Calendar.getInstance());
        }
    }
    //endregion

    @Override
    protected boolean handleIntent(Intent intent) {
        // The base class has already answered an untargeted status request; false here means the
        // intent was not for this device.
        if (!super.handleIntent(intent)) {
            return false;
        }

        // Base actions also pass through this switch, match no case and reach the final true.
        switch (intent.getAction()) {

            //region Sampling
            case "com.miverex.altair.sampling.request.sampling":
                if (pendingSampling != null) {
                    // Ignore redundant sampling request
                    return true;
                }
                // A missing duration sends nothing and leaves the slot empty, which the next check
                // turns into a failure result.
                if (intent.hasExtra("com.miverex.altair.sampling.duration")) {
                    // The default of 10 applies only if the extra is present but not an int.
                    int duration = intent.getIntExtra("com.miverex.altair.sampling.duration", 10);
                    // Example: a duration of 60 asks the connection for a 60-second stream; a null
                    // return is also reported as a failure.
                    pendingSampling = deviceConnection.openSamplingStream(duration);
                }
                if (pendingSampling == null) {
                    // Didn't send request, so put together a pre-emptive response.
                    onSamplingFailed();
                }
                return true;

            case "com.miverex.altair.sampling.request.sampling.cancel":
                // Cancel and end requests with no open session still answer the sender, with a
                // failed sampling result.
                if (pendingSampling == null) {
                    onSamplingFailed();
                } else {
                    pendingSampling.cancel();
                }
                return true;

            case "com.miverex.altair.sampling.request.sampling.end":
                if (pendingSampling == null) {
                    onSamplingFailed();
                } else {
                    pendingSampling.stopSampling();
                }
                return true;
            //endregion
            //region Configuration
            case "com.miverex.altair.request.configSet":
                if (pendingConfig != null) {
                    // Ignore redundant config set request
                    return true;
                }
                if (intent.hasExtra("com.miverex.altair.extra.config")) {
                    // The config extra must be an A5xInstrumentConfig parcel; its instrument and
                    // sensor protos go together to startSampling, whose handle marks the write as
                    // pending.
                    A5xInstrumentConfig a5xConfig = intent.getParcelableExtra("com.miverex.altair.extra.config");
                    pendingConfig = deviceConnection.startSampling(a5xConfig.getInstrumentProto(), a5xConfig.getSensorProtos());
                }
                if (pendingConfig == null) {
                    onConfigSetFailed();
                }
                return true;

            case "com.miverex.altair.request.configSet.cancel":
                if (pendingConfig != null) {
                    pendingConfig.cancel();
                } else {
                    // With nothing pending, the sender still gets a cancelled, false result.
                    onConfigSetCancelled();
                }
                return true;
            case "com.miverex.altair.request.passwordCheck":
                if (intent.hasExtra("com.miverex.altair.extra.password")) {
                    int password = intent.getIntExtra("com.miverex.altair.extra.password", 0);
                    deviceConnection.validatePassword(password);
                } else {
                    // Reported as a failed password command so the sender gets a command result
                    // and the status's available flag is cleared.
                    sendCommandFailure(Commands.MessageId.A4X_A5X_BT_VALIDATE_PASSWORD);
                }
                break;
            //endregion
            //region Date-Time
            case "com.miverex.altair.request.setTimeDate":
                if(intent.hasExtra("com.miverex.altair.request.cloudTimeDate")) {
                    // The extra is read as milliseconds since the epoch and turned into a Calendar
                    // in the default time zone.
                    Date cloudDate = new Date(intent.getLongExtra("com.miverex.altair.request.cloudTimeDate", 0L));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(cloudDate);
                    deviceConnection.setDateTime(calendar);
                } else {
                    // Without a cloud time, the phone's current time is sent.
                    deviceConnection.setDateTime(Calendar.getInstance());
                }
                return true;

            //endregion
        }
        // Every intent that reached this switch counts as handled.
        return true;
    }
    //endregion
}
