/*
 * Runs as an Android service that hands instruments to a DeviceRunner and switches between plain
 * and foreground mode on request. Each start intent adds one device with its monitor and reconnect
 * factories. It may also carry a notification provider, which moves the service into foreground
 * mode at once. Other requests arrive as local broadcasts built by the static helpers and are
 * handled by ServiceCommandReceiver, which tracks the inBackground and stopping flags. The service
 * stops itself once the runner reports no devices after a stop or a device removal.
 */
package com.miverex.a5x.library;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.miverex.interop.networking.devicehandling.IDevice;
import com.miverex.interop.networking.connection.Logger;

public final class A5xService extends Service {

    private static final String TAG = A5xService.class.getName();

    /**
     * Supplied through the package-private constructor or created in onCreate; every other method
     * assumes it is non-null.
     */
    private DeviceRunner sensorManager;

    private ServiceCommandReceiver commandReceiver = new ServiceCommandReceiver();

    public A5xService() {
    }

    /**
     * Lets a DeviceRunner be injected; onCreate then keeps it instead of creating a new one.
     */
    A5xService(DeviceRunner runner) {
        sensorManager = runner;
    }


    /**
     * Puts the device under the same extra key that onStartCommand reads.
     */
    public static Intent createDisconnectIntent(IDevice device) {
        Intent intent = IntentHelper.createIntent("com.miverex.altair.service.request.deviceDisconnect");
        intent.putExtra("com.miverex.altair.service.device", device);
        return intent;
    }

    /**
     * Runs on a move-to-background request: the runner is told to move to the background, and the
     * service becomes a foreground service so Android keeps it running. With no provider set,
     * startForeground is skipped and the service stays in plain mode, even though inBackground is
     * already true.
     */
    private void enterForeground() {
        sensorManager.moveToBackground();
        Logger.info(TAG, "Service moving to the foreground running mode");

        if (notificationProvider != null) {
            // The same id is passed to notify in onReceive, so later updates replace this
            // notification rather than adding new ones.
            startForeground(78951986, buildNotification());
        }
    }

    private void exitForeground() {
        sensorManager.moveToForeground();
        Logger.info(TAG, "Service exited from foreground running mode");
        stopForeground(true);

        // Dropping the builder makes the next buildNotification call start again with
        // buildInitialNotification.
        notificationBuilder = null;
    }

    public static Intent createMoveToForegroundIntent() {
        Intent intent = IntentHelper.createIntent("com.miverex.altair.service.moveToForeground");
        return intent;
    }

    public static Intent createStopIntent() {
        return IntentHelper.createIntent("com.miverex.altair.service.stop");
    }

    public static Intent createStartIntent(Context context, IDevice device, IMonitorFactory monitorFactory,
                                           IReconnectFactory reconnectFactory) {
        // Explicit intent aimed at this service; onStartCommand reads the three extras back under
        // the same keys, so the keys on both sides must stay in step.
        Intent intent = IntentHelper.createExplicitIntent(context, A5xService.class);
        intent.putExtra("com.miverex.altair.service.device", device);
        intent.putExtra("com.miverex.altair.monitor.factory", monitorFactory);
        intent.putExtra("com.miverex.altair.service.device.reconnectFactory", reconnectFactory);
        return intent;
    }

    public static Intent createStartIntentWithNotification(Context context, IDevice device, IMonitorFactory monitorFactory, IReconnectFactory reconnectFactory, INotificationProvider notificationProvider) {

        Intent intent = A5xService.createStartIntent(context, device, monitorFactory, reconnectFactory);


        // Uses the provider key that both applyNotificationProvider and the moveToBackground case
        // look for.
        intent.putExtra("com.miverex.altair.service.notifcationProvider", notificationProvider);

        return intent;
    }


    public static Intent createMoveToBackgroundIntent(INotificationProvider provider) {
        Intent intent = IntentHelper.createIntent("com.miverex.altair.service.moveToBackground");
        // Without a provider the service keeps any provider it already has; if it has none,
        // entering foreground mode posts no notification.
        if (provider != null) {
            intent.putExtra("com.miverex.altair.service.notifcationProvider", provider);
        }
        return intent;
    }

    private INotificationProvider notificationProvider;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * onReceive and applyNotificationProvider both synchronize on this receiver, so broadcasts and
     * start commands never change the two flags at the same time.
     */
    private class ServiceCommandReceiver extends BroadcastReceiver {

        /**
         * True while in foreground-service mode; it prevents entering or leaving that mode twice.
         */
        private boolean inBackground;
        /**
         * Set by a stop request and never cleared; after that, mode changes and status updates are
         * ignored.
         */
        private boolean stopping;

