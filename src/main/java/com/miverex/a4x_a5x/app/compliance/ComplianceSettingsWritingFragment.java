/*
 * Writes a stored compliance configuration to one instrument and shows its progress, talking to
 * the rest of the app only through local broadcasts. onCreate loads the instrument and sensor
 * config builders for the given key from ConfigDatabase. onStart registers the receiver, and
 * onResume asks for device status. The first connected status whose instrument type and sensors
 * fit the stored profile triggers a configSet request. The instrument's confirmation, the pass or
 * fail result and a follow-up configGet then drive the screen. Once configGet answers, control
 * passes to the parent ConfigWriteHandler, either to run a compliance check or to show the result.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ComplianceSensorRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xInstrumentConfigBuilder;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorConfigBuilder;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.software.shell.fab.ActionButton;

public class ComplianceSettingsWritingFragment extends BaseFragment implements MainActivity.BackPressListener {
	/**
	 * Set in onCreate from the parent fragment, so this fragment must be hosted inside a fragment
	 * that implements ConfigWriteHandler, or the cast throws.
	 */
	private ConfigWriteHandler actionHandler;

	private IDevice					device;
	/**
	 * Both builders stay null if there are no arguments or no record matches the key.
	 */
	private A5xInstrumentConfigBuilder				instrumentConfigBuilder;
	private A5xSensorConfigBuilder[]				sensorConfigBuilders;

	private TextView				mainText;
	private TextView				detailsText;
	private ProgressWheel			progressWheel;
	private ActionButton			closeButton;
	private ActionButton			cancelButton;
	private ActionButton			retryButton;
	private ImageView				acceptImage;

	/**
	 * True from sending configSet until a failed result. It stops status handling and a second
	 * retry, it blocks the status request in onResume, and it is what lets a configGet result hand
	 * off to the parent.
	 */
	private boolean					configSetInProgress;
	/**
	 * Makes sure only the first usable status is checked against the profile, whatever that check
	 * decides.
	 */
	private boolean statusReceived = false;

	/**
	 * Chooses whether a successful write ends in a compliance check or a plain result display.
	 */
	private boolean					complianceCheck = false;

	/**
	 * Lets whoever handles configSet abort the pending write for this device.
	 */
	private void sendCancelRequest() {
		Intent intent = new Intent("com.miverex.altair.request.configSet.cancel");
		intent.putExtra("com.miverex.altair.extra.device", device);
		LocalBroadcastManager.getInstance(getHostActivity().getApplicationContext()).sendBroadcast(intent);
	}

	/**
	 * These bundle keys must match the ones read back in onCreate.
	 */
	public static ComplianceSettingsWritingFragment newInstance(IDevice device, String configKey, boolean isComplianceCheck) {
		ComplianceSettingsWritingFragment fragment = new ComplianceSettingsWritingFragment();
		Bundle args = new Bundle();
		args.putParcelable("com.miverex.a5xApp.device", device);
		args.putString("CONFIG_KEY", configKey);
		args.putBoolean("COMPLIANCE_CHECK", isComplianceCheck);
		fragment.setArguments(args);
		return fragment;
	}

	public static ComplianceSettingsWritingFragment newInstanceWithoutCheck(IDevice device, String configKey) {
		return newInstance(device, configKey, false);
	}

	/**
	 * Handles configSet results, configGet results and status broadcasts, but only for the device
	 * this fragment was created with.
	 */
	BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			IDevice eventDevice = intent.getParcelableExtra("com.miverex.altair.extra.device");
			if(eventDevice == null)
			{
				return;
			}

			if(!eventDevice.equals(device))
			{
				// This device isn't the one that we're trying to set this for
				return;
			}

			switch(intent.getAction())
			{
				case "com.miverex.altair.configSet.results":
					// A result intent carries either a confirmed flag, sent once the change is
					// accepted on the instrument, or a final result flag. The confirmed flag is
					// only acted on when true.
					if (intent.hasExtra("com.miverex.altair.configSet.confirmed")) {

						boolean confirmed = intent.getBooleanExtra("com.miverex.altair.configSet.confirmed", false);
						if (confirmed) {
							mainText.setText(R.string.set_settings_writing_config);
							detailsText.setText(R.string.set_settings_writing_config_details);
							cancelButton.hide();
							acceptImage.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
							progressWheel.spin();
						}
					}
					else if (intent.hasExtra("com.miverex.altair.extra.result")) {
						boolean result = intent.getBooleanExtra("com.miverex.altair.extra.result", false);
						if (result) {
							//pass
							cancelButton.hide();
							// Fades the accept image only if it is still visible, so an animation
							// that has already run is not started again.
							if(acceptImage.getAlpha() != 0.0f) {
								acceptImage.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
							}

							// After a pass, reads the config back. Because configSetInProgress is
							// still true, the configGet result below hands off to the parent.
							Intent i = new Intent("com.miverex.altair.request.configGet");
							i.putExtra("com.miverex.altair.extra.device", device);
							LocalBroadcastManager.getInstance(getHostActivity().getApplicationContext()).sendBroadcast(i);

							mainText.setText(R.string.set_settings_passed);
							detailsText.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
							// Slides the main text down to where the wheel sits. For example, with
							// the wheel top at 400 and the text top at 100, the text moves down
							// 300.
							mainText.animate().translationY(progressWheel.getTop() - mainText.getTop()).start();
							progressWheel.stopSpinning();
							progressWheel.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();

						} else {
							//failed
							cancelButton.hide();
							if(acceptImage.getAlpha() != 0.0f) {
								acceptImage.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
							}
							progressWheel.stopSpinning();
							mainText.animate().translationY(progressWheel.getTop() - mainText.getTop()).start();
							mainText.setText(R.string.set_settings_fail);
							mainText.setTextColor(getResources().getColor(R.color.red));
							detailsText.animate().alpha(0.0f).setDuration(250).start();
							closeButton.show();
							retryButton.show();
							// Clearing the flag lets Retry send again and makes later configGet
							// results be ignored.
							configSetInProgress = false;
						}
					}
					break;
				case "com.miverex.altair.configGet.results":
					if(configSetInProgress) {
						if(complianceCheck) {
							actionHandler.startComplianceCheck(device, true);
						}
						else{
							actionHandler.showConfigResult(device);
						}
					}
					break;
				case "com.miverex.altair.status":
					// Status is ignored while a write is running, and after the first usable
					// status has already been checked.
					if(configSetInProgress)
					{
						break;
					}
					if(statusReceived) {
						break;
					}

					A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");

					// A disconnected status, or one with no config, does not set statusReceived,
					// so a later status can still start the write.
					if(status.isConnected() && status.getInstrumentConfig() != null){
						if(configSetInProgress)
						{
							return;
						}

						// Matches only if the instrument types are equal and every sensor the
						// instrument reports has a builder of the same sensor type. Extra builders
						// are allowed. Sensors A and B on the instrument against builders A, B and
						// C match. Sensors A and D do not, and the loop stops at D.
						boolean doesConfigMatch = false;
						A5xInstrumentConfig originalInstrumentConfig = status.getInstrumentConfig();
						//Does it match our original check?
						if(originalInstrumentConfig.getInstrumentType() == instrumentConfigBuilder.config.getInstrumentType())
						{
							doesConfigMatch = true;
						}

						//Do we have all of our sensorConfigs
						for(A5xSensorConfig sensorConfig : originalInstrumentConfig.getSensorConfigs())
						{
							boolean found = false;
							for(A5xSensorConfigBuilder builder : sensorConfigBuilders)
							{
								if(builder.config.getSensorType() == sensorConfig.getSensorType())
								{
									// Points each matched builder at the channel the instrument
									// reports, so the written sensor config lands on that channel.
									builder.setSensorIdOverride(sensorConfig.getChannel());
									found = true;
									break;
								}
							}
							if(!found)
							{
								doesConfigMatch = false;
								break;
							}
						}
						statusReceived = true;
						// A match sends the config straight away. A mismatch ends on a failure
						// screen that offers Close but not Retry.
						if(doesConfigMatch)
						{
							LocalBroadcastManager.getInstance(getHostActivity().getApplicationContext()).sendBroadcast(buildConfigSetIntent());
							configSetInProgress = true;
						}
						else
						{
							cancelButton.hide();
							if(acceptImage.getAlpha() != 0.0f) {
								acceptImage.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
							}
							progressWheel.stopSpinning();
							mainText.animate().translationY(progressWheel.getTop() - mainText.getTop()).start();
							mainText.setText("Not a match for sensors");
							mainText.setTextColor(getResources().getColor(R.color.red));
							detailsText.animate().alpha(0.0f).setDuration(250).start();
							closeButton.show();
							configSetInProgress = false;
						}
					}
					break;
				default:
					break;
			}
		}
	};

	private Intent buildConfigSetIntent()
	{
		// The profile's name is left out of the config sent, so the instrument keeps its own.
		instrumentConfigBuilder.sendName = false;
		Intent intent = new Intent("com.miverex.altair.request.configSet");
		intent.putExtra("com.miverex.altair.extra.device", device);
		// The sensor builders are passed in their stored order, with channel overrides already
		// applied by the status check.
		intent.putExtra("com.miverex.altair.extra.config", instrumentConfigBuilder.build(sensorConfigBuilders));
		return intent;
	}

	@Override
	public boolean onBackRequested(ComplianceAction action, int position) {
		// Always returns false, whatever the action or position.
		return false;
	}

	@Override
	public boolean handleBackPress(boolean fromBackButton) {
		// While a write can still be cancelled, Back sends a cancel and returns false. Otherwise
		// it returns true only while the close button is hidden.
		if(cancelButton.isShown())
		{
			sendCancelRequest();
			return false;
		}
		return !closeButton.isShown();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parent cast happens before the database is read, so a wrong host fails before any
		// query runs.
		actionHandler = (ConfigWriteHandler) getParentFragment();

		if (getArguments() != null) {
			this.device = getArguments().getParcelable("com.miverex.a5xApp.device");
			String configKey = getArguments().getString("CONFIG_KEY");
			complianceCheck = getArguments().getBoolean("COMPLIANCE_CHECK", false);

			// The database is closed in the finally block even if the query throws. The builders
			// taken from the record are used after that close.
			ConfigDatabase configDatabase = null;
			try
			{
				configDatabase = ConfigDatabase.create(getHostActivity());

				final ComplianceConfigRecord record = configDatabase.query(ComplianceConfigRecord.class)
						.equalTo("id", configKey)
						.findFirst();

				if (record != null) {
					instrumentConfigBuilder = record.getInstrumentConfig();
					// The array is sized to the record's sensor list and filled in that list's
					// order.
					sensorConfigBuilders = new A5xSensorConfigBuilder[record.getSensorRecords().size()];
					int i = 0;
					for (ComplianceSensorRecord sensorRecord : record.getSensorRecords()) {
						sensorConfigBuilders[i++] = sensorRecord.getSensorConfig();
					}
				}
			}
			finally
			{
				if(configDatabase != null)
				{
					configDatabase.close();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_compliance_set_settings_writing, container, false);
		mainText = (TextView) view.findViewById(R.id.textView_mainText);
		detailsText = (TextView) view.findViewById(R.id.textView_detailsText);
		// Picks the instrument-specific prompt from the device name. It is kept final so the retry
		// listener can rebuild the same coloured text.
		final CharSequence appendedString = getText(DeviceNames.isA4xName(DeviceNames.getDeviceName(device))
															? R.string.set_settings_yes_on_4x_instrument
															: R.string.set_settings_yes_on_5x_instrument);
		Spanned spannable = ColorSpanHelper.colorizeSpans(appendedString, getResources().getColor(R.color.msagreen));
		detailsText.setText(spannable, TextView.BufferType.SPANNABLE);

		progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
		closeButton = (ActionButton) view.findViewById(R.id.action_button_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionHandler.closeConfig(device);
			}
		});
		cancelButton = (ActionButton) view.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCancelRequest();
				cancelButton.hide();
				if(acceptImage.getAlpha() != 0.0f){
					acceptImage.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
				}

				mainText.setText(R.string.set_settings_cancel_config);
				detailsText.setText("");
			}
		});
		retryButton = (ActionButton) view.findViewById(R.id.action_button_retry);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The guard keeps a double tap from sending two configSet requests. The view is
				// returned to its waiting state: main text reset to its starting position, details
				// faded back in.
				if (!configSetInProgress) {
					LocalBroadcastManager.getInstance(getHostActivity().getApplicationContext()).sendBroadcast(buildConfigSetIntent());
					configSetInProgress = true;
					closeButton.hide();
					retryButton.hide();
					cancelButton.show();
					acceptImage.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
					mainText.setTextColor(getResources().getColor(R.color.msagreen));
					mainText.setText(R.string.set_settings_accept_change);
					mainText.animate().translationY(0).start();
					Spanned spannable = ColorSpanHelper.colorizeSpans(appendedString, getResources().getColor(R.color.msagreen));
					detailsText.setText(spannable, TextView.BufferType.SPANNABLE);
					detailsText.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
				}
			}
		});
		// Hides Close and Retry at startup with no animation, then puts the saved hide animation
		// back on both buttons for later hides.
		Animation hideAnim = closeButton.getHideAnimation();
		closeButton.removeHideAnimation();
		retryButton.removeHideAnimation();
		closeButton.hide();
		retryButton.hide();
		closeButton.setHideAnimation(hideAnim);
		retryButton.setHideAnimation(hideAnim);
		acceptImage = (ImageView) view.findViewById(R.id.accept_image);
		// The device name chooses the A4x or A5x accept image, the same way it chooses the prompt
		// text above.
		if(DeviceNames.isA4xName(DeviceNames.getDeviceName(device))){
			acceptImage.setImageResource(R.drawable.ic_accept_changes_a4x);
		}else{
			acceptImage.setImageResource(R.drawable.ic_accept_changes_a5x);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Asks for a fresh status each time the fragment resumes unless a write is already
		// running. The status answer is what starts the write.
		if (!configSetInProgress) {
			LocalBroadcastManager.getInstance(getHostActivity().getApplicationContext()).sendBroadcast(new Intent("com.miverex.altair.request.status"));
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		IntentFilter filter = new IntentFilter("com.miverex.altair.configSet.results");
		filter.addAction("com.miverex.altair.configGet.results");
		filter.addAction("com.miverex.altair.status");

		// Registered in onStart and removed in onStop, so broadcasts are missed while the fragment
		// is stopped.
		LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(statusReceiver, filter);
	}

	@Override
	public void onStop() {
		LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(statusReceiver);
		super.onStop();
	}
}
