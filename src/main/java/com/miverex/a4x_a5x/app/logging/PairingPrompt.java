package com.miverex.a4x_a5x.app.logging;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;
import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * Asks the user to accept the Bluetooth pairing on the instrument while the bond is being made.
 */
public class PairingPrompt {
    /**
     * Puts the instrument's name into the prompt and shows the pairing image. Hiding both again is
     * left to the caller.
     */
    public static void showPairingPrompt(IDevice device, Context context, TextView statusText, ImageView pairImage) {
        statusText.setText(context.getString(R.string.pairing_confirm_on_instrument, DeviceNames.getDeviceName(device)));
        pairImage.setVisibility(View.VISIBLE);
    }
}
