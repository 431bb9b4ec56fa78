package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * Base fragment for a device that shows a content fragment in its container
 *
 */
public abstract class BaseDeviceFragment extends AnimatedView {
	protected IDevice device;
	protected A5xCurrentStatus deviceStatus;

	/**
	 * @return the layout resource for the view to display for the base class
	 */
	protected abstract int getLayoutResource();

	/**
	 * @return the fragment subclass to display as fragment "content"
	 */
	protected abstract Fragment createContentFragment(A5xCurrentStatus deviceStatus);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Both stay null when no arguments were given, and subclasses receive that null
			// status.
			device = args.getParcelable("com.miverex.a5xApp.device");
			deviceStatus = args.getParcelable("com.miverex.a5xApp.deviceStatus");
		}
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here because the fragment framework adds the returned view to the
		// container.
		View v = inflater.inflate(getLayoutResource(), container, false);

		// The content fragment is added only on first creation and only when getChildFragmentManager() holds no
		// fragments. A recreated view therefore never gets a second copy stacked in
		// R.id.container.
		if (savedInstanceState == null && getChildFragmentManager().getFragments().isEmpty()) {
			getChildFragmentManager().beginTransaction()
			.replace(R.id.container, createContentFragment(deviceStatus))
			.commit();
		}

		return v;
	}
}
