/*
 * Builds the ongoing status notification for a set of devices, with one line per status giving the
 * name, the connection state and a level figure. Per-device connection states and levels are
 * remembered by display name between calls. buildMessage clears mChanged, and buildStatusLine
 * raises it when a remembered value differs. buildInitialNotification clears that memory, always
 * builds and adds a disconnect action. buildUpdateNotification returns null when nothing changed,
 * so callers can skip reposting.
 */
package com.miverex.a4x_a5x.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a4x_a5x.app.monitors.DisconnectFromNotificationReceiver;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.INotificationProvider;

import java.util.HashMap;

public class NotificationProvider implements INotificationProvider 
{
	/**
	 * Keyed by the StatusUtils display name, so two statuses with the same name share one entry.
	 */
	private HashMap<String,Boolean> mConnectedStates = new HashMap<>();
	private HashMap<String,Integer> mBatteryLevels = new HashMap<>();
	/**
	 * Meaningful only during one buildMessage call, which resets it before building the lines.
	 */
	private boolean mChanged = false;

	@Override
	public int describeContents() {
		return 0;
	}

	private String buildStatusLine(Context context, A5xCurrentStatus status) {
		StringBuilder builder = new StringBuilder();
		String name = StatusUtils.statusDisplayName(status);
		
		builder.append(name);
		builder.append(" | ");
		
		if (status.isConnected()) {
			builder.append(context.getText(R.string.notification_connected));
			// A missing entry counts as a change, so the first line for a name always raises
			// mChanged.
			if (mConnectedStates.get(name) == null || mConnectedStates.get(name) != true) {
				mChanged = true;
				mConnectedStates.put(name, true);
			}
			if (status.getInstrumentStatus() != null) {
				builder.append(" | ");
				int level = status.getInstrumentStatus().getCode();
				builder.append(level);
				builder.append(context.getText(R.string.notification_battery_percent));
			}
		} else {		
			if (mConnectedStates.get(name) == null || mConnectedStates.get(name) != false) {
				mChanged = true;
				mConnectedStates.put(name, false);
			}
			builder.append(context.getText(R.string.notification_disconnected));
		}
		
		// The level is tracked whether or not the device is connected, so a change in level alone
		// produces an update. Example: with 80 remembered and 75 now reported, mChanged is set and
		// 75 is stored.
		if (status.getInstrumentStatus() != null) {
			int level = status.getInstrumentStatus().getCode();
			if (mBatteryLevels.get(name) == null || mBatteryLevels.get(name) != level) {
				mChanged = true;
				mBatteryLevels.put(name, level);
			}
		}
		
		builder.append("\n");
		
		return builder.toString();
	}
	
	public StringBuilder buildMessage(Context context, A5xCurrentStatus[] currentStatus, boolean forceBuild) {
		StringBuilder builder = new StringBuilder();
		mChanged = false;
						
		// An empty array gives only the disconnected text. No line is built, so mChanged stays
		// false and an update call returns null. Null entries are skipped and never change the
		// remembered state.
		if (currentStatus.length > 0) {
			for (A5xCurrentStatus status: currentStatus) {
				if (status == null)
					continue;
						
				builder.append(buildStatusLine(context, status));
			}
		} else {
			builder.append(context.getText(R.string.notification_disconnected));							
		}
		
		// Returning null tells buildUpdateNotification to post nothing.
		if (!forceBuild && !mChanged)
			return null;
		
		return builder;
	}
	
	@Override
	public Notification buildInitialNotification(Context context, NotificationCompat.Builder notificationBuilder, A5xCurrentStatus[] currentStatus) {
		// Clearing first makes every device look new, so the maps are seeded from this status set
		// for later updates.
		mConnectedStates.clear();
		mBatteryLevels.clear();
		StringBuilder builder = buildMessage(context, currentStatus, true);
		
		// build the basic notification

		
		notificationBuilder
			.setSmallIcon(R.drawable.ic_status_a5x)
			.setContentTitle(context.getText(R.string.app_name)) // main app name in the notification drawer
			.setWhen(System.currentTimeMillis())
			.setStyle(new NotificationCompat.BigTextStyle().bigText(builder))
			.setOngoing(true)
			;

		PendingIntent touchIntent = UiCompat.newActivityPendingIntent(context, MainActivity.class);
		
		notificationBuilder.setContentIntent(touchIntent);
		
		Intent actionIntent = new Intent(context, DisconnectFromNotificationReceiver.class);
		// The extra is true for zero or one status and false for more, and the action label below
		// follows the same count.
		if (currentStatus.length > 1)
			actionIntent.putExtra("com.miverex.disconnect.single.device", false);
		else
			actionIntent.putExtra("com.miverex.disconnect.single.device", true);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent and replaces
		// its extras on each build.
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notificationBuilder.addAction(0, context.getString(currentStatus.length > 1 ? R.string.menu_disconnect_multi : R.string.menu_disconnect), actionPendingIntent);
		
		return notificationBuilder.build();
	}

	@Override
	public Notification buildUpdateNotification(Context context, NotificationCompat.Builder notificationBuilder, A5xCurrentStatus[] currentStatus) {
		// Update notifications add no disconnect action; only the text, the time and the tap
		// intent are set.
		StringBuilder builder = buildMessage(context, currentStatus, false);
		if (builder == null)
			return null;
		
		// build the basic notification

		
		notificationBuilder
			.setSmallIcon(R.drawable.ic_status_a5x)
			.setContentTitle(context.getText(R.string.app_name)) // main app name in the notification drawer
			.setWhen(System.currentTimeMillis())
			.setStyle(new NotificationCompat.BigTextStyle().bigText(builder))
			.setOngoing(true)
			;

		PendingIntent touchIntent = UiCompat.newActivityPendingIntent(context, MainActivity.class);
		
		notificationBuilder.setContentIntent(touchIntent);

		return notificationBuilder.build();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

    /**
     * Nothing is read from the parcel, so every instance created here starts with empty maps.
     */
    public static final Parcelable.Creator<NotificationProvider> CREATOR = new Parcelable.Creator<NotificationProvider>() 
    {
        @Override
        public NotificationProvider createFromParcel(Parcel parcel) {
            return createNotificationProvider(parcel);
        }

        public NotificationProvider createNotificationProvider(Parcel parcel) {
            return new NotificationProvider();
        }

        @Override
        public NotificationProvider[] newArray(int size) {
            return createNotificationProviderArray(size);
        }

        public NotificationProvider[] createNotificationProviderArray(int size) {
            return new NotificationProvider[size];
        }
    };
}
