package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;

import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a5x.library.Lifecycle;

import java.util.ArrayList;

/**
 * Pass events to all of the monitors
 */
public class MonitorAggregator implements Lifecycle {
	/**
	 * Every Lifecycle call reaches the monitors in the order they were added.
	 */
	private final ArrayList<Lifecycle> monitors = new ArrayList<>();

	public MonitorAggregator(Context context) {
		// The three connection monitors, each wrapping its own ConnectionMonitor and callback, are
		// added only when this static MainActivity flag is set.
		if (MainActivity.connectionMonitorsEnabled) {
			monitors.add(new NoOpMonitor(context, new ConnectionMonitor(context, new MonitorCallback(context))));
			monitors.add(new NoOpMonitor2(context, new ConnectionMonitor(context, new MonitorCallback(context))));
			monitors.add(new NoOpSecondaryMonitor(context, new ConnectionMonitor(context, new MonitorCallback(context))));
		}
		monitors.add(new AlarmNotificationMonitor(context));
		monitors.add(SamplingManager.getInstance(context));
		monitors.add(new DeviceEventReceiver(context));
		// This is the shared singleton, so destroying this aggregator also destroys the instance
		// that other callers receive.
		monitors.add(ConnectionStatusMonitor.getInstance(context));
		monitors.add(new MqttMonitor(context));
	}

	@Override
	public void enableNotifications() {
		for (Lifecycle monitor : monitors) {
			monitor.enableNotifications();
		}
	}

	@Override
	public void disableNotifications() {
		for (Lifecycle monitor : monitors) {
			monitor.disableNotifications();
		}
	}

	@Override
	public void destroy() {
		for (Lifecycle monitor : monitors) {
			monitor.destroy();
		}
		// Cleared after destroy, so later enable, disable or destroy calls reach no monitor.
		monitors.clear();
	}
}