        private synchronized void applyNotificationProvider(Intent intent){

            // Unlike the moveToBackground broadcast, this path ignores the stopping flag and keeps
            // the current provider when already in the background.
            if (intent.hasExtra("com.miverex.altair.service.notifcationProvider")){

                if (!inBackground){

                    Logger.info(TAG, "Putting in background");
                    notificationProvider = intent.getParcelableExtra("com.miverex.altair.service.notifcationProvider");
                    inBackground = true;
                    enterForeground();
                }

            }

        }

        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "Got intent: " + intent.getAction());
            switch (intent.getAction()) {
                case "com.miverex.altair.service.stop":
                    Logger.info(TAG, "Stopping Service");
                    stopping = true;
                    sensorManager.shutdown();
                    // If devices remain, shutdown waits for a deviceRemoved broadcast that finds
                    // the count at zero.
                    if (sensorManager.getDeviceCount() == 0) {
                        shutdownService();
                    }
                    break;
                case "com.miverex.altair.service.moveToBackground":
                    // A new provider is stored even while stopping or already in the background,
                    // so the next notification build uses it.
                    if (intent.hasExtra("com.miverex.altair.service.notifcationProvider")){
                        notificationProvider = intent.getParcelableExtra("com.miverex.altair.service.notifcationProvider");
                    }
                    if (!stopping) {
                        if (!inBackground) {
                            Logger.info(TAG, "Putting in background");
                            inBackground = true;
                            enterForeground();
                        }
                    }
                    break;
                case "com.miverex.altair.service.moveToForeground":
                    if (!stopping) {

                        if (inBackground) {
                            Logger.info(TAG, "Removing from background");
                            inBackground = false;
                            exitForeground();
                        }
                    }
                    break;
                case "com.miverex.altair.status":
                    // Updates only while in foreground mode; a null notification from the provider
                    // is not posted.
                    if (!stopping && inBackground) {
                        Logger.info(TAG, "updating notification");

                        Notification updatedNotification = buildNotification();

                        if (updatedNotification != null) {
                            NotificationManagerCompat manager = IntentHelper.getSupportManager(A5xService.this);
                            manager.notify(78951986, updatedNotification);
                        }

                    }
                    break;
                case "com.miverex.altair.service.deviceRemoved":
                    // Shuts down once the last device is gone, whether or not a stop was
                    // requested.
                    if (sensorManager.getDeviceCount() == 0) {
                        shutdownService();
                    } else {
                        if (!stopping && inBackground) {
                            Notification updatedNotification = buildNotification();
                            if (updatedNotification != null) {
                                NotificationManagerCompat manager = IntentHelper.getSupportManager(A5xService.this);
                                manager.notify(78951986, updatedNotification);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void shutdownService(){
        Logger.info(TAG, "Unregistered receiver from service stop");

        LocalBroadcastManager.getInstance(A5xService.this).unregisterReceiver(commandReceiver);

        Logger.info(TAG, "Shutting Down");
        stopSelf();
    }

    protected Notification buildNotification() {

        Logger.info(TAG, "Create Notification");

        if (notificationProvider != null) {

            // The array is presized to the device count; toArray still returns a correctly sized
            // array if the map holds a different number of entries.
            A5xCurrentStatus[] currentStatuses = sensorManager.getDeviceStatuses().values().toArray(new A5xCurrentStatus[sensorManager.getDeviceCount()]);
            Notification notification = null;
            // The first build after entering foreground mode, or after exitForeground cleared the
            // builder, creates a channel builder and asks for the initial notification. Later
            // builds reuse that builder for updates.
            if (notificationBuilder == null) {
                notificationBuilder = IntentHelper.createBatteryChannelBuilder(this);

                notification = notificationProvider.buildInitialNotification(this, notificationBuilder, currentStatuses);

                if (notification != null) {
                    // Marks the notification as ongoing, not clearable by the user, and belonging
                    // to a foreground service.
                    notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE;
                }

            } else {
                notification = notificationProvider.buildUpdateNotification(this, notificationBuilder, currentStatuses);


                if (notification != null) {
                    notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE;
                }

            }

            return notification;
        } else {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind");

        // Returning null means clients cannot bind; all control goes through start intents and
        // local broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "onCreate");
        IntentFilter filter = IntentHelper.createIntentFilter();
        filter.addAction("com.miverex.altair.service.stop");
        filter.addAction("com.miverex.altair.service.moveToBackground");
        filter.addAction("com.miverex.altair.service.moveToForeground");
        filter.addAction("com.miverex.altair.service.deviceRemoved");
        filter.addAction("com.miverex.altair.status");

        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, filter);

        if (sensorManager == null) {
            sensorManager = new DeviceRunner(this);
        }

        sensorManager.onCreate();
    }

    @Override
    public void onDestroy() {

        Logger.info(TAG, "On Destroy");

        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);

        Logger.info(TAG, "Unregistered receiver from on destroy");

        sensorManager.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.info(TAG, "onRebind");
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // Service starting. This is called on the client request via startService()
        // or when the service is restarted by the system.
        Logger.info(TAG, "onStartCommand");

        if (intent != null) {

            IDevice device = intent.getParcelableExtra("com.miverex.altair.service.device");
            IMonitorFactory monitorFactory = intent.getParcelableExtra("com.miverex.altair.monitor.factory");
            IReconnectFactory reconnectFactory = intent.getParcelableExtra("com.miverex.altair.service.device.reconnectFactory");


            sensorManager.addDevice(device, monitorFactory, reconnectFactory);

            commandReceiver.applyNotificationProvider(intent);

        }

        // START_REDELIVER_INTENT makes Android restart the service after it is killed and
        // redeliver the last start intent, so that device is added again.
        return A5xService.START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info(TAG, "onUnbind");
        // Returning false means onRebind is not called on later binds.
        return false;
    }
}
