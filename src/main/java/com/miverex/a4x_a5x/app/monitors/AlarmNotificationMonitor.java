/*
 * Turns device status, instrument-event and evacuation broadcasts into one Android alarm
 * notification per device. A local broadcast receiver, registered in the constructor, sends each
 * intent to a synchronized handler. The handler finds or creates the device's AlarmState, applies
 * the message, and calls updateAlert. updateAlert decides whether to post, rebuild or cancel the
 * notification, and updateNotification fills in its content. The running flag, set by the
 * Lifecycle methods, gates all posting, and notification preferences are reread on every update.
 * Device states stay in a map keyed by device until a removal broadcast drops them.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a4x_a5x.app.prefs.NotificationPreferences;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentEvent;
import com.miverex.a5x.library.Lifecycle;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.HashMap;
import java.util.Map;

public class AlarmNotificationMonitor implements Lifecycle {
	private static final String TAG = "com.miverex.a4x_a5x.app.monitors.g";
	private final Context appContext;
	/**
	 * One AlarmState per device, created on the first message from that device and dropped on a
	 * deviceRemoved broadcast. The synchronized handlers use it, and enableNotifications and
	 * disableNotifications also iterate it.
	 */
	private final HashMap<IDevice, AlarmState> deviceStates = new HashMap<>();
	private BroadcastReceiver statusReceiver;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * False until enableNotifications runs, so broadcasts received before then update state but
	 * post nothing.
	 */
	private Boolean running = false;
	private final NotificationPreferences alertSettings;
	/**
	 * Null until the background decode in loadBackgroundBitmap finishes; updateNotification skips
	 * the wearable extender while it is null.
	 */
	private Bitmap wearableBackground;


	AlarmNotificationMonitor(Context context) {
		// The action is examined only after the device checks below, so intents without a device
		// extra, or from blocked devices, never reach a handler; unknown actions are ignored.
		statusReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Check that device was passed in
				IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
				if (null == device) {
					return;
				}

				// Skip devices the main activity ignores
				if (MainActivity.isDeviceBlocked(device)) {
					return;
				}

				switch (intent.getAction()) {
					case "com.miverex.altair.status":
						A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");
						onStatus(device, status);
						break;
					case "com.miverex.altair.instrumentEvent":
						A5xInstrumentEvent event = intent.getParcelableExtra("com.miverex.altair.extra.instEvent");
						onInstrumentEvent(device, event);
						break;
					case "com.miverex.a5x.evacShadowUpdated":
						A5xCurrentStatus evacStatus = intent.getParcelableExtra("com.miverex.altair.extra.status");
						// The evacuation flag defaults to false when the extra is absent.
						boolean summaryEvacuationRing = intent.getBooleanExtra("com.miverex.altair.extra.enabled", false);
						onEvacUpdate(device, evacStatus, summaryEvacuationRing);
						break;
					case "com.miverex.altair.service.deviceRemoved":
						// Removal discards the device's alarm state and notification id, so a
						// later message from the same device starts a new AlarmState with a new
						// id.
						AlarmNotificationMonitor.this.deviceStates.remove(device);
						break;
					default:
						break;
				}
			}
		};
		appContext = context;
		localBroadcastManager = LocalBroadcastManager.getInstance(context);

		IntentFilter filter = createIntentFilter();
		filter.addAction("com.miverex.altair.status");
		filter.addAction("com.miverex.altair.instrumentEvent");
		filter.addAction("com.miverex.a5x.evacShadowUpdated");
		filter.addAction("com.miverex.altair.service.deviceRemoved");

		// Only broadcasts sent through this process's LocalBroadcastManager arrive here; destroy
		// unregisters the receiver.
		localBroadcastManager.registerReceiver(statusReceiver, filter);
		alertSettings = createSettings();
		// Starts an asynchronous decode, so the constructor returns before the bitmap is ready.
		loadBackgroundBitmap();
	}

	/**
	 * Add the ringtone and light options to the alarm
	 *
	 * @return the default flag to use in the notification
	 */
	private int setLights(AlarmState state) {
		// A custom sound is set on the builder only up to API 26 (O); vibration is returned as a
		// defaults bit rather than set on the builder.
		if (alertSettings.soundUri != null) {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
				state.notificationBuilder.setSound(alertSettings.soundUri);
			}
		}
		// Red LED, on for 1000 ms and off for 250 ms.
		state.notificationBuilder.setLights(appContext.getResources().getColor(R.color.red), 1000, 250);
		// With vibration enabled this returns DEFAULT_VIBRATE, otherwise 0; updateAlert passes the
		// result to setDefaults.
		int defaults = 0;
		if (alertSettings.vibration) {
			defaults |= NotificationCompat.DEFAULT_VIBRATE;
		}
		return defaults;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void updateNotification(IDevice device, AlarmState state) {
		// The builder is created once per AlarmState and reused on later updates, so the content
		// below overwrites earlier values; the tap intent and auto-cancel are set only on this
		// first pass.
		if (state.notificationBuilder == null) {
			state.notificationBuilder = createNotificationBuilder(appContext)
						.setSmallIcon(R.drawable.ic_status_a5x);
			Intent resultIntent = createIntent(appContext, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
			// stacking a new one.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// use support library task stack builder
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
			stackBuilder.addParentStack(MainActivity.class);
			stackBuilder.addNextIntent(resultIntent);

			// Gets a PendingIntent containing the entire back stack
			PendingIntent resultPendingIntent =
					stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			state.notificationBuilder.setContentIntent(resultPendingIntent);
			state.notificationBuilder.setAutoCancel(true);
		}

		// The count is the number of active instrument alarms plus, for each sensor, one for an
		// active alarm and one more for over-and-lock. For example, 1 instrument alarm and one
		// sensor with both flags gives 3, which selects the inbox layout.
		int numberOfAlarms = state.instrumentAlarms.getActiveAlarms().length;
		for (SensorAlarmMonitor sensorAlarm : state.sensorAlarms) {
			if (sensorAlarm.hasActiveAlarm()) {
				numberOfAlarms++;
			}
			if (sensorAlarm.hasOverAndLockAlarms()) {
				numberOfAlarms++;
			}
		}
		state.notificationBuilder.setNumber(numberOfAlarms);
		// More than one alarm uses an expandable inbox style with one line per alarm and a
		// comma-separated summary; otherwise the style is cleared and a single text line is shown.
		if (numberOfAlarms > 1) {
			state.notificationBuilder.setContentTitle(StatusUtils.deviceDisplayName(device, state.lastStatus) + " | " + String.format(appContext.getText(R.string.alarm_notification_multiple_alarms_title).toString(), numberOfAlarms));
			StringBuilder summaryText = new StringBuilder();
			NotificationCompat.InboxStyle multipleAlarmStyle = createMultiAlarmBuilder();
			multipleAlarmStyle.setBigContentTitle(StatusUtils.deviceDisplayName(device, state.lastStatus) + " | " + String.format(appContext.getText(R.string.alarm_notification_multiple_alarms_title).toString(), numberOfAlarms));
			for (AlarmType alarm : state.instrumentAlarms.getActiveAlarms()) {
				multipleAlarmStyle.addLine(ConnectionStatusMonitor.getAlarmLabel(alarm, appContext));
				if (summaryText.length() != 0) {
					summaryText.append(", ");
				}
				summaryText.append(ConnectionStatusMonitor.getAlarmLabel(alarm, appContext));
			}
			// Sensor names come from the last full status, so sensor lines are skipped until
			// updateStatus has stored one.
			if (state.lastStatus != null) {
				for (SensorAlarmMonitor monitor : state.sensorAlarms) {
					if (monitor.hasActiveAlarm()) {
						AlarmType alarmType = monitor.getHighestActiveAlarm();
						CharSequence sensorName = state.lastStatus.getInstrumentStatus().findSensorStatusById(monitor.sensorId).getSensorConfig().getName();
						// A sensor named COMB shows ALARM_OVER with the combined over-and-lock
						// label.
						multipleAlarmStyle.addLine(sensorName + " | " + ConnectionStatusMonitor.getAlarmLabelWithLock(alarmType, appContext, sensorName.toString().equals("COMB")));
						if (summaryText.length() != 0) {
							summaryText.append(", ");
						}
						summaryText.append(sensorName);
					}
				}
			}
			state.notificationBuilder.setContentText(summaryText.toString());
			state.notificationBuilder.setStyle(multipleAlarmStyle);
		} else {
			// The reused builder may still hold an inbox style from an earlier multi-alarm update,
			// so the style is cleared here.
			state.notificationBuilder.setStyle((NotificationCompat.Style) null);
			// The name stays empty while only events or evacuation updates have arrived, because
			// only updateStatus sets lastStatus.
			String name = "";
			if (state.lastStatus != null) {
				name = StatusUtils.deviceDisplayName(device, state.lastStatus);
			}
			state.notificationBuilder.setContentTitle(name + " | " + appContext.getText(R.string.alarm_notification_single_alarm_title));
			// Each setContentText replaces the one before, so the text ends up as the last active
			// alarm found, with sensor alarms checked after instrument alarms.
			for (AlarmType alarm : state.instrumentAlarms.getActiveAlarms()) {
				state.notificationBuilder.setContentText(ConnectionStatusMonitor.getAlarmLabel(alarm, appContext));
			}
			if (state.lastStatus != null) {
				for (SensorAlarmMonitor monitor : state.sensorAlarms) {
					if (monitor.hasActiveAlarm()) {
						AlarmType alarmType = monitor.getHighestActiveAlarm();
						CharSequence sensorName = state.lastStatus.getInstrumentStatus().findSensorStatusById(monitor.sensorId).getSensorConfig().getName();
						state.notificationBuilder.setContentText(state.lastStatus.getInstrumentStatus().findSensorStatusById(monitor.sensorId).getSensorConfig().getName() + " | " + ConnectionStatusMonitor.getAlarmLabelWithLock(alarmType, appContext, sensorName.toString().equals("COMB")));
					}
				}
			}
		}
		// Alarm category, max priority (API 16+), public lock-screen visibility (API 21+) and red
		// accent color are applied on every update.
		state.notificationBuilder.setCategory("alarm");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			state.notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			state.notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		}
		state.notificationBuilder.setColor(appContext.getResources().getColor(R.color.red));
		if (wearableBackground != null) {
			NotificationCompat.WearableExtender backgroundSetter = new NotificationCompat.WearableExtender().setBackground(wearableBackground);
			state.notificationBuilder.extend(backgroundSetter);
		}
	}

	/**
	 * These overridable factory hooks supply the builders, inbox style, preferences, intents,
	 * filter and manager used by the rest of the class.
	 */
	protected NotificationCompat.Builder createNotificationBuilder(Context context) {
		return UiCompat.newNotificationBuilder(context);
	}

	protected NotificationCompat.InboxStyle createMultiAlarmBuilder() {
		return new NotificationCompat.InboxStyle();
	}

	protected NotificationPreferences createSettings() {
		return new NotificationPreferences(appContext);
	}

	protected void loadBackgroundBitmap() {

		// The decode runs on an AsyncTask worker thread and writes the field from there.
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				wearableBackground = BitmapFactory.decodeResource(appContext.getResources(),
						R.drawable.background_wearable);
				return null;
			}
		}.execute();
	}

	protected NotificationManagerCompat getNotificationManager() {
		return NotificationManagerCompat.from(appContext);
	}

	protected IntentFilter createIntentFilter() {
		return new IntentFilter();
	}

	/**
	 * Update or remove the notification
	 *
	 * @param device           the device generating the notification
	 * @param state            the global cache state for the given device
	 * @param changed          true if the notification should alert with sound, vibration and lights
	 * @param cancelingAlarmOk true if an already showing notification should be rebuilt
	 */
	private void updateAlert(IDevice device, AlarmState state, boolean changed, boolean cancelingAlarmOk) {
		// refresh the notification settings
		alertSettings.refresh();

		// Settings are refreshed before this check, so they are current even when nothing is
		// posted.
		if (!running) {
			return;
		}

		// nothing to do while the notifications are disabled
		if (!alertSettings.enabled) {
			return;
		}

		// When showing with no active alarm, the notification is cancelled; when showing with an
		// alarm, it is rebuilt only if cancelingAlarmOk. When not showing with an alarm, it is
		// posted and always alerts; when not showing without one, nothing happens.
		NotificationManagerCompat manager = getNotificationManager();
		boolean hasActiveAlarm = state.hasActiveAlarm();
		Logger.verbose(TAG, "Has notification: " + hasActiveAlarm + " Currently Showing: " + state.showing + " Should alert: " + changed);

		if (state.showing) {
			if (!hasActiveAlarm) {
				manager.cancel(state.getNotificationId());
				state.showing = false;
				return;
			} else if (!cancelingAlarmOk) {
				return;
			}
			updateNotification(device, state);
			int defaults = 0;
			// Sound, lights and vibration are set only when the alarm set changed;
			// setOnlyAlertOnce(!changed) keeps a plain rebuild from alerting again.
			if (alertSettings.enabled && changed) {
				defaults = setLights(state);
			}
			state.notificationBuilder.setDefaults(defaults);
			state.notificationBuilder.setOnlyAlertOnce(!changed);
			if (null == state.notificationBuilder) {
				return;
			}
		} else if (!hasActiveAlarm) {
			return;
		} else {
			// showing is set before building, so a later call takes the update branch instead of
			// posting afresh.
			state.showing = true;
			updateNotification(device, state);
			if (null == state.notificationBuilder) {
				return;
			}
			// A newly shown notification always gets the alert defaults, whatever the changed flag
			// says.
			state.notificationBuilder.setDefaults(setLights(state));
		}
		if (!running) {
			return;
		}

		// The per-state id makes each device replace only its own notification.
		manager.notify(state.getNotificationId(), state.notificationBuilder.build());
	}

	private synchronized void onEvacUpdate(IDevice device, A5xCurrentStatus status, boolean evacuation) {
		Logger.debug(TAG, "Evac Update received");
		AlarmState state;
		if (deviceStates.containsKey(device)) {
			state = deviceStates.get(device);
		} else {
			state = new AlarmState(status, evacuation);
			deviceStates.put(device, state);
		}
		// Whether the evacuation update changed the alarm set drives both alerting and rebuilding.
		AlarmMonitor.AlarmUpdate update = state.applyStatusWithFlag(status, evacuation);
		updateAlert(device, state, update.changed, update.changed);
	}

	private synchronized void onInstrumentEvent(IDevice device, A5xInstrumentEvent event) {
		Logger.debug(TAG, "Event received");
		AlarmState state;
		if (deviceStates.containsKey(device)) {
			state = deviceStates.get(device);
		} else {
			state = new AlarmState(event);
			deviceStates.put(device, state);
		}
		AlarmMonitor.AlarmUpdate update = state.applyEvent(event);
		// raised decides whether to alert with sound and vibration; changed decides whether an
		// already showing notification is rebuilt.
		updateAlert(device, state, update.raised, update.changed);
	}

	/**
	 * Not synchronized itself; it rejects statuses missing instrument status or config before
	 * entering the synchronized update.
	 */
	private void onStatus(IDevice device, A5xCurrentStatus status) {
		if (status == null || status.getInstrumentStatus() == null) {
			return;
		}

		if (status.getInstrumentConfig() == null) {
			return;
		}

		Logger.debug(TAG, "Status received");
		updateStatus(device, status);
	}

	private synchronized void updateStatus(IDevice device, A5xCurrentStatus status) {
		AlarmState state;
		if (deviceStates.containsKey(device)) {
			state = deviceStates.get(device);
		} else {
			state = new AlarmState(status);
			deviceStates.put(device, state);
		}
		// Stored before applyStatus so updateNotification can read display and sensor names from
		// this status.
		state.lastStatus = status;
		AlarmMonitor.AlarmUpdate update = state.applyStatus(status);
		updateAlert(device, state, update.raised, update.changed);
	}

	@Override
	public void enableNotifications() {
		// Replays every known device with alert false and rebuild true. Showing notifications
		// refresh silently, and devices with active alarms that are not showing get posted.
		running = true;
		for (Map.Entry<IDevice, AlarmState> it : deviceStates.entrySet()) {
			updateAlert(it.getKey(), it.getValue(), false, true);
		}
	}

	@Override
	public void disableNotifications() {
		running = false;
		NotificationManagerCompat manager = getNotificationManager();
		// All of the app's notifications are cancelled and every showing flag is cleared, so
		// re-enabling posts them again.
		manager.cancelAll();
		for (Map.Entry<IDevice, AlarmState> it : deviceStates.entrySet()) {
			it.getValue().showing = false;
		}
	}

	protected Intent createIntent(Context context, Class<?> clazz) {
		return new Intent(context, clazz);
	}

	@Override
	public synchronized void destroy() {
		// Unlike disableNotifications, this leaves the showing flags as they are. The receiver is
		// unregistered once, and the manager field is nulled so a second destroy skips that step.
		running = false;
		NotificationManagerCompat manager = getNotificationManager();
		manager.cancelAll();

		if (null != localBroadcastManager) {
			localBroadcastManager.unregisterReceiver(statusReceiver);
			localBroadcastManager = null;
		}
	}

	private static class AlarmState extends AlarmMonitor {
		/**
		 * Static counter shared by all states in the process: the first device gets 234 and the
		 * next 235, and ids are not reused after a device is removed.
		 */
		private static int nextId = 234;
		A5xCurrentStatus lastStatus;
		NotificationCompat.Builder notificationBuilder;
		/**
		 * True while this monitor holds its notification as posted; cleared on cancel and by
		 * disableNotifications.
		 */
		boolean showing;
		private int notificationId;

		AlarmState(A5xCurrentStatus status) {
			super(status);
			notificationId = nextId++;
		}

		AlarmState(A5xCurrentStatus status, boolean evacuation) {
			super(status, evacuation);
			notificationId = nextId++;
		}

		AlarmState(A5xInstrumentEvent event) {
			super(event);
			notificationId = nextId++;
		}

		public int getNotificationId() {
			return notificationId;
		}
	}
}
