/*
 * Hosts the settings page as a child fragment in R.id.container, and the page binds its switches
 * to three stores. Two switches map straight to SettingsPreferences boolean keys and are written
 * on each toggle. The others edit fields of a NotificationPreferences and a PasswordPreferences
 * object created with the view, and every toggle saves both objects. The clear button hands off to
 * PasswordPreferences.clearPasswords.
 */
package com.miverex.a4x_a5x.app;

import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.miverex.a4x_a5x.app.prefs.NotificationPreferences;
import com.miverex.a4x_a5x.app.prefs.PasswordPreferences;
import com.miverex.a4x_a5x.app.prefs.SettingsPreferences;

/**
 * The app's own settings (drawer entry App settings): the page in R.id.container writes the
 * options that the rest of the app reads.
 */
public class SettingsContainerFragment extends AnimatedView {

    public static SettingsContainerFragment newInstance() {
        return new SettingsContainerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        // Only on first creation: after a restore the child fragment manager brings back the
        // existing page, and replacing it again would create a second page.
        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction().replace(R.id.container, new SettingsPageFragment()).commit();
        return view;
    }

    /**
     * Local evacuation and auto start (SettingsPreferences), notifications (NotificationPreferences)
     * and saved passwords (PasswordPreferences); each switch is stored as it changes.
     */
    public static class SettingsPageFragment extends BaseFragment {
        private NotificationPreferences notifications;
        private PasswordPreferences passwords;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.fragment_app_settings, container, false);
            // Created anew with each view; the switches below take their start values from these
            // two objects.
            notifications = new NotificationPreferences(getActivity());
            passwords = new PasswordPreferences(getActivity());
            bindPreference(view, R.id.switch_local_evacuation, "settings.preferences.local.evacuation.switch.enabled");
            bindPreference(view, R.id.switch_auto_start, "settings.preferences.auto.start.switch.enabled");
            bind(view, R.id.switch_notifications, notifications.enabled);
            bind(view, R.id.switch_notification_vibration, notifications.vibration);
            // On when any sound URI is stored. Turning the switch on stores the default
            // notification sound, and turning it off clears the URI.
            bind(view, R.id.switch_notification_sound, notifications.soundUri != null);
            bind(view, R.id.switch_notification_leds, notifications.leds);
            bind(view, R.id.switch_passwords, passwords.enabled);
            bind(view, R.id.switch_password_by_default, passwords.byDefault);
            bind(view, R.id.switch_password_reuse_last, passwords.reuseLast);
            view.findViewById(R.id.button_clear_passwords).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwords.clearPasswords();
                }
            });
            return view;
        }

        private void bindPreference(View view, int id, final String key) {
            CompoundButton button = (CompoundButton) view.findViewById(id);
            // A missing key reads as false. The state is set before the listener is attached, so
            // showing it does not write it back.
            button.setChecked(SettingsPreferences.getBoolean(getActivity(), key, false));
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    SettingsPreferences.putBoolean(getActivity(), key, isChecked);
                }
            });
        }

        /**
         * The listener branches on the button's own id rather than the id argument, so one
         * listener form serves all seven switches.
         */
        private void bind(View view, int id, boolean value) {
            CompoundButton button = (CompoundButton) view.findViewById(id);
            // Set before the listener is attached, so the initial value does not trigger a save.
            button.setChecked(value);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    int id = button.getId();
                    if (id == R.id.switch_notifications) notifications.enabled = isChecked;
                    else if (id == R.id.switch_notification_vibration) notifications.vibration = isChecked;
                    else if (id == R.id.switch_notification_sound) notifications.soundUri = isChecked ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null;
                    else if (id == R.id.switch_notification_leds) notifications.leds = isChecked;
                    else if (id == R.id.switch_passwords) passwords.enabled = isChecked;
                    else if (id == R.id.switch_password_by_default) passwords.byDefault = isChecked;
                    else if (id == R.id.switch_password_reuse_last) passwords.reuseLast = isChecked;
                    // Both stores are saved on every change, whichever one the switch belongs to.
                    notifications.save();
                    passwords.save();
                }
            });
        }
    }
}
