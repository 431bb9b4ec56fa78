package com.miverex.a4x_a5x.app.compliance;

import android.os.Bundle;

import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.FragmentUtils;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;

public abstract class ProfileListFragment extends BaseFragment
{
    protected ProfileActions profileActions;

    /**
     * profileActions comes from getParentFragment() when that implements ProfileActions. Otherwise getTargetFragment() is cast,
     * which throws ClassCastException if it does not implement it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        profileActions = getParentFragment() instanceof ProfileActions ? (ProfileActions) getParentFragment() : (ProfileActions) getTargetFragment();
    }

    @Override
    public void onDestroyView()
    {
        FragmentUtils.hideKeyboard(getActivity());

        super.onDestroyView();
    }

    void onProfileUpdated(ComplianceConfigRecord config)
    {
        // No-op by default, subclasses can override and observe profile changes.
    }
}
