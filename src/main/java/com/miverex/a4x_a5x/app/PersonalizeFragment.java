/*
 * Edits three text fields held by instConfig: user name, description and notes. setupFields loads
 * each field from instConfig and, on its first call from onCreateView, attaches one TextWatcher
 * per field. Each edit is written back through the matching setter, whose boolean result shows or
 * clears the error on that field's TextInputLayout, and then host.onConfigChanged is called.
 * onSettingsUpdated reloads the text through setupFields without attaching listeners again.
 */
package com.miverex.a4x_a5x.app;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.miverex.a4x_a5x.app.views.TextInputLayout;

/**
 * Edit user and company identification fields.  Shows an error if the entered text is not valid.
 */
public class PersonalizeFragment extends DeviceSettingsFragment.SettingsPageFragment {
    private static final TextRun[] breadcrumbs = {
            new TextRun(R.string.navigation_instrument_settings, false),
            new TextRun(R.string.settings_personalize_title, true)
    };

    public static PersonalizeFragment newInstance() {
        PersonalizeFragment fragment = new PersonalizeFragment();
        return fragment;
    }

    public PersonalizeFragment() {
        // Required empty public constructor
    }

    /**
     * TargetApi silences the lint check for enableTransitionType, which exists from API 16; the
     * runtime SDK check below keeps older devices from calling it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setupFields(final View view, boolean setupListeners) {
        ViewGroup linearLayout = (ViewGroup) view.findViewById(R.id.linearLayout);
        LayoutTransition layoutTransition = linearLayout.getLayoutTransition();
        if (layoutTransition != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // CHANGING makes the container animate size changes of its children, such as an error
            // line appearing under a field and pushing the fields below it down.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }

        final EditText nameText = ((EditText) view.findViewById(R.id.edit_name)),
                companyText = ((EditText) view.findViewById(R.id.edit_company)),
                departmentText = ((EditText) view.findViewById(R.id.edit_department));
        // On the first call the text is set before any watcher exists, so loading does not write
        // back. On later calls from onSettingsUpdated the watchers are already attached, so each
        // setText fires them and re-runs the setter and host.onConfigChanged.
        nameText.setText(instConfig.getUserName());
        companyText.setText(instConfig.getDescription());
        departmentText.setText(instConfig.getNotes());

        final TextInputLayout nameLayout = ((TextInputLayout) view.findViewById(R.id.input_layout_name)),
                companyLayout = ((TextInputLayout) view.findViewById(R.id.input_layout_company)),
                departmentLayout = ((TextInputLayout) view.findViewById(R.id.input_layout_department));

        // Watchers are added only once; adding them on every update would stack duplicates on the
        // same EditText, each calling the setter and notifying the host on every keystroke.
        if (setupListeners) {
            nameText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A true result from the setter clears the error with null; false shows
                    // error_name_text. For example, an entry the setter rejects shows the error,
                    // and the next keystroke that makes it acceptable clears it.
                    nameLayout.setError(instConfig.setUserName(s.toString()) ? null
                            : getText(R.string.error_name_text));

                    // The host is notified after every edit, whether or not the setter accepted
                    // the text.
                    host.onConfigChanged();
                }
            });

            companyText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // All three fields share the same error message resource.
                    companyLayout.setError(instConfig.setDescription(s.toString()) ? null
                            : getText(R.string.error_name_text));

                    host.onConfigChanged();
                }
            });

            departmentText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same accept-or-error pattern as the name field, using setNotes.
                    departmentLayout.setError(instConfig.setNotes(s.toString()) ? null
                            : getText(R.string.error_name_text));

                    host.onConfigChanged();
                }
            });
        }
    }

    @Override
    public int getStepNumber() {
        // Returns a drawable resource id, not a count.
        return R.drawable.user_icon;
    }

    @Override
    public TextRun[] getTextRuns() {
        return breadcrumbs;
    }

    @Override
    protected void onSettingsUpdated() {
        // Needs a live view; with null from getView() setupFields fails at the first findViewById.
        setupFields(getView(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_device_settings_personalize, container, false);
        // true only here, so the watchers are attached exactly once per inflated view.
        setupFields(v, true);
        return v;
    }

}
