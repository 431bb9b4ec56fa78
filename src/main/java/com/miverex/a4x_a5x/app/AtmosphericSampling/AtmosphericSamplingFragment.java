package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.os.Bundle;

import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.FragmentUtils;

public abstract class AtmosphericSamplingFragment extends BaseFragment
{
    public void setListener(SamplingCallbacks listener)
    {
        this.listener = listener;
    }

    protected SamplingCallbacks listener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Overrides any listener passed to setListener earlier when getParentFragment() implements
        // SamplingCallbacks. Otherwise that value, or null, stays.
        if (getParentFragment() instanceof SamplingCallbacks)
            listener = (SamplingCallbacks) getParentFragment();
    }

    @Override
    public void onDestroyView()
    {
        // The keyboard is hidden before the base class tears down the view.
        FragmentUtils.hideKeyboard(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
