/*
 * Shows a three-digit keypad for a device password and submits the entered number through the
 * inherited requestPasswordCheck. Digit buttons fill three masked fields in order while password
 * accumulates the value, e.g. 4, 7, 2 gives 400 + 70 + 2 = 472; delete and Back remove the last
 * digit. The go button appears once the third digit is in, and pressing it disables the keypad
 * until onPasswordFailure re-enables it. On success, PasswordPreferences stores or removes the
 * number for the device according to the save checkbox.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.BaseFragment2;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.prefs.PasswordPreferences;
import com.miverex.interop.networking.devicehandling.IDevice;

@SuppressWarnings("ConstantConditions")
public class EnterPasswordFragment extends BaseFragment2 implements MainActivity.BackPressListener
{
    /**
     * Stores the device under the key that onCreate reads into the inherited device field.
     */
    public static EnterPasswordFragment newInstance(IDevice device)
    {
        EnterPasswordFragment result = new EnterPasswordFragment();
        Bundle args = new Bundle();

        args.putParcelable("com.miverex.a5xApp.device", device);

        result.setArguments(args);

        return result;
    }

    private DeviceListener deviceListener;

    /**
     * The entered digits as one number, first digit in the hundreds place; reset to 0 after each
     * submission.
     */
    private int password;

    private EditText firstDigit;
    private EditText secondDigit;
    private EditText thirdDigit;
    private FloatingActionButton goButton;
    private View passwordLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            device = getArguments().getParcelable("com.miverex.a5xApp.device");
        }

        // deviceListener stays null unless getParentFragment() implements DeviceListener. onBackPressed calls it
        // without a check.
        if (getParentFragment() instanceof DeviceListener)
        {
            deviceListener = (DeviceListener) getParentFragment();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Loaded before the checkbox is set up, since its initial state and visibility depend on
        // these preferences.
        settings = new PasswordPreferences(getActivity());

        View view = inflater.inflate(R.layout.fragment_enter_password, container, false);

        passwordLayout = view.findViewById(R.id.layout_passwords);

        firstDigit = (EditText) view.findViewById(R.id.textView_digit1);
        secondDigit = (EditText) view.findViewById(R.id.textView_digit2);
        thirdDigit = (EditText) view.findViewById(R.id.textView_digit3);
        goButton = (FloatingActionButton) view.findViewById(R.id.button_go);

        goButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Submits the current number, then hides the button and clears the fields and
                // password, so the next attempt starts from an empty entry.
                requestPasswordCheck(password);

                goButton.hide();

                firstDigit.setText("");
                secondDigit.setText("");
                thirdDigit.setText("");

                password = 0;
            }
        });
        // Hides the go button half a second after the view is built; enterDigit shows it again
        // once the third digit is entered.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                goButton.setVisibility(View.INVISIBLE);
            }
        }, 500);

        // Each digit key calls enterDigit with its own value; the delete key plays the same
        // feedback and then removes the last digit.
        view.findViewById(R.id.button_0).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(0);
            }
        });

        view.findViewById(R.id.button_1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(1);
            }
        });

        view.findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(2);
            }
        });

        view.findViewById(R.id.button_3).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(3);
            }
        });

        view.findViewById(R.id.button_4).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(4);
            }
        });

        view.findViewById(R.id.button_5).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(5);
            }
        });

        view.findViewById(R.id.button_6).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(6);
            }
        });

        view.findViewById(R.id.button_7).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(7);
            }
        });

        view.findViewById(R.id.button_8).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(8);
            }
        });

        view.findViewById(R.id.button_9).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                enterDigit(9);
            }
        });

        view.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                playKeyFeedback();

                deleteDigit();
            }
        });

        CheckBox checkPassword = (CheckBox) view.findViewById(R.id.check_save_password);

        // The box starts ticked only when saving is enabled and on by default, and it is hidden,
        // so it cannot be tapped, when saving is disabled.
        checkPassword.setChecked(settings.enabled && settings.byDefault);
        checkPassword.setVisibility(settings.enabled ? View.VISIBLE : View.INVISIBLE);

        // Registered before the setChecked(true) below so that call can update savePassword
        // through it.
        checkPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                savePassword = isChecked;
            }
        });

        // Matches the initial tick directly, because the listener was attached after the first
        // setChecked and never saw it.
        savePassword = settings.enabled && settings.byDefault;

        // A device that already has a stored password gets the box ticked, so savePassword ends
        // true and a successful check keeps the stored value.
        if (settings.enabled && settings.hasDevicePassword(device))
        {
            checkPassword.setChecked(true);
        }

        return view;
    }

    /**
     * Set by any digit key; onPasswordSuccess updates the last-used value only when this is true.
     */
    private boolean digitEntered = false;

    /**
     * Disables the whole keypad while the check runs and remembers the number so onPasswordSuccess
     * can store it.
     */
    @Override
    protected void requestPasswordCheck(int slot)
    {
        setEnabledRecursive(passwordLayout, false);

        this.slot = slot;

        super.requestPasswordCheck(slot);
    }

    @Override
    protected void onPasswordFailure()
    {
        // Re-enables the keypad, which the go button has already cleared, for another try.
        setEnabledRecursive(passwordLayout, true);

        Toast.makeText(getActivity(), getText(R.string.password_failed), Toast.LENGTH_SHORT).show();
    }

    private PasswordPreferences settings;
    private boolean savePassword;
    private int slot;

    /**
     * Stores the number for this device when saving is enabled and ticked, and removes any stored
     * one when the box is unticked. With saving disabled the box is hidden and savePassword stays
     * false, so a stored password is removed in that case too.
     */
    @Override
    protected void onPasswordSuccess()
    {
        if (settings.enabled && savePassword)
        {
            settings.setDevicePassword(device, slot);

            if (digitEntered)
            {
                settings.setLastUsed(slot);
            }
        }

        if (! savePassword && settings.hasDevicePassword(device))
        {
            settings.removeDevicePassword(device);
        }
    }

    /**
     * Walks the view tree depth-first, applying the enabled state to the view and every
     * descendant.
     */
    private void setEnabledRecursive(View v, boolean enabled)
    {
        v.setEnabled(enabled);

        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup)v;

            for (int c = 0; c < vg.getChildCount(); ++c)
            {
                setEnabledRecursive(vg.getChildAt(c), enabled);
            }
        }
    }

    @Override
    public boolean onBackRequested(ComplianceAction app, int resId)
    {
        return false;
    }

    @Override
    public boolean handleBackPress(boolean isHardwareKey)
    {
        // Back deletes the last digit while any digit is shown and reports cancellation when none
        // is left; either way it returns true.
        if (firstDigit.length() > 0)
        {
            deleteDigit();
        }
        else
        {
            //noinspection ConstantConditions
            deviceListener.onDeviceCancelled(device);
        }

        return true;
    }

    /**
     * Plays the standard key click and a 50 ms vibration on every key press.
     */
    private void playKeyFeedback()
    {
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    }

    /**
     * Clears the last filled field and subtracts its digit from password, e.g. 472 becomes 470,
     * then 400, then 0; removing the third digit also hides the go button.
     */
    private void deleteDigit()
    {
        if (thirdDigit.getText().length() > 0)
        {
            goButton.hide();
            thirdDigit.setText("");
            password -= password % 10;
        }
        else if (secondDigit.getText().length() > 0)
        {
            secondDigit.setText("");
            // (password / 10) % 10 isolates the tens digit, e.g. 470 gives 7, so 70 is subtracted.
            password -= (password / 10) % 10 * 10;
        }
        else if (firstDigit.getText().length() > 0)
        {
            firstDigit.setText("");
            password -= (password / 100) % 10 * 100;
        }
    }

    /**
     * Fills the first empty field with a mask and adds the digit at that place value; once all
     * three fields are filled, later digits only play feedback and set digitEntered. The third
     * digit shows the go button.
     */
    private void enterDigit(int digit)
    {
        playKeyFeedback();

        digitEntered = true;

        if (firstDigit.getText().length() == 0)
        {
            firstDigit.setText("*");
            password += digit * 100;
        }
        else if (secondDigit.getText().length() == 0)
        {
            secondDigit.setText("*");
            password += digit * 10;
        }
        else if (thirdDigit.getText().length() == 0)
        {
            thirdDigit.setText("*");
            password += digit;
            goButton.show();
        }
    }
}
