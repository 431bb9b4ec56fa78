package com.miverex.a4x_a5x.app.compliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.R;

/**
 * The connect step of writing a profile on a phone with NFC: the instructions, then the user taps
 * the instrument, which MainActivity hands to BulkWriteFragment.
 */
public class NfcAvailableFragment extends BaseFragment {

    /**
     * The instructions travel in the arguments, so a recreated fragment shows them again.
     */
    public static NfcAvailableFragment newInstance(String instructions) {
        NfcAvailableFragment fragment = new NfcAvailableFragment();
        Bundle args = new Bundle();
        args.putString("instructions", instructions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compliance_connect_step, container, false);
        ((TextView) view.findViewById(R.id.text_instructions)).setText(getArguments().getString("instructions"));
        // No search button here: the connection comes from tapping the instrument, which
        // MainActivity picks up.
        view.findViewById(R.id.button_search).setVisibility(View.GONE);
        return view;
    }
}
