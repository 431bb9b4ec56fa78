/*
 * Shows the connect step for phones without NFC: the instruction text passed in, with the tap
 * picture hidden and a search button that opens PairingActivity. The activity is started through
 * the host activity, not the fragment, so the result with request code 4224 arrives in the
 * activity's onActivityResult rather than here.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.activities.PairingActivity;

/**
 * The connect step of writing a profile on a phone without NFC: the instructions and a Bluetooth
 * search (PairingActivity, request 4224, whose result MainActivity hands to BulkWriteFragment).
 */
public class NfcUnavailableFragment extends BaseFragment {

    public static NfcUnavailableFragment newInstance(String instructions) {
        NfcUnavailableFragment fragment = new NfcUnavailableFragment();
        Bundle args = new Bundle();
        args.putString("instructions", instructions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compliance_connect_step, container, false);
        ((TextView) view.findViewById(R.id.text_instructions)).setText(getArguments().getString("instructions"));
        // The shared connect-step layout holds both the tap image and the search button; this
        // variant keeps only the button.
        view.findViewById(R.id.image_tap).setVisibility(View.GONE);
        view.findViewById(R.id.button_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4224 is the request code the receiving activity matches to route the pairing
                // result.
                getActivity().startActivityForResult(new Intent(getActivity().getApplicationContext(), PairingActivity.class), 4224);
            }
        });
        return view;
    }
}
