/*
 * Reuses the connecting-to-device layout as a disconnecting screen. It sets the status text to say
 * that all instruments are disconnecting and hides the pairing confirmation image and the cancel
 * button. It then drives the progress wheel from the shared MainActivity.wheelSpinning flag.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

public class ConnectingFragment2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connecting_to_device, container, false);
        TextView statusText = (TextView) view.findViewById(R.id.text_connecting_status);
        statusText.setText(R.string.disconnecting_all_instruments);
        ImageView confirmPair = (ImageView) view.findViewById(R.id.image_confirm_pair);
        confirmPair.setVisibility(View.GONE);
        view.findViewById(R.id.button_cancel).setVisibility(View.GONE);
        ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);

        // When the shared flag is set the wheel is stopped, otherwise it spins. The flag is read
        // only here, when the view is created, so later changes to it don't reach a view that is
        // already shown.
        if(MainActivity.wheelSpinning){
            progressWheel.stopSpinning();
        } else {
            progressWheel.spin();
        }
        return view;
    }
}
